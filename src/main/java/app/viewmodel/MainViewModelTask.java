/*
 * Carries out the main screen's startup and refresh steps as RxJava sources: call() is meant for
 * Single.defer and returns a Single, usually of Boolean, with id picking the step. Ids 0 and 9
 * only assemble other instances on Schedulers.io(): 0 zips the attestation and token step (7) with
 * the account and consent step (3), and 9 defers the usage totals. The other steps read and write
 * MainViewModel's settings and errorCode, and reach the server through profileSyncWorker, whose
 * Retrofit execute() calls block, so call() belongs on a background thread. Step 7 renews the
 * service token under the same expiry test that step 2 uses to decide whether to trust its cached
 * profile.
 */
package app.viewmodel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common.PairCombiner;
import logging.Logger;
import app.device.DeviceProperties;
import app.device2.DateFormatter;
import app.device2.SystemUtils;
import com.google.gson.Gson;
import valrovo.SamsungAccountToken;
import valrovo.Version;
import valrovo.VpnProfile;
import app.fastapi.ProfileSyncWorker;
import app.valrovo.AbstractSettings;
import app.valrovo.CipherHelper;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.valrovo.TeeSupport;
import app.valrovo.UnifiedAttestation;
import session.DnsSession;
import model.SessionGroup;
import app.stats.WifiSessionsHandler;
import app.util.CommonUtils;

import com.samsung.android.fast.model.response.FreeTrial;
import com.samsung.android.fast.model.response.SamsungPlaceKey;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.model.response.subscription.SubscriptionInfo;
import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.network.request.EnhancedProfileRequest;
import com.samsung.android.fast.network.request.ProfileRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each instance runs one step chosen by id. Ids 0 to 9 have their own case, and any other id runs
 * the seven-day totals. A failing step stores its code in viewModel.errorCode before
 * returning FALSE, so callers read that field to learn why.
 */
public final class MainViewModelTask implements Callable {
    /**
     * Chooses the step in call(); any value outside 0 to 9, negative ones included, runs the
     * seven-day totals.
     */
    public final int id;
    /**
     * Shared target whose fields each step reads or writes, errorCode above all.
     */
    public final MainViewModel viewModel;

    public MainViewModelTask(MainViewModel mainViewModel, int i) {
        this.id = i;
        this.viewModel = mainViewModel;
    }

