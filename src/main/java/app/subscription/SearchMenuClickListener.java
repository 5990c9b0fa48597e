/*
 * Menu click handler for the per-app network security screen's search item. It hides the search
 * menu item, shows the bottom search bar, moves focus into the search field and asks for the soft
 * keyboard.
 */
package app.subscription;

import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import logging.Logger;

public final class SearchMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final PerAppNetworkSecurityFragment fragment;

    public SearchMenuClickListener(PerAppNetworkSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Logger.log("PerAppNetworkSecurityFragment: Search menu item clicked");
        this.fragment.networkSearchItem.setVisible(false);
        this.fragment.showBottomSearch();
        View searchContainer = this.fragment.searchView;
        // Each step is guarded by a null check, and the keyboard is only requested when the search
        // container, the edit text and the input method service are all present.
        if (searchContainer != null) {
            searchContainer.requestFocus();
            View editText = this.fragment.searchEditText;
            if (editText != null) {
                editText.requestFocus();
                // The field is read again from the fragment before the keyboard request.
                editText = this.fragment.searchEditText;
                if (editText != null) {
                    View inputTarget = editText;
                    InputMethodManager inputMethodManager = (InputMethodManager)this.fragment.context.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputTarget.requestFocus();
                        inputMethodManager.showSoftInput(inputTarget, 1);
                    }
                }
            }
        }

        // Returning true marks the menu click as consumed.
        return true;
    }
}
