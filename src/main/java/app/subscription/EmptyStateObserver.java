/*
 * Shows the fragment's empty view when its list adapter has no items and hides it otherwise.
 */
package app.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Observer for list changes — shows/hides empty state view. */
public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    public final PerAppNetworkSecurityFragment owner;

    public EmptyStateObserver(PerAppNetworkSecurityFragment owner) {
        this.owner = owner;
    }

    /**
     * Only onChanged is overridden, so range notifications such as item inserts do not update the
     * view.
     */
    @Override
    public final void onChanged() {
        PerAppNetworkSecurityFragment f = owner;
        if (f.listAdapter.getItemCount() < 1) {
            f.emptyView.setVisibility(View.VISIBLE);
        } else {
            f.emptyView.setVisibility(View.GONE);
        }
    }
}
