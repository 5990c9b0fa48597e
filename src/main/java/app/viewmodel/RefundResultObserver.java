package app.viewmodel;

import network.error.NetworkErrorHandler;
import network.error.ServiceUnavailableError;

/**
 * Hands the error status of a shared error handler to refundEvents of the refund screen model:
 * kind 2 from the service-unavailable handler, any other kind from the network error handler.
 * 1000, "no error", is ignored; a status once handed on is reset to 1000.
 */
public final class RefundResultObserver implements androidx.lifecycle.Observer {
    public final RefundViewModel viewModel;
    public final int kind;

    public RefundResultObserver(RefundViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer code = (Integer) obj;
        if (code == null || code.intValue() == 1000) {
            return;
        }
        this.viewModel.refundEvents.postValue(code);
        if (this.kind == 2) {
            ServiceUnavailableError.eventLog.setValue(1000);
        } else {
            NetworkErrorHandler.reportUnknownError();
        }
    }
}
