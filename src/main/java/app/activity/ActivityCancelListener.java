/*
 * Finishes the activity when its dialog is cancelled; the mode-0 branch and the default branch
 * both call finish, so mode does not change the outcome.
 */
package app.activity;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final Activity activity;

    public ActivityCancelListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
