/*
 * Data binding for the welcome screen layout. It has views but no variables or observed data. The
 * static map places eight id-bearing views at slots 1 through 8. The content view and bottom
 * layout are passed to the base binding. The dirty flag only tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.fast.R;

public final class WelcomeActivityBinding extends ContainerBottomBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.welcome_close_app_layout, 1);
        viewIdMap.put(R.id.welcome_close_app_button_layout, 2);
        viewIdMap.put(R.id.welcome_close_app_space, 3);
        viewIdMap.put(R.id.welcome_page_button_constraint_layout, 4);
        viewIdMap.put(R.id.welcome_page_button_layout, 5);
        viewIdMap.put(R.id.welcome_page_button_continue_tv, 6);
        viewIdMap.put(R.id.welcome_page_button_sigin_in_tv, 7);
        viewIdMap.put(R.id.welcome_page_tnc_pp_consent_btn_pb, 8);
    }

    public long dirtyFlags;

    /** The root and the views with ids, each at its slot. */
    public static Object[] mapViews(View root) {
        // Nine slots are needed because the id map uses slots up to 8.
        return mapBindings(null, root, 9, null, viewIdMap);
    }

    public WelcomeActivityBinding(View view, View view2, FloatingBottomLayout floatingBottomLayout) {
        super(view, view2, floatingBottomLayout);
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