    /**
     * Work happens when Single.defer subscribes, not when the task is built. The returned Single
     * carries the outcome, so a failed step comes back as FALSE rather than as an error signal,
     * apart from exceptions the steps do not catch.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.id) {
            // Builds task 7 (attestation and service token) and task 3 (account and consent),
            // subscribes each on the io scheduler and zips them through PairCombiner(10).
            case 0: {
                Single[] sources = new Single[2];
                MainViewModel mainViewModel = this.viewModel;
                // Only the instances are created here; zip subscribes to both deferred sources,
                // and with separate io subscriptions the two steps can run at the same time.
                MainViewModelTask attestationTask = new MainViewModelTask(mainViewModel, 7);
                Single attestationSource = Single.defer(attestationTask);
                Scheduler scheduler = Schedulers.io();
                sources[0] = attestationSource.subscribeOn(scheduler);
                MainViewModelTask consentTask = new MainViewModelTask(mainViewModel, 3);
                sources[1] = Single.defer(consentTask).subscribeOn(scheduler);
                PairCombiner combiner = new PairCombiner(10);
                return Single.zip(sources[0], sources[1], combiner);
            }
            case 1: {
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.accountHelper.getClass();
                SamsungPlaceKey placeKey = SamsungPlaceKey.getInstance(new ValroVoSettings(mainViewModel.context));
                // With both client id and secret present the step succeeds at once, without a
                // network call.
                if (TextUtils.isEmpty(placeKey.getClientId()) || TextUtils.isEmpty(placeKey.getClientSecret())) {
                    ProfileSyncWorker repository = mainViewModel.profileSyncWorker;
                    // The request path uses the repository's own settings for the key lock, the
                    // service token and the stored API key.
                    ValroVoSettings settings = repository.prefs;
                    SamsungPlaceKey lockedKey = SamsungPlaceKey.getInstance(settings);
                    // If writeLock() returns false no API-key request is sent; the step then
                    // passes only when getClientId() is non-null.
                    if (lockedKey.writeLock()) {
                        CommonAuthRequest request = new CommonAuthRequest();
                        request.setCommonAuth(ServiceToken.getInstance(settings));
                        Call<Object> call = repository.api.requestApiKey(Build.getSerial(), request);
                        boolean updated = false;
                        try {
                            // The body is re-serialized with Gson and passed to updateApiKey,
                            // together with this request's nonce and a new CipherHelper; a null
                            // result means nothing is stored.
                            Response<Object> response = call.execute();
                            String apiKey = lockedKey.updateApiKey(new CipherHelper(), request.getNonce(),
                                    new Gson().toJson(response.body()));
                            if (apiKey != null) {
                                settings.setSamsungPlaceClientApiKey(apiKey);
                                updated = true;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every path, including the two caught exceptions and any
                            // uncaught one, so this step does not leave the key locked.
                            lockedKey.writeUnlock();
                        }
                        // TRUE only when updateApiKey returned a key; a caught IOException or
                        // JSONException also ends here as FALSE.
                        return updated ? Single.just(Boolean.TRUE) : Single.just(Boolean.FALSE);
                    }
                    if (lockedKey.getClientId() == null) {
                        return Single.just(Boolean.FALSE);
                    }
                }
                return Single.just(Boolean.TRUE);
            }
            case 2: {
                MainViewModel mainViewModel = this.viewModel;
                // The token counts as valid when one exists and attestation_timestamp has not
                // passed; task 7 renews the token under the inverse of this test.
                boolean tokenValid = mainViewModel.serviceToken.getServiceToken() != null
                        && System.currentTimeMillis() <= mainViewModel.settings.getLong("attestation_timestamp");
                ProfileSyncWorker repository = mainViewModel.profileSyncWorker;
                ValroVoSettings prefs = mainViewModel.settings;
                // Set when the cached profile is still valid and no profile request is needed
                boolean profileChecked = false;
                if (tokenValid) {
                    mainViewModel.accountHelper.getClass();
                    Context context = mainViewModel.context;
                    // The profile is loaded from a fresh settings object; a profileVersion equal
                    // to Version.ZERO is treated as no profile and forces a request.
                    VpnProfile vpnProfile = VpnProfile.load(new ValroVoSettings(context));
                    vpnProfile.getClass();
                    boolean noProfile;
                    synchronized (VpnProfile.class) {
                        noProfile = vpnProfile.profileVersion.equals(Version.ZERO);
                    }
                    // The cached profile is reused only with a valid token, an existing profile,
                    // an unexpired profile_timestamp and a quota status other than 1. The quota is
                    // then refreshed, and its failure fails the step.
                    if (!noProfile && System.currentTimeMillis() <= prefs.getLong("profile_timestamp")
                            && ValroVoUtils2.getQuotaStatus(context) != 1) {
                        if (!mainViewModel.updateQuota()) {
                            return Single.just(Boolean.FALSE);
                        }
                        profileChecked = true;
                    }
                }
                if (!profileChecked) {
                    int profileResult;
                    // Both branches fill the same fields. The enhanced one also sends an empty
                    // blocked-port list and goes to requestEnhancedProfile instead of
                    // requestProfile.
                    if (prefs.isEnhanceYourPrivacy()) {
                        ValroVoSettings settings = repository.prefs;
                        ServiceToken serviceToken = ServiceToken.getInstance(settings);
                        EnhancedProfileRequest request = new EnhancedProfileRequest();
                        // Each request gets a fresh random hex nonce and the current time, next to
                        // the service token and its secret from settings.
                        String nonce = SystemUtils.generateRandomHex();
                        long currentTimeMillis = System.currentTimeMillis();
                        request.setBlockedPorts(new ArrayList<>());
                        request.setAgreedTosVersion(settings.getTermsAndConditionsVersion().version);
                        request.setAgreedPnVersion(settings.getPrivacyPolicyVersion().version);
                        // The block list version is always sent as 0.0, in both branches.
                        request.setBlockListVersion(new Version("0.0").version);
                        request.setServiceToken(serviceToken.getServiceToken());
                        request.setNonce(nonce);
                        request.setCurrentTime(currentTimeMillis);
                        request.setAuth(serviceToken.getServiceTokenSecret());
                        Context repositoryContext = repository.context;
                        String versionName = SystemUtils.getPackageVersionName(repositoryContext, repositoryContext.getPackageName());
                        // The app version name, the ro.product.model property and
                        // Build.getSerial() are passed alongside the request body.
                        String model = DeviceProperties.get("ro.product.model");
                        String deviceId = Build.getSerial();
                        // The call is made inside syncProfile; this step only sees the int code
                        // that the checks below act on.
                        profileResult = repository.syncProfile(
                                repository.api.requestEnhancedProfile(versionName, model, deviceId, request));
                    } else {
                        ValroVoSettings settings = repository.prefs;
                        ServiceToken serviceToken = ServiceToken.getInstance(settings);
                        ProfileRequest request = new ProfileRequest();
                        String nonce = SystemUtils.generateRandomHex();
                        long currentTimeMillis = System.currentTimeMillis();
                        request.setAgreedTosVersion(settings.getTermsAndConditionsVersion().version);
                        request.setAgreedPnVersion(settings.getPrivacyPolicyVersion().version);
                        request.setBlockListVersion(new Version("0.0").version);
                        request.setServiceToken(serviceToken.getServiceToken());
                        request.setNonce(nonce);
                        request.setCurrentTime(currentTimeMillis);
                        request.setAuth(serviceToken.getServiceTokenSecret());
                        Context repositoryContext = repository.context;
                        String versionName = SystemUtils.getPackageVersionName(repositoryContext, repositoryContext.getPackageName());
                        String model = DeviceProperties.get("ro.product.model");
                        String deviceId = Build.getSerial();
                        profileResult = repository.syncProfile(
                                repository.api.requestProfile(versionName, model, deviceId, request));
                    }
                    // A result of -6 is not fatal. The quota is refreshed and the remaining steps
                    // still run. Any other non-zero result fails the task, and -34 is also kept in
                    // errorCode.
                    if (profileResult == -6) {
                        if (!mainViewModel.updateQuota()) {
                            return Single.just(Boolean.FALSE);
                        }
                    } else if (profileResult != 0) {
                        if (profileResult == -34) {
                            mainViewModel.errorCode = -34;
                        }
                        return Single.just(Boolean.FALSE);
                    }
                }
                // Read once before the lookup below; the free-trial check later rereads the key,
                // so it sees any value written here.
                int orderCheckState = prefs.getInt("other_devices_order_check_state");
                FreeTrial trial = null;
                // The subscription is looked up only while other_devices_order_check_state is -1.
                // Order state 3 sets the check state to 0 without a call, and state 4 leaves it
                // for a later run.
                if (orderCheckState == -1) {
                    int orderState = prefs.getInt("order_status");
                    if (orderState == 3) {
                        prefs.setOtherDevicesOrderCheckState(0);
                    } else if (orderState != 4) {
                        CommonAuthRequest request = new CommonAuthRequest();
                        request.setCommonAuth(ServiceToken.getInstance(repository.prefs));
                        Call<SubscriptionInfo> call = repository.api.getSubscriptionInfo(request);
                        SubscriptionInfo info;
                        try {
                            // body() is null on a non-success HTTP response, which the check below
                            // treats like a failed call.
                            info = call.execute().body();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            info = null;
                        }
                        // A failed call, an empty body or a missing device list leaves the check
                        // state unchanged, so a later run asks again. Otherwise it is 1 when
                        // another device of the account holds a plan, else 0.
                        if (info != null && info.getOtherDeviceList() != null) {
                            if (info.getOtherDeviceList().size() > 0) {
                                prefs.setOtherDevicesOrderCheckState(1);
                            } else {
                                prefs.setOtherDevicesOrderCheckState(0);
                            }
                        }
                    }
                }
                // The free-trial query runs only when order_status is 1 and
                // recommend_free_trial_timestamp has passed.
                if (prefs.getInt("order_status") == 1 && System.currentTimeMillis() > prefs.getLong("recommend_free_trial_timestamp")) {
                    CommonAuthRequest request = new CommonAuthRequest();
                    request.setCommonAuth(ServiceToken.getInstance(repository.prefs));
                    Call<FreeTrial> call = repository.api.getFreeTrial(request);
                    try {
                        // A failed call or a null body leaves trial null, so the timestamp is not
                        // moved and the next run asks again.
                        trial = call.execute().body();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (trial != null) {
                        // Next recommendation check in 14 days
                        prefs.setRecommendFreeTrialTimestamp(System.currentTimeMillis() + 1209600000L);
                        // A promotion turns on the popup and promotion_available and hides the tip
                        // card. Otherwise both are off, and the tip card shows only when a trial
                        // exists and other_devices_order_check_state is not 1, so a plan found on
                        // another device above already hides it.
                        if (trial.isPromotion()) {
                            prefs.putValue("show_free_trial_promotion_popup", Boolean.toString(true));
                            prefs.setShowRecommendFreeTrialTipCard(false);
                            prefs.putValue("promotion_available", Boolean.toString(true));
                        } else {
                            prefs.putValue("show_free_trial_promotion_popup", Boolean.toString(false));
                            prefs.putValue("promotion_available", Boolean.toString(false));
                            if (trial.isExist() && prefs.getInt("other_devices_order_check_state") != 1) {
                                prefs.setShowRecommendFreeTrialTipCard(true);
                            } else {
                                prefs.setShowRecommendFreeTrialTipCard(false);
                            }
                        }
                    }
                }
                // The subscription and free-trial lookups never fail the step; once the profile
                // part passes, the result is TRUE.
                return Single.just(Boolean.TRUE);
            }
            case 3: {
                MainViewModel mainViewModel = this.viewModel;
                AbstractSettings abstractSettings = mainViewModel.settings;
                // A consent check is due when pn_user_consent_required is set or
                // announce_stat_timestamp has passed.
                boolean consentCheckDue = abstractSettings.getBoolean("pn_user_consent_required")
                        || System.currentTimeMillis() > abstractSettings.getLong("announce_stat_timestamp");
                mainViewModel.accountHelper.getClass();
                SamsungAccountHelper accountHelper = SamsungAccountHelper.getInstance();
                Context context = mainViewModel.context;
                // The flag given to updateToken is true when the stored account token reports
                // isSaUpdateNeeded() or a consent check is due.
                boolean refresh = SamsungAccountToken.getInstance(new ValroVoSettings(context)).isSaUpdateNeeded() || consentCheckDue;
                accountHelper.getClass();
                int accountResult = SamsungAccountHelper.updateToken(context, refresh);
                // Any non-zero account result is kept in errorCode, and the consent step does
                // not run.
                if (accountResult != 0) {
                    mainViewModel.errorCode = accountResult;
                    return Single.just(Boolean.FALSE);
                }
                if (consentCheckDue) {
                    SamsungAccountHelper.getInstance().getClass();
                    int consentResult = SamsungAccountHelper.checkConsent(context);
                    // Consent result 0 clears both the badge and the required flag, so the check
                    // is due again once announce_stat_timestamp has passed. Any result other than
                    // 0 and -34 leaves the flags as they are and still returns TRUE.
                    if (consentResult == 0) {
                        abstractSettings.putValue("privacy_policy_badge_enabled", Boolean.toString(false));
                        abstractSettings.putValue("pn_user_consent_required", Boolean.toString(false));
                        return Single.just(Boolean.TRUE);
                    }
                    if (consentResult == -34) {
                        mainViewModel.errorCode = -34;
                        return Single.just(Boolean.FALSE);
                    }
                }
                return Single.just(Boolean.TRUE);
            }
            case 4: {
                MainViewModel mainViewModel = this.viewModel;
                // The step's result mirrors fetchSubscriptionStatus(); errorCode is left as it is.
                if (!mainViewModel.profileSyncWorker.fetchSubscriptionStatus()) {
                    return Single.just(Boolean.FALSE);
                }
                return Single.just(Boolean.TRUE);
            }
            case 5: {
                MainViewModel mainViewModel = this.viewModel;
                // The step's result mirrors updateQuota().
                if (!mainViewModel.updateQuota()) {
                    return Single.just(Boolean.FALSE);
                }
                return Single.just(Boolean.TRUE);
            }
            case 6: {
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.getClass();
                Logger.log("MainViewModel:sendConsentAgreement");
                // Only a return value of 0 from requestConsentAgreement counts as success.
                if (mainViewModel.profileSyncWorker.requestConsentAgreement() == 0) {
                    return Single.just(Boolean.TRUE);
                }
                return Single.just(Boolean.FALSE);
            }
            case 7: {
                MainViewModel mainViewModel = this.viewModel;
                AbstractSettings abstractSettings2 = mainViewModel.settings;
                // Any nonzero key_attestation_checked reruns the device check. A pass stores 0, so
                // a device that passed once skips the check later, while a failure stores -2 and
                // is checked again on the next run.
                int attestationChecked = abstractSettings2.getInt("key_attestation_checked");
                Context context = mainViewModel.context;
                SamsungAccountHelper config = mainViewModel.accountHelper;
                int error;
                if (attestationChecked != 0) {
                    config.getClass();
                    boolean teeAvailable = TeeSupport.teePresent;
                    long currentTimeMillis = System.currentTimeMillis();
                    // A keystore type containing sak takes the key attestation path; otherwise
                    // status becomes 0 only when ro.mtk_blowfish_tee_support is 1 and
                    // TeeSupport.teePresent is true.
                    boolean samsungKeystore = DeviceProperties.get("ro.security.keystore.keytype").contains("sak");
                    int status = -2;
                    statusCheck: {
                        if (samsungKeystore) {
                            UnifiedAttestation attestation = UnifiedAttestation.getInstance(context);
                            // A key is generated only when none exists; a negative generateKey()
                            // result leaves the labeled block early, keeping status at -2 and
                            // skipping the timing log.
                            if (!attestation.hasKey() && attestation.generateKey() < 0) {
                                Logger.log("getAttastationStatus: key generation failure ");
                                break statusCheck;
                            }
                            // A non-null attestation over a fresh random nonce is the only success
                            // on this path.
                            if (attestation.attest(SystemUtils.generateRandomHex()) != null) {
                                status = 0;
                            }
                        } else if (TextUtils.equals(DeviceProperties.get("ro.mtk_blowfish_tee_support"), "1") && TeeSupport.teePresent) {
                            status = 0;
                        }
                        Logger.log("getAttestationStatus completed. operation time = "
                                + (System.currentTimeMillis() - currentTimeMillis) + " msec result = " + status);
                    }
                    abstractSettings2.putValue("key_attestation_checked", Integer.toString(status));
                    // Unavailable attestation is reported as -4.
                    if (status != 0) {
                        Logger.log("MainViewModel: Attestation is unavailable");
                        error = -4;
                    } else {
                        error = 0;
                    }
                } else {
                    error = 0;
                }
                if (error != 0) {
                    mainViewModel.errorCode = error;
                    return Single.just(Boolean.FALSE);
                }
                config.getClass();
                // This runs even when the device check is skipped: putAttestationData with nonce
                // testNonce and an empty JSONObject returning -1 also gives -4.
                if (CommonUtils.putAttestationData(UnifiedAttestation.getInstance(context), "testNonce", new JSONObject()) == -1) {
                    mainViewModel.errorCode = -4;
                    return Single.just(Boolean.FALSE);
                }
                // The token is renewed only when it is missing or past attestation_timestamp; a
                // nonzero result from updateServiceToken() becomes errorCode.
                if (mainViewModel.serviceToken.getServiceToken() == null
                        || System.currentTimeMillis() > mainViewModel.settings.getLong("attestation_timestamp")) {
                    int updateServiceToken = mainViewModel.profileSyncWorker.updateServiceToken();
                    if (updateServiceToken != 0) {
                        mainViewModel.errorCode = updateServiceToken;
                        return Single.just(Boolean.FALSE);
                    }
                }
                return Single.just(Boolean.TRUE);
            }
            case 8: {
                MainViewModel mainViewModel = this.viewModel;
                // Any nonzero result from checkAnnouncement is kept in errorCode and fails the
                // step.
                int result = CommonUtils.checkAnnouncement(mainViewModel.context, mainViewModel.profileSyncWorker, mainViewModel.settings, mainViewModel.accountHelper);
                if (result != 0) {
                    mainViewModel.errorCode = result;
                    return Single.just(Boolean.FALSE);
                }
                return Single.just(Boolean.TRUE);
            }
            // Returns the task 10 source subscribed on the io scheduler. The totals are not computed in
            // this call.
            case 9: {
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.getClass();
                MainViewModelTask mainViewModelTask = new MainViewModelTask(mainViewModel, 10);
                Single source = Single.defer(mainViewModelTask);
                Scheduler scheduler = Schedulers.io();
                return source.subscribeOn(scheduler);
            }
            default: {
                MainViewModel mainViewModel = this.viewModel;
                // The second element of loadSessions() is read as the list of day groups, each
                // holding its sessions.
                ArrayList sessionDays = (ArrayList) new WifiSessionsHandler(mainViewModel.context).loadSessions().second;
                Calendar instance = Calendar.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                // today is the day start computed for the current time; each group's day start is
                // measured against it in whole days below.
                long today = DateFormatter.getStartTime(instance, currentTimeMillis, 0);
                long toMillis = TimeUnit.DAYS.toMillis(1L);
                long protectionTime = 0L;
                long connectionTime = 0L;
                // Sum up the sessions of the last seven days
                for (int size = sessionDays.size() - 1; size >= 0; size--) {
                    SessionGroup sessionDay = (SessionGroup) sessionDays.get(size);
                    // Rounding absorbs a daylight-saving hour; future-dated days come out negative,
                    // which excludes them. For example, a day starting 172,800,000 ms before today
                    // gives 172,800,000 / 86,400,000 = 2.
                    int daysAgo = (int) Math.round((double) (today - DateFormatter.getStartTime(instance, sessionDay.startTime, 0)) / toMillis);
                    if (daysAgo >= 0 && daysAgo < 7) {
                        ArrayList sessions = sessionDay.sessions;
                        for (int size2 = sessions.size() - 1; size2 >= 0; size2--) {
                            DnsSession dnsSession = (DnsSession) sessions.get(size2);
                            long startTime = dnsSession.startTime;
                            // Only spans whose end comes after the start count; the division into
                            // hours keeps the sign, so zero-length and negative spans are skipped.
                            // Both sums get the raw difference, not hours.
                            if ((dnsSession.getEndTime(currentTimeMillis) - startTime) / 1000.0F / 60.0F / 60.0F > 0.0F) {
                                connectionTime = dnsSession.getEndTime(currentTimeMillis) - dnsSession.startTime + connectionTime;
                                // Protection time adds the same span only for sessions with the
                                // VPN connected or private DNS on, so it never exceeds the
                                // connection total.
                                if (dnsSession.vpnConnected || dnsSession.privateDnsOn) {
                                    protectionTime = dnsSession.getEndTime(currentTimeMillis) - dnsSession.startTime + protectionTime;
                                }
                            }
                        }
                    }
                }
                AbstractSettings abstractSettings3 = mainViewModel.settings;
                abstractSettings3.getClass();
                // Both totals overwrite the stored values as decimal strings in the units of the
                // session times; with no session in range, both are 0.
                abstractSettings3.putValue("protection_total_time", Long.toString(protectionTime));
                abstractSettings3.putValue("wifi_connection_total_time", Long.toString(connectionTime));
                return Single.just(Boolean.TRUE);
            }
        }
    }
}
