/*
 * Holds the plans screen's LiveData, plus the API client, settings, sync worker and service token
 * that PlansTask and PlansCallback read through its fields. cancelTermination and loadProductList
 * follow the same steps. Each resets and attaches shared error logs to a MediatorLiveData with
 * PlansCallback observers, runs a PlansTask on an I/O thread, and hands its result to a
 * PlansCallback on the main thread, which posts the outcome and detaches those logs. Subscriptions
 * are kept in the inherited disposables container.
 */
package app.viewmodel;

import android.app.Application;

import com.samsung.android.fast.model.response.ServiceToken;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.fastapi.ProfileSyncWorker;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import handlers.ErrorHandler;
import logging.Logger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import network.error.ForbiddenServiceTokenError;
import network.error.NetworkErrorHandler;
import io.reactivex.schedulers.Schedulers;

public class PlansViewModel extends BaseViewModel {

    /**
     * Receives the ProductList when a load succeeds; failures go to productListLiveData instead.
     */
    public final androidx.lifecycle.MutableLiveData dataLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData terminationStateLiveData = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * Receives 0 after a successful termination cancel and -1 after a failed one.
     */
    public final androidx.lifecycle.MutableLiveData cancelResultLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData planStatusLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData loadingState = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData resultLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData changePlanLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData pendingLiveData = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * Cleared by PlansCallback's default branch when a plan change finishes.
     */
    public final androidx.lifecycle.MutableLiveData changingLiveData = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    /**
     * Carries error codes forwarded from the forbidden-token and network error logs, or -1 when a
     * loaded list is missing its payload.
     */
    public final androidx.lifecycle.MediatorLiveData productListLiveData = new androidx.lifecycle.MediatorLiveData();
    /**
     * Receives codes other than 1000 from the network error log while a termination cancel is
     * running.
     */
    public final androidx.lifecycle.MediatorLiveData terminationLiveData = new androidx.lifecycle.MediatorLiveData();
    public androidx.lifecycle.MediatorLiveData productDetailLiveData = new androidx.lifecycle.MediatorLiveData();
    public final androidx.lifecycle.MediatorLiveData detailStatusLiveData = new androidx.lifecycle.MediatorLiveData();
    public final Application application;
    public final ProfileApi planRepository;
    public final ValroVoSettings prefs;
    public final ProfileSyncWorker repository;
    public final SamsungAccountHelper config;
    /**
     * Captured once at construction; ChangePlanTask and the promotion tasks use this value, while
     * PlansTask types 0 and 1 create a new one from prefs.
     */
    public final ServiceToken commonAuth;

    public PlansViewModel(Application application) {
        super(application);
        this.application = application;
        this.planRepository = ApiFactory.createApi(getApplication());
        this.prefs = new ValroVoSettings(getApplication());
        this.repository = new ProfileSyncWorker(application);
        this.config = SamsungAccountHelper.defaultInstance;
        this.commonAuth = ServiceToken.getInstance(this.prefs);
    }

    public final void cancelTermination() {
        try {
            androidx.lifecycle.MutableLiveData eventLog = NetworkErrorHandler.eventLog;
            // Removing first keeps a repeat call from meeting the source already attached with a
            // different observer (each call builds a new PlansCallback), which addSource would
            // reject with IllegalArgumentException.
            terminationLiveData.removeSource(eventLog);
            NetworkErrorHandler.reportUnknownError();
            terminationLiveData.addSource(NetworkErrorHandler.eventLog, new PlansCallback(this, 5));
        } catch (IllegalArgumentException e5) {
        }

        logging.Logger.log("PlansViewModel: cancelTermination");

        PlansTask newThread = new PlansTask(this, 1);
        // PlansTask type 1 runs on an I/O thread; PlansCallback type 0 posts the outcome to
        // cancelResultLiveData on the main thread, and errors go to ErrorHandler 13.
        Single single = Single.defer(newThread).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ErrorHandler onError = new ErrorHandler(13);
        PlansCallback callback = new PlansCallback(this, 0);
        Disposable observer = single.subscribe(callback, onError);
        disposables.add(observer);
    }

    public final void loadProductList() {
        logging.Logger.log("PlansViewModel: getProductList");
        androidx.lifecycle.MediatorLiveData z_2Var = this.productListLiveData;

        try {
            // Both sources are removed before being attached again, for the same reason as in
            // cancelTermination.
            z_2Var.removeSource(NetworkErrorHandler.eventLog);
            z_2Var.removeSource(ForbiddenServiceTokenError.eventLog);
            // setValue must run on the main thread, so loadProductList must be called there. With
            // an active observer, a newly attached source hands over its current value, so the
            // reset keeps an old code from being forwarded.
            ForbiddenServiceTokenError.eventLog.setValue(1000);
            NetworkErrorHandler.reportUnknownError();

            z_2Var.addSource(ForbiddenServiceTokenError.eventLog, new PlansCallback(this, 7));
            z_2Var.addSource(NetworkErrorHandler.eventLog, new PlansCallback(this, 8));

        } catch (IllegalArgumentException e5) {
            Logger.error("PlansViewModel: initProductListLiveData illegal error");
        }

        // Set before the task starts; PlansCallback type 6 sets it back to false when the result
        // arrives.
        this.terminationStateLiveData.postValue(Boolean.TRUE);
        PlansTask newThread = new PlansTask(this, 0);
        // PlansTask type 0 runs on an I/O thread; PlansCallback type 6 handles the result on the
        // main thread, and errors go to ErrorHandler 14.
        Single single = Single.defer(newThread).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ErrorHandler onError = new ErrorHandler(14);
        PlansCallback callback = new PlansCallback(this, 6);
        Disposable observer = single.subscribe(callback, onError);
        disposables.add(observer);
    }

}
