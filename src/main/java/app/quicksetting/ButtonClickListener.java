/*
 * Closes the host activity when the OK button of a DialogController dialog is pressed; showDialog
 * builds one of these per dialog and passes it to the builder's positive button.
 */
package app.quicksetting;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int id;

    public ButtonClickListener(DialogController dialogController, int number) {
        this.id = number;
        this.controller = dialogController;
    }

    public final DialogController controller;

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every branch finishes the activity, so the id (0, 1 or 2, as showDialog passes it) does
        // not change the outcome.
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
