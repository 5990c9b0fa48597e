// Stand-in for the device vendor's forked material FloatingToolbarLayout (not served by any
// registry): a plain FrameLayout holding the projection view of its items, with the padding its
// callback asks for and the window's bottom inset below it, telling the callback when the nested
// scroll view leaves or comes back to its top.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import floatingtoolbar.ItemOrder;
import floatingtoolbar.ToolbarLayoutCallback;

public class FloatingToolbarLayout extends FrameLayout {
    /** The toolbar bar itself; its alpha is 1 while the toolbar shows. */
    public final View k;
    public NestedScrollView nestedScrollView;
    public int windowBottomInset;
    public ToolbarLayoutCallback floatingAware;
    public ItemOrder itemOrder = ItemOrder.START_FIRST;
    private final ProjectionView projectionView;

    public FloatingToolbarLayout(Context context) {
        this(context, null);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.k = this;
        this.projectionView = new ProjectionView(context);
        addView(projectionView);
    }

    public ProjectionView getProjectionView$material_release() {
        return projectionView;
    }

    /** Takes the padding for the current item order from the callback; null keeps the padding. */
    public void setFloatingAware(ToolbarLayoutCallback callback) {
        this.floatingAware = callback;
        if (callback != null) {
            Rect padding = callback.getPadding(itemOrder);
            setPadding(padding.left, padding.top, padding.right, padding.bottom + windowBottomInset);
        }
    }

    /** Follows the scroll view: scrolled away from the top collapses, back at the top expands. */
    public void setNestedScrollView(NestedScrollView scrollView) {
        this.nestedScrollView = scrollView;
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
                if (floatingAware == null || (y > 0) == (oldY > 0)) {
                    return;
                }
                if (y > 0) {
                    floatingAware.onCollapsed();
                } else {
                    floatingAware.onExpanded();
                }
            });
        }
    }

    public void setWindowBottomInset(int inset) {
        this.windowBottomInset = inset;
        int bottom = floatingAware != null ? floatingAware.getPadding(itemOrder).bottom : 0;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom + inset);
    }

    /** Lays the toolbar out again after its items changed; shown or hidden as asked. */
    public void j(boolean show, boolean animate) {
        k.setAlpha(show ? 1.0f : 0.0f);
        setVisibility(show ? View.VISIBLE : View.GONE);
        requestLayout();
    }
}
