package app.valrovo;

import com.samsung.android.fast.model.response.subscription.OtherDevice;

import app.viewmodel.RefundStateViewModel;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to moving the plan of device to this one: refundResult of viewModel gets 0L when it
 * was moved and -1L when not (the error handlers it listens to report the reasons), and the
 * progress flag is cleared.
 */
public final class MigrationCallback implements Callback {
    public RefundStateViewModel viewModel;
    public OtherDevice device;

    @Override
    public void onResponse(Call call, Response response) {
        Logger.info("MigrationCallback: migration response " + response.code());
        viewModel.refundResult.postValue(response.isSuccessful() ? 0L : -1L);
        viewModel.refunding.postValue(Boolean.FALSE);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        Logger.error("MigrationCallback: migration failed: " + throwable);
        viewModel.refundResult.postValue(-1L);
        viewModel.refunding.postValue(Boolean.FALSE);
    }
}
