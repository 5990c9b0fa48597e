/*
 * Reacts to global layout passes, with type choosing the target. Type 0 treats the target as a
 * SnackbarContentLayout and unregisters itself on its first call. Any other type treats it as a
 * MenuPopup and stays registered.
 */
package app.snackbar;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.k_2;

import com.google.android.material.snackbar.SnackbarContentLayout;

import app.popup.MenuPopup;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;

    public LayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:
                SnackbarContentLayout layout = (SnackbarContentLayout) target;

                // Removed before the rest runs, so this branch acts only on the first layout pass.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (layout.g != null) {
                    View actionView = layout.d;
                    if (actionView != null && actionView.getVisibility() == View.VISIBLE) {
                        // Posts a k_2 task with code 23 only when g is present and d is visible.
                        layout.g.post(new k_2(23, this));
                    }
                }
                break;
            default:
                MenuPopup popupWindow = (MenuPopup) target;
                // On every layout pass while the popup is showing, it is dismissed if its anchor
                // is gone or hidden. Otherwise it is shown again.
                if (popupWindow.isShowing()) {
                    View anchor = popupWindow.anchorView;
                    if (anchor == null || !anchor.isShown()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.popup.show();
                    }
                }
                break;
        }
    }
}
