/*
 * Narrows AppListAdapter's app list to names containing the typed text, ignoring case. Filter runs
 * performFiltering off the main thread to build the result, then publishResults on the main
 * thread, which installs it as the adapter's filteredItems under the shared lock. The constructor
 * shown sets mode to 0, which the default branch and case 0 handle.
 */
package app.notice;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;


import valrovo.AppStatus;

import java.util.ArrayList;

/**
 * Filters app names for AppListAdapter (mode 0). Mode 1, the search-suggestions cursor filter of
 * the appcompat library merged here, is in ItemFilterLibraryParts.java.
 */
public final class ItemFilter extends Filter
{
    public final int mode;
    public Filterable source;

    public ItemFilter(AppListAdapter adapter) 
	{
        mode = 0;
        source = adapter;
    }

	@Override
	public final Filter.FilterResults performFiltering(CharSequence sequence) 
	{
        switch (mode) 
		{
            default:
                String obj = sequence.toString();
                AppListAdapter adapter = (AppListAdapter) source;
                // The query is stored even when empty, so binding can tell whether to highlight
                // names.
                adapter.query = obj;
                Filter.FilterResults filterResults = new Filter.FilterResults();
                if (sequence.length() > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (AppStatus appStatus : (ArrayList<AppStatus>) adapter.allItems) {
                        // For example, query ma keeps Maps and Gmail but drops Chrome.
                        if (appStatus.name.toLowerCase().contains(sequence.toString().toLowerCase())) {
                            arrayList.add(appStatus);
                        }
                    }
                    filterResults.count = arrayList.size();
                    filterResults.values = arrayList;
                } else {
                    // An empty query yields the allItems list itself rather than a new list, so
                    // later changes to allItems show through.
                    filterResults.count = adapter.allItems.size();
                    filterResults.values = adapter.allItems;
                }
                return filterResults;
        }
    }

	@Override
	public final void publishResults(CharSequence sequence, Filter.FilterResults filterResults) 
	{
        switch (mode) 
		{
            case 0:
                // Swaps the filtered list under the lock that also guards binding, then notifies
                // the adapter.
                Object obj = AppListAdapter.lock;
				synchronized (obj) 
				{
                    AppListAdapter adapter = (AppListAdapter) source;
                    adapter.filteredItems = (ArrayList) filterResults.values;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
