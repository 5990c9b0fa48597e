package network;

import app.viewmodel.InfoViewModel;
import app.viewmodel.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the notice page from the server to the view model: the HTML as its message, and the load
 * state SUCCESS, or FAIL when the call fails or brings no page.
 */
public final class NoticeDetailsCallback implements Callback<String> {
    public final InfoViewModel viewModel;

    public NoticeDetailsCallback(InfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String content = response.body();
        if (!response.isSuccessful() || content == null) {
            viewModel.stateLiveData.setValue(LoadState.FAIL);
            return;
        }
        viewModel.eventLiveData.setValue(content);
        viewModel.stateLiveData.setValue(LoadState.SUCCESS);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        viewModel.stateLiveData.setValue(LoadState.FAIL);
    }
}
