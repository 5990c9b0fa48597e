/*
 * Data binding for a layout that has views but no variables or observed data. The static map puts
 * the floating search view at slot 1. The dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.fast.R;

public final class SearchViewFloatingBinding extends FloatingBottomLayoutBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.search_view_floating, 1);
    }

    public long dirtyFlags;

    /** The root and the views with ids, each at its slot. */
    public static Object[] mapViews(View root) {
        // The array has two slots, sized to hold the highest mapped slot, 1.
        return mapBindings(null, root, 2, null, viewIdMap);
    }

    public SearchViewFloatingBinding(View view, FloatingBottomLayout floatingBottomLayout) {
        super(view, floatingBottomLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so running the bindings only clears the pending mark.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
            // runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, although nothing is stored.
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks this binding dirty.
        return false;
    }
}
