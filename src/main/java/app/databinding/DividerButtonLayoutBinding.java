package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.fast.R;

/**
 * Binding with no variables or observed data. It only exposes the floating layout.
 */
public final class DividerButtonLayoutBinding extends FloatingBottomLayoutBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The divider_button_layout id maps to 1.
        viewIdMap.put(R.id.divider_button_layout, 1);
    }

    public long dirtyFlags;

    public DividerButtonLayoutBinding(View view, FloatingBottomLayout floatingBottomLayout) {
        super(view, floatingBottomLayout);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so executing only clears the flags. It uses the same lock that
        // hasPendingBindings reads under.
        synchronized (this) {
            dirtyFlags = 0L;
        }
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

    /**
     * Always false, because no data field is registered for observation.
     */
    @Override
    public final boolean D0(
            int localFieldId,
            int fieldId,
            Object object) {
        return false;
    }
}
