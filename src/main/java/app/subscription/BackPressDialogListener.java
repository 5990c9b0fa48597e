/*
 * Dialog button handler for the purchase protection plan screen. It dismisses the dialog and sends
 * a back press to the fragment's activity, and type 0 records an analytics event first.
 */
package app.subscription;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;

public final class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PurchaseProtectionPlanFragment fragment;

    public BackPressDialogListener(PurchaseProtectionPlanFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 dismisses before the back press, while every other type presses back first and
        // dismisses afterwards.
        switch(this.type) {
            case 0:
                AnalyticsTracker.trackEvent(11, 73);
                dialog.dismiss();
                this.fragment.activity.onBackPressed();
                return;
            default:
                this.fragment.activity.onBackPressed();
                dialog.dismiss();
        }
    }
}
