/*
 * Measures a ListView whose height is the sum of all of its rows plus dividers, for use inside a
 * scrolling parent. An exact height spec keeps ListView's own result. showLastDivider comes from
 * the NonScrollListView styleable attribute, and setting it later triggers a new layout.
 */
package com.samsung.android.fast.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.samsung.android.fast.R;

public class NonScrollListView extends ListView {
    public boolean showLastDivider;

    public NonScrollListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.NonScrollListView, 0, 0);
        try {
            showLastDivider = typedArray.getBoolean(
                    0, false);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int mode = View.MeasureSpec.getMode(i2);
        int size = View.MeasureSpec.getSize(i2);
        int measuredHeight;
        // Modes other than EXACTLY measure every row. For example, 3 rows of 40 with divider
        // height 2 give 120 + 2×2 = 124, or 126 with showLastDivider.
        if (mode != 1073741824) {
            Adapter adapter = getAdapter();
            int count = 0;
            if (adapter != null) {
                if (!adapter.isEmpty()) {
                    int height = 0;
                    for (; count < adapter.getCount(); count++) {
                        View view = adapter.getView(count, null, this);
                        view.measure(i, i2);
                        height += view.getMeasuredHeight();
                    }
                    if (!showLastDivider) {
                        count--;
                    }
                    count = height + (getDividerHeight() * count);
                }
            }
            // Under AT_MOST the height is capped at the spec size; unspecified mode keeps the full
            // sum. A null or empty adapter yields 0.
            measuredHeight = (mode != Integer.MIN_VALUE || count <= size) ? count : size;
        } else {
            measuredHeight = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
        requestLayout();
    }
}
