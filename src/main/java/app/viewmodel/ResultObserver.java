package app.viewmodel;

import network.error.JsonErrorCodeHandler;
import network.error.NetworkErrorHandler;

/**
 * Hands the error status of a shared error handler to the subscriptions screen model. Kind 0 is
 * the subscription info request (refundEvents), 1 and 2 the move of the plan to this device
 * (refundResult, as a Long like the move's own result). 1000, "no error", is ignored; a status
 * once handed on is reset to 1000.
 */
public final class ResultObserver implements androidx.lifecycle.Observer {
    public final RefundStateViewModel viewModel;
    public final int kind;

    public ResultObserver(RefundStateViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        Number code = (Number) obj;
        if (code == null || code.intValue() == 1000) {
            return;
        }
        switch (this.kind) {
            case 0:
                this.viewModel.refundEvents.postValue(code);
                NetworkErrorHandler.reportUnknownError();
                return;
            case 1:
                this.viewModel.refundResult.postValue(code.longValue());
                JsonErrorCodeHandler.eventLog.setValue(1000L);
                return;
            default:
                this.viewModel.refundResult.postValue(code.longValue());
                NetworkErrorHandler.reportUnknownError();
                return;
        }
    }
}
