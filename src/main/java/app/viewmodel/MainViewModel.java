/*
 * Drives the main screen's activation and quota state. refreshActivation wires three shared error
 * event logs into activationLiveData, marks the service available in settings, asks a running VPN
 * service to refresh its stats, then runs a background task whose result passes through a
 * protection-plan step before a callback handles it on the main thread. fetchStatus runs a
 * separate background task the same way. updateQuota fetches quotas synchronously, stores the
 * active plan in settings and posts -6 to activationLiveData when the free plan's traffic is used
 * up. Subscriptions are kept in the inherited disposables container.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import com.samsung.android.fast.model.response.Quota;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.CommonAuthRequest;

import app.fastapi.ProfileSyncWorker;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.subscription.ProtectionPlanCallback;

import handlers.ErrorHandler;
import com.google.gson.Gson;
import logging.Logger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import network.error.NetworkErrorHandler;
import network.error.ProfileError;
import network.error.ServiceTokenError;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MainViewModel extends BaseViewModel {

    public final androidx.lifecycle.MutableLiveData quotaLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData planLiveData = new androidx.lifecycle.MutableLiveData();
    public final Context context;
    public final ValroVoSettings settings;
    public final ServiceToken serviceToken;
    public final ProfileSyncWorker profileSyncWorker;
    public final SamsungAccountHelper accountHelper;
    /**
     * Receives codes from the ServiceTokenError, ProfileError and NetworkErrorHandler event logs
     * through MainViewModelCallback observers, and -6 from updateQuota.
     */
    public final androidx.lifecycle.MediatorLiveData activationLiveData;
    public boolean refreshRequested;
    /**
     * Set to true by the first fetchStatus call; nothing in this class clears it.
     */
    public boolean statusFetched;
    /**
     * Starts at 1000 and is set back to 1000 at the start of each refreshActivation.
     */
    public int errorCode;

    public MainViewModel(Application application) {
        super(application);
        this.context = application.getApplicationContext();
        this.settings = new ValroVoSettings(context);
        this.serviceToken = ServiceToken.getInstance(settings);
        this.profileSyncWorker = new ProfileSyncWorker(context);
        this.accountHelper = SamsungAccountHelper.defaultInstance;
        this.activationLiveData = new androidx.lifecycle.MediatorLiveData();
        this.refreshRequested = false;
        this.statusFetched = false;
        this.errorCode = 1000;
    }

    public final void refreshActivation(boolean forced) {
        androidx.lifecycle.MediatorLiveData activationLiveData = this.activationLiveData;
        try {
            // Reset before the sources are attached, so each refresh starts from the no-error
            // value.
            this.errorCode = 1000;
            // addSource throws IllegalArgumentException when a source is already attached with a
            // different observer, and each call builds new callbacks, so a repeat call lands in
            // the catch and the first observers stay in place.
            activationLiveData.addSource(ServiceTokenError.eventLog, new MainViewModelCallback(this, 4));
            activationLiveData.addSource(ProfileError.eventLog, new MainViewModelCallback(this, 5));
            activationLiveData.addSource(NetworkErrorHandler.eventLog, new MainViewModelCallback(this, 0));
        } catch (IllegalArgumentException e) {
            Logger.error("MainViewModel: initActivationLiveData illegal error");
        }
        ValroVoSettings settings = this.settings;
        if (!settings.isServiceAvailable()) {
            settings.setServiceAvailable(true);
            // The attestation timestamp is zeroed together with re-enabling the service.
            settings.setAttestationTimestamp(0L);
        }
        // refreshRequested is cleared when the activation result arrives (MainViewModelCallback 2).
        if (forced) {
            this.refreshRequested = true;
        }
        Context context = this.context;
        // The stats update is only requested while the tunnel is up; otherwise starting the
        // service with this action is skipped and just logged.
        if (ValroVoUtils.isValroVoVpnEstablished(context)) {
            ValroVoUtils.startVpnService(context, "com.samsung.android.fast.ACTION_FORCE_UPDATE_STATS", null);
        } else {
            Logger.warn("VpnService: forceUpdate, Ignored forceUpdateStats because service is not running");
        }
        MainViewModelTask task = new MainViewModelTask(this, 0);
        // defer runs MainViewModelTask type 0 on an I/O thread at subscribe time;
        // ProtectionPlanCallback maps its result using the forced flag, and the outcome reaches
        // MainViewModelCallback type 2 on the main thread.
        Single single = Single.defer(task).subscribeOn(Schedulers.io())
                .flatMap(new ProtectionPlanCallback(this, forced)).observeOn(AndroidSchedulers.mainThread());
        // Errors anywhere in the chain go to ErrorHandler 12 instead of the success callback.
        ErrorHandler onError = new ErrorHandler(12);
        MainViewModelCallback callback = new MainViewModelCallback(this, 2);
        Disposable observer = single.subscribe(callback, onError);
        disposables.add(observer);
    }

    public final void fetchStatus() {
        // Set before the request starts, so it is true even when the request later fails.
        this.statusFetched = true;
        // Task type 9 runs on an I/O thread and its result reaches MainViewModelCallback type 3 on
        // the main thread; errors go to ErrorHandler 13.
        MainViewModelTask task = new MainViewModelTask(this, 9);
        Single single = Single.defer(task).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ErrorHandler onError = new ErrorHandler(13);
        MainViewModelCallback callback = new MainViewModelCallback(this, 3);
        Disposable observer = single.subscribe(callback, onError);
        disposables.add(observer);
    }

    /**
     * Blocks on the network call. Returns false when the request throws, the body is null, or the
     * quota JSON fails to build; otherwise true, including when the free quota has run out.
     */
    public final boolean updateQuota() {
        ProfileSyncWorker worker = this.profileSyncWorker;
        CommonAuthRequest request = new CommonAuthRequest();
        ValroVoSettings prefs = worker.prefs;
        // Authentication is built from the worker's own settings, not from this view model's
        // serviceToken field.
        request.setCommonAuth(ServiceToken.getInstance(prefs));
        Call<List<Quota>> call = worker.api.getQuotas(request);
        // -1: request failed, -6: free quota used up, 0: updated
        int result = -1;
        try {
            // body() is null for an unsuccessful response, which returns false at once.
            List list = (List) call.execute().body();
            if (list == null) {
                return false;
            }
            Iterator iterator = list.iterator();
            boolean freeQuotaRunOut = false;
            while (iterator.hasNext()) {
                Quota quota = (Quota) iterator.next();
                // Only active quotas are stored; with several active entries, the last one sets
                // the stored plan index and quota JSON.
                if (quota.getIsActive()) {
                    prefs.setPurchasedPlanIndex(Integer.parseInt(quota.getPlanId()));
                    // The quota is serialised with Gson and parsed again by JSONObject; a
                    // JSONException here is caught below and leaves result at -1.
                    prefs.setVpnQuota(new JSONObject(new Gson().toJson(quota)).toString());
                    if (Integer.parseInt(quota.getPlanId()) == 1) {
                        // The free plan (id 1) counts as run out once used traffic reaches the
                        // total: used 500 of 500 gives true, used 499 of 500 gives false. Each
                        // active plan-1 entry overwrites the flag, so the last one decides.
                        if (quota.getIsActive() && quota.getUsedTrafficQuota() >= quota.getTotalTrafficQuota()) {
                            freeQuotaRunOut = true;
                        } else {
                            freeQuotaRunOut = false;
                        }
                        logging.Logger.log("updateQuota: isFreeQuotaRunOut " + freeQuotaRunOut);
                    }
                }
            }
            if (freeQuotaRunOut) {
                result = -6;
            } else {
                Logger.info("updateQuota: " + Arrays.toString(list.toArray()));
                result = 0;
            }
        } catch (IOException | JSONException e) {
        }
        // result is still -1 only when an IOException or JSONException was caught above.
        if (result == -1) {
            return false;
        }
        if (result == -6) {
            androidx.lifecycle.MutableLiveData activationLiveData = this.activationLiveData;
            // Posts -6 only when activationLiveData already holds some other value, so -6 is not
            // posted twice and nothing is posted while it is still empty.
            if (activationLiveData.getValue() != null && ((Integer) activationLiveData.getValue()).intValue() != -6) {
                activationLiveData.postValue(-6);
            }
        }
        // The run-out case still returns true, because the quota request itself succeeded.
        return true;
    }

}
