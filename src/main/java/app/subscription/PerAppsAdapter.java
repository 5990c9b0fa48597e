package app.subscription;

import java.util.ArrayList;

import app.notice.AppListAdapter;

/**
 * Per-app list adapter owned by PerAppNetworkSecurityFragment. Both item lists start empty.
 */
public final class PerAppsAdapter extends AppListAdapter
{
	public final PerAppNetworkSecurityFragment owner;

	public PerAppsAdapter(PerAppNetworkSecurityFragment owner, androidx.appcompat.app.AppCompatActivity activity)
	{
		this.owner = owner;

		this.activity = activity;

		allItems = new ArrayList<>();
		filteredItems = new ArrayList<>();
	}
}
