package handlers;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * One error consumer for several view-model refreshes; the values they already show stay. The id
 * names the refresh in the log. Any id not listed takes the default branch.
 */
public final class ErrorHandler implements Consumer {
    public final int id;

    public ErrorHandler(int id) {
        this.id = id;
    }

    @Override
    public final void accept(Object error) {
        switch (this.id) {
            case 8:
                Logger.logError("PlansViewModel: checkBillingUpdate failed: " + error);
                return;
            case 12:
                Logger.logError("MainViewModel: refreshActivation failed: " + error);
                return;
            case 13:
                Logger.logError("ViewModel: the request failed: " + error);
                return;
            default:
                Logger.logError("PlansViewModel: the product request failed: " + error);
                return;
        }
    }
}
