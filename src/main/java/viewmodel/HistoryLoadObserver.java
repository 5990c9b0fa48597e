package viewmodel;

import app.viewmodel.PurchaseHistoryViewModel;
import valrovo.PaymentHistory;

/**
 * Takes the outcome of loading the purchase history: a PaymentHistory goes to resultStatus, an
 * error code (from the load or from the shared error handler) to purchaseHistory. Either ends the
 * load. 1000, the error handler's "no error yet", is ignored.
 */
public final class HistoryLoadObserver implements androidx.lifecycle.Observer, io.reactivex.functions.Consumer {
    public final PurchaseHistoryViewModel viewModel;

    public HistoryLoadObserver(PurchaseHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof PaymentHistory) {
            viewModel.resultStatus.setValue(value);
            viewModel.loadingState.setValue(Boolean.FALSE);
        } else if (value instanceof Integer && (Integer) value != 1000) {
            viewModel.purchaseHistory.setValue(value);
            viewModel.loadingState.setValue(Boolean.FALSE);
        }
    }

    @Override
    public void accept(Object value) {
        onChanged(value);
    }
}
