package app.viewmodel;

import android.app.Application;

import com.samsung.android.fast.model.response.ServiceToken;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ValroVoSettings;

/**
 * Change e-mail screen model: statusLive is true while the request runs, and resultLive gets the
 * outcome (0 done, -1 failed, or an error status of the shared error handlers).
 */
public class NetworkViewModel extends BaseViewModel {

    public final Application application;
    public final ProfileApi apiService;
    public final ServiceToken commonAuth;
    public final androidx.lifecycle.MutableLiveData statusLive = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MediatorLiveData resultLive = new androidx.lifecycle.MediatorLiveData();

    public NetworkViewModel(Application application) {
        super(application);
        this.application = application;
        this.apiService = ApiFactory.createApi(application);
        this.commonAuth = ServiceToken.getInstance(new ValroVoSettings(application));
    }
}
