/*
 * Sets up what the cancel-subscription screen needs: settings, a profile API client and the
 * service token, all made once in the constructor. Observers read loadingState, which starts at
 * false, and resultStatus, which holds nothing until a value arrives.
 */
package viewmodel;

import android.app.Application;

import com.samsung.android.fast.model.response.ServiceToken;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ValroVoSettings;
import app.viewmodel.BaseViewModel;

/**
 * Cancel subscription screen model: loadingState is true while the cancel request runs, and
 * resultStatus gets its outcome.
 */
public class RequestCancelSubscriptionViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final ProfileApi api;
    public final ServiceToken serviceToken;
    public final androidx.lifecycle.MutableLiveData loadingState = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * A MediatorLiveData, so the outcome can be fed from other LiveData sources added to it.
     */
    public final androidx.lifecycle.MediatorLiveData resultStatus = new androidx.lifecycle.MediatorLiveData();

    public RequestCancelSubscriptionViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
        this.api = ApiFactory.createApi(application);
        // The token is built from settings, so settings must be assigned before this line.
        this.serviceToken = ServiceToken.getInstance(this.settings);
    }
}
