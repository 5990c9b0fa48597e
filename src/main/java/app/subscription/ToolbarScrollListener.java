/*
 * Watches the fragment's RecyclerView. When a drag starts while the search container is visible,
 * it hides the soft keyboard from the focused view. While scrolling, it sums distance to call
 * updateBottomInset after scrolling down and showBottomSearch after scrolling up.
 */
package app.subscription;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll listener that toggles the bottom search while scrolling and hides the soft input on drag. */
public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    public final PerAppNetworkSecurityFragment owner;
    /**
     * Summed only in the direction that would flip the state, positive while visible and negative
     * while not, and reset to 0 on each flip.
     */
    public int scrollDistance;
    public boolean visible;

    public ToolbarScrollListener(PerAppNetworkSecurityFragment owner) {
        this.owner = owner;
        this.scrollDistance = 0;
        this.visible = true;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, a user touch drag.
        if (newState == 1) {
            // Dismiss soft input when user starts dragging.
            PerAppNetworkSecurityFragment f = owner;
            if (f.searchContainer != null
                    && f.searchContainer.getVisibility() == View.VISIBLE) {
                View focused = f.activity.getCurrentFocus();
                if (focused != null) {
                    InputMethodManager imm = (InputMethodManager)
                            f.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The threshold is checked before this call's dy is added, so dy values 8, 8, 8 reach 24
        // and the flip happens on the next callback.
        if (scrollDistance > 20 && visible) {
            owner.updateBottomInset();
            visible = false;
            scrollDistance = 0;
        } else if (scrollDistance < -20 && !visible) {
            owner.showBottomSearch();
            visible = true;
            scrollDistance = 0;
        }

        // Accumulate scroll distance in the appropriate direction.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollDistance += dy;
        }
    }
}
