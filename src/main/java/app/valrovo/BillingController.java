package app.valrovo;

import android.app.Activity;
import android.content.Context;


import com.sec.android.app.billing.helper.UPHelper;

import logging.Logger;

public final class BillingController {
    public int kind;
    public final Object target;
    public boolean busy;

    public BillingController(int objectId, Object obj) {
        this.kind = objectId;
        this.target = obj;
    }

    public BillingController(int kind, Object obj, boolean busy) {
        this.kind = kind;
        this.target = obj;
        this.busy = busy;
    }

    public BillingController(Context context) {
        this.kind = 0;
        this.target = UPHelper.getInstance(context);
        this.busy = false;
    }

    public static BillingController instance = null;

    /**
     * Only the first call's context is used. Later calls return the same object whatever context
     * they pass.
     */
    public static BillingController getInstance(Context context) {
        synchronized (BillingController.class) {
            if (instance == null) {
                instance = new BillingController(context);
            }
        }

        return instance;
    }

    /**
     * Notifies the activity that started the billing flow that the flow has finished.
     *
     * @param activity     The activity to notify; it is notified only if it is a {@link BillingListener}
     *                     that is not destroyed. May be <code>null</code>.
     * @param isPurchased  The purchase status.
     * @param autoRenewing The auto-renewing status.
     */
    public static void notifyBillingFinished(Activity activity, boolean isPurchased, boolean autoRenewing) {
        Logger.info("Billing: notifySamsungBillingFinished: " + isPurchased + ", " + autoRenewing);
        // Destroyed activities are skipped, and exceptions thrown by the listener are logged
        // rather than passed to the caller.
        if (null != activity && !activity.isDestroyed() && activity instanceof BillingListener) {
            try {
                ((BillingListener) activity).onBillingResult(isPurchased, autoRenewing);
                Logger.info("Billing: onBillFinished: done");
            } catch (Exception ex) {
                Logger.error("Billing: onBillFinished failed: " + ex);
            }
        }
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 5:
                // Only kind 5 has its own text, and it prints target unless busy is set.
                String s = busy ? "FALL_THROUGH" : String.valueOf(target);
                return s;
        }
    }
}
