package androidx.appcompat.app;

import app.valrovo.ValroVoSettings;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import viewmodel.RequestCancelSubscriptionViewModel;

/**
 * Two small app types under one name. Built with a code or a message it is the status of a profile
 * request: c is the code (1 for success), d the message of a failure. Built with a reason and a
 * view model it is the callback of the cancel-subscription request.
 */
public final class i_2 implements Callback {
    public int c;
    public Object d;
    public final int reason;
    public final RequestCancelSubscriptionViewModel viewModel;

    public i_2(int code) {
        this.c = code;
        this.reason = 0;
        this.viewModel = null;
    }

    public i_2(String message) {
        this.c = 0;
        this.d = message;
        this.reason = 0;
        this.viewModel = null;
    }

    public i_2(int reason, RequestCancelSubscriptionViewModel viewModel) {
        this.reason = reason;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            Logger.info("RequestCancelSubscriptionViewModel: cancelSubscription done, reason " + this.reason);
            this.viewModel.resultStatus.postValue(0);
        } else {
            restoreOrderStatus();
            this.viewModel.resultStatus.postValue(-1);
        }
        this.viewModel.loadingState.postValue(false);
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        restoreOrderStatus();
        this.viewModel.resultStatus.postValue(-1);
        this.viewModel.loadingState.postValue(false);
    }

    /** The request did not go through, so the order status saved before it stands again. */
    public final void restoreOrderStatus() {
        ValroVoSettings settings = this.viewModel.settings;
        settings.setOrderStatus(settings.getInt("backup_order_status"));
    }
}
