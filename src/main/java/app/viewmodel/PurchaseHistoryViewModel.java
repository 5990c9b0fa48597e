/*
 * Builds the settings store, the API client and the service token from the application in its
 * constructor. The purchase history load in l_2 reads api and serviceToken from this model to
 * request the history.
 */
package app.viewmodel;

import android.app.Application;

import com.samsung.android.fast.model.response.ServiceToken;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ValroVoSettings;

/**
 * Purchase history screen model: loadingState is true while the history loads, purchaseHistory
 * gets the loaded history and resultStatus the outcome.
 */
public class PurchaseHistoryViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final ProfileApi api;
    public final ServiceToken serviceToken;
    /**
     * Starts as FALSE, so an observer attached before any load sees "not loading" rather than no
     * value.
     */
    public final androidx.lifecycle.MutableLiveData loadingState = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MediatorLiveData purchaseHistory = new androidx.lifecycle.MediatorLiveData();
    public final androidx.lifecycle.MediatorLiveData resultStatus = new androidx.lifecycle.MediatorLiveData();

    public PurchaseHistoryViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
        this.api = ApiFactory.createApi(application);
        // The token is built from settings, so settings must be assigned before this line.
        this.serviceToken = ServiceToken.getInstance(this.settings);
    }
}
