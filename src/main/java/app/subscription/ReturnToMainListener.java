/*
 * Handles the OK button of the cancel-subscription screen's dialogs: both selectors send the user
 * to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing
 * MainActivity in the task. Selector 0 dismisses after starting the activity; any other selector
 * dismisses first and then logs an analytics event.
 */
package app.subscription;

import android.content.DialogInterface;
import android.content.Intent;

import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;

import app.analytics.AnalyticsTracker;

public final class ReturnToMainListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; CancelSubscriptionObserver passes 0 for the cancelled dialog and 1
     * for the no-response dialog.
     */
    public final int which;
    public final RequestCancelSubscriptionActivity activity;

    public ReturnToMainListener(RequestCancelSubscriptionActivity a, int i) {
        which = i;
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final RequestCancelSubscriptionActivity screen = activity;
        switch (which) {
            case 0:
                int id_RET = RequestCancelSubscriptionActivity.REQUEST_ID;
                screen.getClass();
                Intent intent = new Intent(screen, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                screen.startActivity(intent);
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                id_RET = RequestCancelSubscriptionActivity.REQUEST_ID;
                screen.getClass();
                Intent intent1 = new Intent(screen, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                screen.startActivity(intent1);
                AnalyticsTracker.trackEvent(18, 75);
                break;
        }
    }
}
