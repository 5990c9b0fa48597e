/*
 * Resizes a target view as the app bar collapses, so that it fills the visible window height below
 * the toolbar. Each offset change recomputes the target's height from the window's visible frame,
 * the toolbar height and how far the bar still has to scroll.
 */
package app.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.q_2;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;

public final class CollapsingOffsetListener implements OnOffsetChangedListener {
    public final View target;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;

    public CollapsingOffsetListener(View target, CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar) {
        this.target = target;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A missing or non-visible target is left untouched.
        if (target != null && target.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            collapsingToolbar.getWindowVisibleDisplayFrame(rect);
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // Example: a visible frame 2000 px tall and a 200 px toolbar give 1800.
            int height = rect.bottom - rect.top - toolbar.getHeight();
            // With a scroll range of 500 and an offset of -200, this gives 1800 - 300 = 1500; a
            // fully collapsed bar (|offset| == 500) gives -1, which is MATCH_PARENT.
            int newHeight = Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange() ? -1 : height
                    - (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset));
            // A runnable is posted only when the height actually changes; setLayoutParams below
            // still runs on every offset event.
            if (layoutParams.height != newHeight) {
                layoutParams.height = newHeight;
                target.post(new q_2(target, 6, layoutParams));
            }

            target.setLayoutParams(layoutParams);
        }
    }
}
