package app.viewmodel;

import android.app.Application;

import com.samsung.android.fast.model.response.ServiceToken;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ValroVoSettings;

/**
 * Subscriptions screen model: the subscription info of this and the other devices, and moving the
 * plan from another device to this one.
 */
public class RefundStateViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final ProfileApi apiService;
    public final ServiceToken serviceToken;
    /** True while a request of this screen runs. */
    public final androidx.lifecycle.MutableLiveData refunding = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /** The outcome of moving the plan to this device. */
    public final androidx.lifecycle.MediatorLiveData refundResult = new androidx.lifecycle.MediatorLiveData();
    /** The subscription info, or the error status of its request. */
    public final androidx.lifecycle.MediatorLiveData refundEvents = new androidx.lifecycle.MediatorLiveData();

    public RefundStateViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
        this.apiService = ApiFactory.createApi(application);
        this.serviceToken = ServiceToken.getInstance(this.settings);
    }
}
