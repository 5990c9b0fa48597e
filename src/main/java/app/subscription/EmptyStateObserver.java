package app.subscription;

import android.view.View;

import androidx.recyclerview.widget.h0_2;

/** Observer for list changes — shows/hides empty state view. */
public final class EmptyStateObserver extends h0_2 {

    public final MainScreenFragment owner;

    public EmptyStateObserver(MainScreenFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        MainScreenFragment f = owner;
        // An empty list shows emptyView. listAdapter and emptyView must be set before the first
        // callback.
        if (f.listAdapter.a() < 1) {
            f.emptyView.setVisibility(View.VISIBLE);
        } else {
            f.emptyView.setVisibility(View.GONE);
        }
    }
}
