package app.viewmodel;

import android.app.Application;

import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.RefundRequest;

import app.bridge.DelegateHolder;
import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ValroVoSettings;

/**
 * Refund and cancel requests of the purchase details and request refund screens. refunding is
 * true while a request runs; refundResult gets the refund outcome (0 requested, -1 failed),
 * refundEvents the cancel outcome and the error statuses of the shared error handlers.
 */
public class RefundViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final ProfileApi apiService;
    public final ServiceToken serviceToken;
    public final androidx.lifecycle.MutableLiveData refunding = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MediatorLiveData refundResult = new androidx.lifecycle.MediatorLiveData();
    public final androidx.lifecycle.MediatorLiveData refundEvents = new androidx.lifecycle.MediatorLiveData();

    public RefundViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
        this.apiService = ApiFactory.createApi(application);
        this.serviceToken = ServiceToken.getInstance(this.settings);
    }

    /**
     * Asks the server to refund the current plan for this reason. The answer stores order status 5
     * and reports 0 on refundResult, or reports -1.
     */
    public final void requestRefund(int reason) {
        refunding.setValue(Boolean.TRUE);
        RefundRequest request = new RefundRequest();
        request.setReason(reason);
        request.setPlanId(String.valueOf(settings.getPurchasedPlanIndex()));
        request.setCommonAuth(serviceToken);
        apiService.requestRefund(request).enqueue(new DelegateHolder((Object) this));
    }
}
