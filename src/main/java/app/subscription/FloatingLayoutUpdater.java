/*
 * Runnable that adjusts TrustedWifiFragment's layout in one of two ways, picked by kind. Kind 0
 * sets the floating bottom bar's bottom padding to a dimension resource plus the root window's
 * bottom inset. It then pads the root view by its saved bottom padding plus the divider button
 * layout's height. Any other kind only asks the action bar container for a new layout pass.
 */
package app.subscription;

import android.view.View;

import com.samsung.android.fast.R;

import java.util.WeakHashMap;

public final class FloatingLayoutUpdater implements Runnable {
    public final int kind;
    public final TrustedWifiFragment fragment;

    public FloatingLayoutUpdater(TrustedWifiFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TrustedWifiFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Skipped when the fragment is not added or any needed view is not set yet.
                if (!fragment.isAdded() || fragment.rootView == null ||
                        fragment.bottomEditAppBar == null ||
                        fragment.dividerButtonLayout == null) {
                    return;
                }

                // add the bottom system inset to the floating layout's padding
                int inset = 0;
                androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(fragment.bottomEditAppBar);
                // Insets are null while the view is not attached, and the inset then stays 0.
                if (insets != null) {
                    inset = insets.getInsets(519).bottom;
                }
                int padding = fragment.appActivity.getResources().getDimensionPixelSize(R.dimen.floating_bottom_layout_padding_bottom);
                View bottomEditAppBar = fragment.bottomEditAppBar;
                // The padding is built from the resource value, not from the current padding, so
                // repeated runs do not add up; for example, 24 px plus a 48 px inset gives 72
                // every time.
                bottomEditAppBar.setPadding(bottomEditAppBar.getPaddingLeft(),
                        fragment.bottomEditAppBar.getPaddingTop(),
                        fragment.bottomEditAppBar.getPaddingRight(),
                        padding + inset);

                // to avoid overlapping of rootView and floating View
                fragment.rootView.setPadding(fragment.rootView.getPaddingLeft(),
                        fragment.rootView.getPaddingTop(),
                        fragment.rootView.getPaddingRight(),
                        fragment.savedBottomPadding + fragment.dividerButtonLayout.getHeight());
                return;
            default:
                fragment.actionBarContainer.requestLayout();
                return;
        }
    }
}
