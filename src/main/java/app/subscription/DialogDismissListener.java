/*
 * Shared dialog click handler whose constructor value picks the behaviour. Most types dismiss the
 * dialog, several first record an analytics event, and types 2 and 3 take no action of their own.
 * The pressed button index is never read, so the same behaviour applies to whichever button the
 * listener is attached to.
 */
package app.subscription;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int type;

    /**
     * The value is not range-checked; it only selects a case in onClick.
     */
    public DialogDismissListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch(this.type) {
            case 0:
                paramDialogInterface.dismiss();
                return;
            case 1:
                paramDialogInterface.dismiss();
                return;
            case 2:
            case 3:
                // Types 2 and 3 return at once without dismissing or tracking anything.
                return;
            case 7:
                AnalyticsTracker.trackEventWithValue(2, 23, 0);
                paramDialogInterface.dismiss();
                return;
            case 9:
                // The detail text is passed to the tracker exactly as written.
                AnalyticsTracker.trackEventWithValueAndDetail(3, 76, 0, "_0_:_cancel_1_:_ok");
                paramDialogInterface.dismiss();
                return;
            case 11:
                AnalyticsTracker.trackEventWithValue(3, 65, 0);
                paramDialogInterface.dismiss();
                return;
            case 12:
                AnalyticsTracker.trackEventWithValue(3, 67, 0);
                paramDialogInterface.dismiss();
                return;
            case 13:
            case 16:
                paramDialogInterface.dismiss();
                return;
            case 14:
                AnalyticsTracker.trackEventWithValue(23, 62, 0);
                paramDialogInterface.dismiss();
                return;
            case 15:
                AnalyticsTracker.trackEvent(23, 63);
                paramDialogInterface.dismiss();
                return;
        }
        // Any type without a case, such as 4 or 17, falls through to a plain dismiss.
        paramDialogInterface.dismiss();
    }
    private final void ignoreClick(DialogInterface paramDialogInterface, int paramInt){}
    private final void ignoreClickAlt(DialogInterface paramDialogInterface, int paramInt){}
}
