/*
 * Unregisters the broadcast receiver that DialogController registered for a visible dialog once
 * that dialog is dismissed, whether by OK, by cancel or by dismissDialog.
 */
package app.quicksetting;

import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.a0_2;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogController controller;
    public final ContextWrapper wrapper;
    /**
     * Copied at construction, so the listener unregisters the receiver that existed when the
     * dialog was shown, even if the controller later holds a newer one.
     */
    private final a0_2 receiver;

    public DialogDismissListener(DialogController controller, ContextWrapper contextWrapper) {
        this.controller = controller;
        this.wrapper = contextWrapper;
        this.receiver = controller.receiver;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        ContextWrapper contextWrapper = this.wrapper;
        DialogController dialogController = this.controller;
        dialogController.getClass();
        // An IllegalArgumentException, raised when the receiver is not registered, is ignored, so
        // a repeated unregister has no effect.
        try {
            a0_2 receiver = this.receiver;
            if (receiver != null) {
                contextWrapper.unregisterReceiver(receiver);
                // Clears the controller's field only if it still points at this receiver, so a
                // receiver registered for a later dialog is kept.
                if (dialogController.receiver == receiver) {
                    dialogController.receiver = null;
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
    }
}
