/*
 * Closes the host activity when a DialogController dialog is cancelled, for example by back or a
 * touch outside it, so cancelling ends the same way as pressing OK.
 */
package app.quicksetting;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int id;

    public CancelListener(DialogController dialogController, int number) {
        this.id = number;
        this.controller = dialogController;
    }

    public final DialogController controller;

    public final void onCancel(DialogInterface dialogInterface) {
        // All branches act alike; the id matches the one given to the paired ButtonClickListener
        // for the same dialog.
        switch (this.id) {
            case 0:
                DialogController.finishActivity(this.controller);
                return;
            case 1:
                DialogController.finishActivity(this.controller);
                return;
            default:
                DialogController.finishActivity(this.controller);
                return;
        }
    }
}
