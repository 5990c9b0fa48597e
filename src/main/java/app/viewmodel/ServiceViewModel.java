package app.viewmodel;

import android.app.Application;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;

/**
 * Erase personal data screen model: statusLive gets the outcome of the erase request and of the
 * error handlers it listens to.
 */
public class ServiceViewModel extends BaseViewModel {

    public final Application application;
    public final ProfileApi apiService;
    public final androidx.lifecycle.MediatorLiveData statusLive = new androidx.lifecycle.MediatorLiveData();

    public ServiceViewModel(Application application) {
        super(application);
        this.application = application;
        this.apiService = ApiFactory.createApi(application);
    }
}
