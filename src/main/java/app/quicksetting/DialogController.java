/*
 * Builds and shows one of three informational alert dialogs over a QsDialogActivity, chosen by a
 * type number, and ties the activity's lifetime to that dialog. showDialog first dismisses any
 * earlier dialog, then builds the new one with cancel and OK listeners that finish the activity.
 * It shows the dialog and, while it is visible, registers a receiver for the statusbar EXPANDED
 * broadcast action. The dialog's dismiss listener unregisters that receiver, so the dialog and
 * receiver fields are state that showDialog, dismissDialog and DialogDismissListener all update.
 */
package app.quicksetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.os.Build;
import android.service.quicksettings.TileService;
import android.view.WindowManager;

import androidx.appcompat.app.a0_2;
import androidx.appcompat.app.AlertDialog;

import com.samsung.android.fast.R;
import com.samsung.android.fast.quicksetting.QsDialogActivity;

import logging.Logger;

public final class DialogController {
    public static final String TAG = DialogController.class.getSimpleName().concat(": ");
    public final QsDialogActivity activity;
    public AlertDialog dialog;
    /**
     * Kept here so DialogDismissListener can read it when built and clear it after unregistering.
     */
    public a0_2 receiver;

    public DialogController(QsDialogActivity qsDialogActivity) {
        this.activity = qsDialogActivity;
    }

    /**
     * Static so listeners that hold only the controller can close the activity; a null or already
     * destroyed activity is skipped, so a second call after the activity is gone does nothing.
     */
    public static void finishActivity(DialogController dialogController) {
        Activity activity = dialogController.activity;
        if (activity != null && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public final void dismissDialog() {
        Dialog dialog;
        // The field is cleared only when the dialog was showing; one that was never shown stays
        // set until showDialog replaces it.
        if (this.dialog != null && (dialog = this.dialog) != null && dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public final void registerExpandedReceiver(final ContextWrapper contextWrapper) {
        final Dialog dialog;
        // Skipped unless the dialog is visible, because only the dialog's dismissal unregisters
        // the receiver.
        if (this.dialog != null && (dialog = this.dialog) != null && dialog.isShowing()) {
            this.receiver = new a0_2(2, this);
            // From API 34 the overload with a flags argument is used, since Android 14 expects an
            // export flag for receivers registered at runtime.
            if (34 <= Build.VERSION.SDK_INT) {
                contextWrapper.registerReceiver(this.receiver, new IntentFilter("com.samsung.systemui.statusbar.EXPANDED"), 2);
            } else {
                contextWrapper.registerReceiver(this.receiver, new IntentFilter("com.samsung.systemui.statusbar.EXPANDED"));
            }
            // Must come after the receiver is assigned, because DialogDismissListener copies
            // controller.receiver in its constructor.
            this.dialog.setOnDismissListener(new DialogDismissListener(this, contextWrapper));
        }
    }

    /**
     * Returns true only if a dialog was built and shown; each type picks its own title and
     * message, and any type other than 1, 2 or 3 builds nothing and returns false.
     */
    public final boolean showDialog(final ContextWrapper contextWrapper, final int i) {
        Logger.debug(TAG + "showDialog: type=" + i);
        // Closing the old dialog first keeps at most one visible, and its dismiss listener then
        // unregisters the old receiver.
        dismissDialog();
        switch (i) {
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(contextWrapper, R.style.DialogTheme);
                builder.setTitle(builder.getContext().getText(R.string.header_no_wifi_connection));
                builder.setMessage(builder.getContext().getText(R.string.no_wifi_connection_to_use_secure_wifi));
                // Listener ids differ from the type: type 1 uses 0, type 3 uses 1 and type 2 uses
                // 2.
                CancelListener cancelListener = new CancelListener(this, 0);
                builder.setOnCancelListener(cancelListener);
                final ButtonClickListener buttonClickListener = new ButtonClickListener(this, 0);
                builder.setPositiveButton(R.string.ok, buttonClickListener);
                this.dialog = builder.create();
                break;
            case 2:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(contextWrapper, R.style.DialogTheme);
                builder2.setTitle(builder2.getContext().getText(R.string.internet_not_available));
                builder2.setMessage(builder2.getContext().getText(R.string.no_wifi_available_to_use_secure_wifi));
                CancelListener cancelListener2 = new CancelListener(this, 2);
                builder2.setOnCancelListener(cancelListener2);
                final ButtonClickListener buttonClickListener2 = new ButtonClickListener(this, 2);
                builder2.setPositiveButton(R.string.ok, buttonClickListener2);
                this.dialog = builder2.create();
                break;
            case 3:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(contextWrapper, R.style.DialogTheme);
                builder3.setTitle(builder3.getContext().getText(R.string.header_no_wifi_connection));
                builder3.setMessage(builder3.getContext().getText(R.string.no_wifi_enable_to_use_secure_wifi));
                CancelListener cancelListener3 = new CancelListener(this, 1);
                builder3.setOnCancelListener(cancelListener3);
                final ButtonClickListener buttonClickListener3 = new ButtonClickListener(this, 1);
                builder3.setPositiveButton(R.string.ok, buttonClickListener3);
                this.dialog = builder3.create();
                break;
            default:
                this.dialog = null;
                break;
        }
        if (this.dialog != null) {
            try {
                // A TileService shows the dialog through its own showDialog; any other context
                // calls show() directly.
                if (contextWrapper instanceof TileService) {
                    ((TileService) contextWrapper).showDialog(this.dialog);
                } else {
                    this.dialog.show();
                }
                registerExpandedReceiver(contextWrapper);
                return true;
            } catch (WindowManager.BadTokenException e) {
                Logger.error(TAG + "showDialog failed: " + e);
                return false;
            }
        }
        return false;
    }
}
