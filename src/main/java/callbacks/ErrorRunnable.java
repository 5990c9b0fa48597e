package callbacks;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * One error consumer for several background jobs whose screens keep their state on failure. The
 * id names the job in the log. Any id not listed takes the default branch.
 */
public final class ErrorRunnable implements Consumer {
    public final int id;

    public ErrorRunnable(int id) {
        this.id = id;
    }

    @Override
    public final void accept(Object error) {
        switch (this.id) {
            case 13:
                Logger.logError("MainViewModel: sendConsentAgreement failed: " + error);
                return;
            case 15:
                Logger.logError("PurchaseHistoryViewModel: loading the purchase history failed: " + error);
                return;
            default:
                Logger.logError("TermsAndConditionsActivity: loading the terms failed: " + error);
                return;
        }
    }
}
