package app.network;

import app.valrovo.ValroVoSettings;
import app.viewmodel.NetworkViewModel;
import app.viewmodel.RefundViewModel;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback for several requests without a body to read. The id selects the reaction and fixes
 * the type of target. Any id not listed takes the default branch.
 */
public final class ApiCallback implements Callback {
    public final int id;
    public final Object target;

    public ApiCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.id) {
            case 13: { // change e-mail: 0 done, -1 failed
                NetworkViewModel viewModel = (NetworkViewModel) this.target;
                Logger.info("ChangeEmailViewModel: updateCustomerEmail done: " + response.code());
                viewModel.resultLive.postValue(response.isSuccessful() ? 0 : -1);
                viewModel.statusLive.postValue(Boolean.FALSE);
                return;
            }
            default: { // cancel subscription from the refund screen: 0 done, -1 failed
                RefundViewModel viewModel = (RefundViewModel) this.target;
                if (response.isSuccessful()) {
                    Logger.info("RequestRefundViewModel: cancelSubscription done");
                    viewModel.refundEvents.postValue(0);
                } else {
                    restoreOrderStatus(viewModel);
                    viewModel.refundEvents.postValue(-1);
                }
                viewModel.refunding.postValue(Boolean.FALSE);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        switch (this.id) {
            case 13: {
                NetworkViewModel viewModel = (NetworkViewModel) this.target;
                viewModel.resultLive.postValue(-1);
                viewModel.statusLive.postValue(Boolean.FALSE);
                return;
            }
            default: {
                RefundViewModel viewModel = (RefundViewModel) this.target;
                restoreOrderStatus(viewModel);
                viewModel.refundEvents.postValue(-1);
                viewModel.refunding.postValue(Boolean.FALSE);
                return;
            }
        }
    }

    /** The cancel did not go through, so the order status saved before it stands again. */
    public static void restoreOrderStatus(RefundViewModel viewModel) {
        ValroVoSettings settings = viewModel.settings;
        settings.setOrderStatus(settings.getInt("backup_order_status"));
    }
}
