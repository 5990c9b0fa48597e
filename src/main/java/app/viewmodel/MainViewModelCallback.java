/*
 * Routes step results and error-log codes into MainViewModel, with id choosing the branch. As an
 * Rx Consumer it takes a Boolean: id 1 posts it to planLiveData. Id 2 ends the activation flow by
 * posting 0 or an error code to activationLiveData and detaching three error logs. Other ids clear
 * statusFetched and post to quotaLiveData. As a LiveData Observer it takes an Integer code, where
 * 1000 means none, and stores any other value in errorCode.
 */
package app.viewmodel;

import network.error.NetworkErrorHandler;
import network.error.ProfileError;
import network.error.ServiceTokenError;

public final class MainViewModelCallback implements androidx.lifecycle.Observer, io.reactivex.functions.Consumer {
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
                this.viewModel.planLiveData.postValue(bool);
                return;
            case 2:
                MainViewModel mainViewModel = this.viewModel;
                // Cleared on both outcomes, before anything is posted.
                mainViewModel.refreshRequested = false;
                androidx.lifecycle.MediatorLiveData liveData = mainViewModel.activationLiveData;
                if (bool.booleanValue()) {
                    // Resetting to 1000 keeps a code from an earlier run out of the next failure
                    // report.
                    mainViewModel.errorCode = 1000;
                    liveData.postValue(0);
                } else {
                    // On failure, the code saved in errorCode is posted. If it is still 1000,
                    // no step recorded a code, so -1 is posted instead.
                    int i2 = mainViewModel.errorCode;
                    if (i2 != 1000) {
                        liveData.postValue(Integer.valueOf(i2));
                    } else {
                        liveData.postValue(-1);
                    }
                }
                // The logs are reset while they are still sources of liveData; the onChanged
                // branches skip 1000, so this reset stores no new code.
                ServiceTokenError.eventLog.setValue(1000);
                ProfileError.eventLog.setValue(1000);
                NetworkErrorHandler.reportUnknownError();
                // After removal liveData hears none of the three logs until they are added as
                // sources again.
                liveData.removeSource(ServiceTokenError.eventLog);
                liveData.removeSource(ProfileError.eventLog);
                liveData.removeSource(NetworkErrorHandler.eventLog);
                return;
            default:
                MainViewModel mainViewModel2 = this.viewModel;
                mainViewModel2.statusFetched = false;
                mainViewModel2.quotaLiveData.postValue(bool);
                return;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.id;
        Integer num = (Integer) obj;
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.getClass();
        // After storing a code, id 0 calls reportUnknownError, id 4 resets the service-token log,
        // and every other id resets the profile log.
        switch (i) {
            case 0:
                if (num.intValue() != 1000) {
                    mainViewModel.errorCode = num;
                    NetworkErrorHandler.reportUnknownError();
                    return;
                }
                return;
            case 4:
                if (num.intValue() != 1000) {
                    mainViewModel.errorCode = num;
                    ServiceTokenError.eventLog.setValue(1000);
                    return;
                }
                return;
            default:
                if (num.intValue() != 1000) {
                    mainViewModel.errorCode = num;
                    ProfileError.eventLog.setValue(1000);
                    return;
                }
                return;
        }
    }
}
