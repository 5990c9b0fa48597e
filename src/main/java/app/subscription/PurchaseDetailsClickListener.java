/*
 * Handles clicks on PurchaseDetailsActivity dialogs, with the constructor's type choosing the
 * behaviour. Type 0 logs event 22/56, goes back, then dismisses. Type 1 dismisses and calls
 * navigateBack(false). Any other type dismisses, goes back, then logs event 22/74.
 * PurchaseDetailsObserver creates type 0 for the refund-ineligible dialog and type 2 for the
 * no-response dialog.
 */
package app.subscription;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;
import com.samsung.android.fast.ui.PurchaseDetailsActivity;

public final class PurchaseDetailsClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PurchaseDetailsActivity activity;

    public PurchaseDetailsClickListener(PurchaseDetailsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        PurchaseDetailsActivity activity = this.activity;
        switch (type) {
            case 0: {
                AnalyticsTracker.trackEvent(22, 56);
                int defaultValue = PurchaseDetailsActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                int defaultValue = PurchaseDetailsActivity.DEFAULT_VALUE;
                activity.navigateBack(false);
                return;
            }
            default: {
                dialogInterface.dismiss();
                int defaultValue = PurchaseDetailsActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                AnalyticsTracker.trackEvent(22, 74);
                return;
            }
        }
    }
}
