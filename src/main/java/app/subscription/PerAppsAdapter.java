package app.subscription;

import java.util.ArrayList;

import app.notice.AppListAdapter;

/**
 * Per-app list adapter owned by MainScreenFragment. Both item lists start empty.
 */
public final class PerAppsAdapter extends AppListAdapter
{
	public final MainScreenFragment owner;

	public PerAppsAdapter(MainScreenFragment owner, androidx.appcompat.app.m_2 activity)
	{
		this.owner = owner;

		this.activity = activity;

		allItems = new ArrayList<>();
		filteredItems = new ArrayList<>();
	}
}
