/*
 * Resets the fragment's search when the back key is released: the query is cleared without
 * submitting, the adapter filter is reset to an empty constraint, the bottom inset is updated, and
 * the search menu item is shown again.
 */
package app.subscription;

import android.view.KeyEvent;
import android.view.View;

/** Handles the back key: clears the search and shows the search menu item again. */
public final class SearchKeyListener implements View.OnKeyListener {

    public final PerAppNetworkSecurityFragment owner;

    public SearchKeyListener(PerAppNetworkSecurityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        PerAppNetworkSecurityFragment f = owner;

        // Only ACTION_UP is consumed; the matching ACTION_DOWN returns false and is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (f.searchView != null) {
                f.searchView.setQuery("", false);
                f.searchView.clearFocus();
            }
            if (f.listAdapter != null) {
                f.listAdapter.getFilter().filter("");
            }
            f.updateBottomInset();
            if (f.networkSearchItem != null) {
                f.networkSearchItem.setVisible(true);
            }
            return true;
        }
        return false;
    }
}
