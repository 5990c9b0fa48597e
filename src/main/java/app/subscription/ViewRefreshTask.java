/*
 * Runnable whose mode picks one of two actions on a PerAppNetworkSecurityFragment: mode 0 only
 * clears its search-visible flag, and any other mode closes the search UI and rebuilds the bottom
 * search view.
 */
package app.subscription;

import android.view.MenuItem;
import android.view.View;

public final class ViewRefreshTask implements Runnable {
    public final int mode;
    public final PerAppNetworkSecurityFragment target;

    public ViewRefreshTask(PerAppNetworkSecurityFragment fragment, int i) {
        this.mode = i;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.searchVisibleFlag = false;
                return;
            default:
                PerAppNetworkSecurityFragment perAppNetworkSecurityFragment = this.target;
                perAppNetworkSecurityFragment.searchContainer.setVisibility(View.GONE);
                MenuItem menuItem = perAppNetworkSecurityFragment.networkSearchItem;
                // The menu item may not exist yet, so it is shown only if it is present.
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }
                // Old views are released before the bottom search view is set up again.
                perAppNetworkSecurityFragment.releaseViews();
                perAppNetworkSecurityFragment.setupBottomSearchView();
                return;
        }
    }
}
