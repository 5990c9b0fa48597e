// Library part of ItemFilter (mode 1: the search-suggestions cursor filter of appcompat's
// SearchView, merged by R8), moved out of ItemFilter.java verbatim; no app code creates a mode 1
// filter. Left out of the build.
package app.notice;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.v3_2;

final class ItemFilterLibraryParts {
final class ItemFilter {
    public ItemFilter() 
	{
        // source stays null here and has to be set before any filtering runs.
        mode = 1;
    }

    // ItemFilter.convertResultToString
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

    // ItemFilter.performFiltering, mode 1
    Filter.FilterResults performFiltering(CharSequence sequence) {
        switch (mode) {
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
                if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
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

    // ItemFilter.publishResults, mode 1
    void publishResults(CharSequence sequence, Filter.FilterResults filterResults) {
        switch (mode) {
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
}
