package app.viewmodel;

import network.error.NetworkErrorHandler;
import network.error.ProfileError;
import network.error.ServiceTokenError;

/**
 * accept() handles Boolean task results and onChanged() handles Integer statuses. In both, 1000
 * serves as the no-status value.
 */
public final class MainViewModelCallback implements androidx.lifecycle.Observer, t8.a_2 {
    public final int id;
    public final MainViewModel viewModel;

    public MainViewModelCallback(MainViewModel mainViewModel, int i) {
        this.id = i;
        this.viewModel = mainViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.id;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 1:
                this.viewModel.planLiveData.i(bool);
                return;
            case 2:
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.forceRefresh = false;
                androidx.lifecycle.z_2 liveData = mainViewModel.activationLiveData;
                if (bool.booleanValue()) {
                    mainViewModel.pollIntervalMs = 1000;
                    liveData.i(0);
                } else {
                    // On failure, the code saved in pollIntervalMs is posted. If it is still 1000,
                    // no step recorded a code, so -1 is posted instead.
                    int i2 = mainViewModel.pollIntervalMs;
                    if (i2 != 1000) {
                        liveData.i(Integer.valueOf(i2));
                    } else {
                        liveData.i(-1);
                    }
                }
                // Resetting the shared statuses to 1000 before detaching them stops a stale code
                // from being taken as a new failure by the onChanged handlers, which ignore 1000.
                ServiceTokenError.status.k(1000);
                ProfileError.status.k(1000);
                NetworkErrorHandler.reportUnknownError();
                liveData.m(ServiceTokenError.status);
                liveData.m(ProfileError.status);
                liveData.m(NetworkErrorHandler.eventLog);
                return;
            default:
                MainViewModel mainViewModel2 = this.viewModel;
                // The flag is cleared before the result is posted, so observers reacting to the
                // post can start another quota update.
                mainViewModel2.updatingQuota = false;
                mainViewModel2.quotaLiveData.i(bool);
                return;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.id;
        Integer num = (Integer) obj;
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.getClass();
        switch (i) {
            case 0:
                // Each non-1000 code is stored once and its source is reset to 1000, so the same
                // code is not applied again.
                if (num.intValue() != 1000) {
                    mainViewModel.pollIntervalMs = num;
                    NetworkErrorHandler.reportUnknownError();
                    return;
                }
                return;
            case 4:
                if (num.intValue() != 1000) {
                    mainViewModel.pollIntervalMs = num;
                    ServiceTokenError.status.k(1000);
                    return;
                }
                return;
            default:
                if (num.intValue() != 1000) {
                    mainViewModel.pollIntervalMs = num;
                    ProfileError.status.k(1000);
                    return;
                }
                return;
        }
    }
}
