package app.valrovo;

import android.app.Activity;

import com.samsung.android.fast.model.response.DetailProductInfo;

import logging.Logger;

/**
 * Told by the billing app when its setup for a purchase has finished. On success the payment of
 * productInfo is requested through a BillingHandler (message 10); on failure the purchase ends as
 * failed.
 */
public final class BillingSetupListener {
    public Activity activity;
    public DetailProductInfo productInfo;
    public Object requestInfo;

    public final void onSetupFinished(boolean success) {
        Activity activity = this.activity;
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (!success) {
            Logger.warn("Billing: setup failed");
            BillingController.notifyBillingFinished(activity, false, true);
            return;
        }
        BillingHandler handler = new BillingHandler();
        handler.activity = activity;
        handler.productInfo = this.productInfo;
        handler.billing = BillingController.getInstance(activity.getApplicationContext());
        handler.sendEmptyMessage(10);
    }
}
