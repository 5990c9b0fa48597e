package app.notice;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.v3_2;

import valrovo.AppStatus;

import java.util.ArrayList;

/**
 * Filter with two modes: mode 0 filters app names for AppListAdapter, and mode 1 drives the
 * search-suggestions cursor adapter held in source.
 */
public final class ItemFilter extends Filter
{
    public final int mode;
    public Filterable source;

    public ItemFilter() 
	{
        // source stays null here and has to be set before any filtering runs.
        mode = 1;
    }

    public ItemFilter(AppListAdapter adapter) 
	{
        mode = 0;
        source = adapter;
    }

	@Override
	public CharSequence convertResultToString(Object result) 
	{
        switch (mode) 
		{
            case 1:
                Cursor cursor = (Cursor) result;
                // In mode 1 the suggestions adapter turns the chosen cursor row into text.
                return ((v3_2) (t0.a_2) source).c(cursor);
            default:
                return super.convertResultToString(result);
        }
    }

	@Override
	public final Filter.FilterResults performFiltering(CharSequence sequence) 
	{
        switch (mode) 
		{
            case 0:
                String obj = sequence.toString();
                AppListAdapter adapter = (AppListAdapter) source;
                // The query is stored so binding can highlight it. This runs on the filter's
                // worker thread.
                adapter.query = obj;
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Case-insensitive substring match; for example, "ma" matches "Maps". Empty text
                // returns allItems itself, not a copy.
                if (sequence.length() > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (AppStatus appStatus : (ArrayList<AppStatus>) adapter.allItems) {
                        if (appStatus.name.toLowerCase().contains(sequence.toString().toLowerCase())) {
                            arrayList.add(appStatus);
                        }
                    }
                    filterResults.count = arrayList.size();
                    filterResults.values = arrayList;
                } else {
                    filterResults.count = adapter.allItems.size();
                    filterResults.values = adapter.allItems;
                }
                return filterResults;
            default:
                v3_2 suggestionsAdapter = (v3_2) (t0.a_2) source;
                String str = "";
                if (sequence != null) {
                    suggestionsAdapter.getClass();
                    str = sequence.toString();
                }
                View view = suggestionsAdapter.m;
                Cursor cursor2 = null;
                // Suggestions are queried only while both the view and its window are visible (0
                // is VISIBLE); otherwise the result is empty.
                if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
                    try {
                        Cursor queried = suggestionsAdapter.g(suggestionsAdapter.n, str);
                        if (queried != null) {
                            // getCount makes the cursor do its work here, on the worker thread,
                            // rather than later on the UI thread.
                            queried.getCount();
                            cursor2 = queried;
                        }
                    } catch (RuntimeException e2) {
                        // A failing query is logged and treated as no results.
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e2);
                    }
                }
                Filter.FilterResults filterResults2 = new Filter.FilterResults();
                if (cursor2 != null) {
                    filterResults2.count = cursor2.getCount();
                    filterResults2.values = cursor2;
                } else {
                    filterResults2.count = 0;
                    filterResults2.values = null;
                }
                return filterResults2;
        }
    }

	@Override
	public final void publishResults(CharSequence sequence, Filter.FilterResults filterResults) 
	{
        switch (mode) 
		{
            case 0:
                // Swaps the filtered list under the lock that also guards a() and e(), then calls
                // d().
                Object obj = AppListAdapter.lock;
				synchronized (obj) 
				{
                    AppListAdapter adapter = (AppListAdapter) source;
                    adapter.filteredItems = (ArrayList) filterResults.values;
                    adapter.d();
                }
                break;
            default:
                t0.a_2 cursorAdapter = (t0.a_2) source;
                Cursor cursor = cursorAdapter.e;
                Object obj2 = filterResults.values;
                // Only a new non-null cursor is passed on; null or the same cursor leaves the
                // adapter unchanged.
                if (obj2 != null && obj2 != cursor) {
                    ((v3_2) cursorAdapter).b((Cursor) obj2);
                    return;
                } else {
                    return;
                }
        }
    }
}
