/*
 * ViewPager whose height follows the page being shown, not a fixed size. onMeasure measures every
 * attached child with unbounded height and records each height. It then finds the child whose
 * Integer tag equals the current item and measures the pager again with exactly that child's
 * height. Every child must carry an Integer tag holding its page position.
 */
package com.samsung.android.fast.ui.tipcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TipCardPager extends ViewPager {

    /**
     * Heights from the latest onMeasure, indexed like getChildAt; cleared at the start of each
     * pass.
     */
    public final ArrayList childHeights = new ArrayList();

    public TipCardPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            this.childHeights.clear();
            // This first pass lets the pager attach and size its pages before they are measured
            // individually below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int currentItem = getCurrentItem();
            int currentIndex = 0;
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                // A height spec of 0 is UNSPECIFIED, so each page reports its full content height.
                childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
                this.childHeights.add(index, Integer.valueOf(childAt.getMeasuredHeight()));
                if (((Integer) childAt.getTag()).intValue() == currentItem) {
                    currentIndex = index;
                }
            }
            // Pager takes the height of the page currently shown
            super.onMeasure(widthMeasureSpec, this.childHeights.size() > currentIndex ? View.MeasureSpec.makeMeasureSpec(((Integer) this.childHeights.get(currentIndex)).intValue(), 1073741824) : heightMeasureSpec);
        } catch (IllegalStateException e) {
        }
    }
}
