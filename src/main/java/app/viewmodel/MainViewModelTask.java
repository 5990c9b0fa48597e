package app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import app.common.PairCombiner;
import app.debug.DebugLog;
import app.device.DeviceProperties;
import app.device2.DateFormatter;
import app.device2.SystemUtils;
import app.json.JsonSerializer;
import app.logging.Logger;
import valrovo.SamsungAccountToken;
import valrovo.Version;
import valrovo.VpnProfile;
import app.repository.ServiceRepository;
import app.valrovo.AbstractSettings;
import app.valrovo.CryptoHelper;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.valrovo.TeeSupport;
import app.valrovo.UnifiedAttestation;
import app.sessions.DnsSession;
import app.sessions.SessionDay;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each instance runs one step chosen by id. Ids 0 to 9 have their own case, and any other id runs
 * the seven-day totals. A failing step stores its code in viewModel.pollIntervalMs before
 * returning FALSE, so callers read that field to learn why.
 */
public final class MainViewModelTask implements Callable {
    public final int id;
    public final MainViewModel viewModel;

    public MainViewModelTask(MainViewModel mainViewModel, int i) {
        this.id = i;
        this.viewModel = mainViewModel;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.id) {
            // Builds task 7 (attestation and service token) and task 3 (account and consent),
            // applies .f(d9.f.a) to each and joins them through PairCombiner(10).
            case 0: {
                p8.b_2[] sources = new p8.b_2[2];
                MainViewModel mainViewModel = this.viewModel;
                MainViewModelTask attestationTask = new MainViewModelTask(mainViewModel, 7);
                p8.b_2 attestationSource = new y8.b_2(attestationTask);
                p8.f scheduler = d9.f.a;
                // The attestation source must stay at index 0 and the consent source at index 1.
                sources[0] = attestationSource.f(scheduler);
                MainViewModelTask consentTask = new MainViewModelTask(mainViewModel, 3);
                sources[1] = new y8.b_2(consentTask).f(scheduler);
                PairCombiner combiner = new PairCombiner(10);
                i5.e_2 zipper = new i5.e_2(combiner);
                return p8.b_2.g(p8.a_2.a, zipper, sources);
            }
            // Requests a new API key only when the stored client id or client secret is empty.
            // Otherwise it reports TRUE without a call.
            case 1: {
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.config.getClass();
                SamsungPlaceKey placeKey = SamsungPlaceKey.getInstance(new ValroVoSettings(mainViewModel.context));
                if (TextUtils.isEmpty(placeKey.getClientId()) || TextUtils.isEmpty(placeKey.getClientSecret())) {
                    ServiceRepository repository = mainViewModel.repository;
                    ValroVoSettings settings = repository.settings;
                    SamsungPlaceKey lockedKey = SamsungPlaceKey.getInstance(settings);
                    // When writeLock() fails, the call is skipped. The result is then TRUE only if
                    // a client id is already present.
                    if (lockedKey.writeLock()) {
                        CommonAuthRequest request = new CommonAuthRequest();
                        request.setCommonAuth(ServiceToken.getInstance(settings));
                        Call<Object> call = repository.api.requestApiKey(SystemUtils.getDeviceId(), request);
                        boolean updated = false;
                        // Network and JSON failures are only logged and give FALSE. The finally
                        // block releases the write lock on every path, including exceptions.
                        try {
                            Response<Object> response = call.execute();
                            // The nonce must come from the same request that was sent. A null key
                            // leaves the settings untouched, and the task reports FALSE.
                            String apiKey = lockedKey.updateApiKey(new CryptoHelper(), request.getNonce(),
                                    new JsonSerializer().serialize(response.body()));
                            if (apiKey != null) {
                                settings.saveApiKey(apiKey);
                                updated = true;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            lockedKey.writeUnlock();
                        }
                        return updated ? p8.b_2.b(Boolean.TRUE) : p8.b_2.b(Boolean.FALSE);
                    }
                    if (lockedKey.getClientId() == null) {
                        return p8.b_2.b(Boolean.FALSE);
                    }
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            // The steps run in order: profile check, subscription order state, free trial. Only
            // the profile step can make this task fail.
            case 2: {
                MainViewModel mainViewModel = this.viewModel;
                // attestation_timestamp acts as an expiry. The token counts as valid until the
                // current time passes it. Task 7 applies the inverse test, so the two must stay
                // consistent.
                boolean tokenValid = mainViewModel.deviceToken.getServiceToken() != null
                        && System.currentTimeMillis() <= mainViewModel.prefs.getLong("attestation_timestamp");
                ServiceRepository repository = mainViewModel.repository;
                ValroVoSettings prefs = mainViewModel.prefs;
                // Set when the cached profile is still valid and no profile request is needed
                boolean profileChecked = false;
                if (tokenValid) {
                    mainViewModel.config.getClass();
                    Context context = mainViewModel.context;
                    VpnProfile vpnProfile = VpnProfile.load(new ValroVoSettings(context));
                    vpnProfile.getClass();
                    boolean noProfile;
                    synchronized (VpnProfile.class) {
                        noProfile = vpnProfile.profileVersion.equals(Version.ZERO);
                    }
                    // The cached profile is reused only if its version is not zero,
                    // profile_timestamp has not passed and the quota status is not 1. In that case
                    // only the quota is refreshed.
                    if (!noProfile && System.currentTimeMillis() <= prefs.getLong("profile_timestamp")
                            && ValroVoUtils2.getQuotaStatus(context) != 1) {
                        if (!mainViewModel.updateQuota()) {
                            return p8.b_2.b(Boolean.FALSE);
                        }
                        profileChecked = true;
                    }
                }
                if (!profileChecked) {
                    int profileResult;
                    // Both branches fill the same fields, and the enhanced request adds an empty
                    // blocked-ports list. The block list version is always sent as "0.0". Keep the
                    // branches in step when adding a field.
                    if (prefs.useEnhancedProfile()) {
                        ValroVoSettings settings = repository.settings;
                        ServiceToken serviceToken = ServiceToken.getInstance(settings);
                        EnhancedProfileRequest request = new EnhancedProfileRequest();
                        String nonce = SystemUtils.generateNonce();
                        long currentTimeMillis = System.currentTimeMillis();
                        request.setBlockedPorts(new ArrayList<>());
                        request.setAgreedTosVersion(settings.getTosVersion().value);
                        request.setAgreedPnVersion(settings.getPnVersion().value);
                        request.setBlockListVersion(new Version("0.0").value);
                        request.setServiceToken(serviceToken.getServiceToken());
                        request.setNonce(nonce);
                        request.setCurrentTime(currentTimeMillis);
                        request.setAuth(serviceToken.getServiceTokenSecret());
                        Context repositoryContext = repository.context;
                        String versionName = SystemUtils.getVersionName(repositoryContext, repositoryContext.getPackageName());
                        String model = DeviceProperties.get("ro.product.model");
                        String deviceId = SystemUtils.getDeviceId();
                        profileResult = repository.handleProfileResponse(
                                repository.api.requestEnhancedProfile(versionName, model, deviceId, request));
                    } else {
                        ValroVoSettings settings = repository.settings;
                        ServiceToken serviceToken = ServiceToken.getInstance(settings);
                        ProfileRequest request = new ProfileRequest();
                        String nonce = SystemUtils.generateNonce();
                        long currentTimeMillis = System.currentTimeMillis();
                        request.setAgreedTosVersion(settings.getTosVersion().value);
                        request.setAgreedPnVersion(settings.getPnVersion().value);
                        request.setBlockListVersion(new Version("0.0").value);
                        request.setServiceToken(serviceToken.getServiceToken());
                        request.setNonce(nonce);
                        request.setCurrentTime(currentTimeMillis);
                        request.setAuth(serviceToken.getServiceTokenSecret());
                        Context repositoryContext = repository.context;
                        String versionName = SystemUtils.getVersionName(repositoryContext, repositoryContext.getPackageName());
                        String model = DeviceProperties.get("ro.product.model");
                        String deviceId = SystemUtils.getDeviceId();
                        profileResult = repository.handleProfileResponse(
                                repository.api.requestProfile(versionName, model, deviceId, request));
                    }
                    // A result of -6 is not fatal. The quota is refreshed and the remaining steps
                    // still run. Any other non-zero result fails the task, and -34 is also kept in
                    // pollIntervalMs.
                    if (profileResult == -6) {
                        if (!mainViewModel.updateQuota()) {
                            return p8.b_2.b(Boolean.FALSE);
                        }
                    } else if (profileResult != 0) {
                        if (profileResult == -34) {
                            mainViewModel.pollIntervalMs = -34;
                        }
                        return p8.b_2.b(Boolean.FALSE);
                    }
                }
                int orderCheckState = prefs.getInt("other_devices_order_check_state");
                FreeTrial trial = null;
                // The subscription is looked up only while other_devices_order_check_state is -1.
                // Order state 3 is reset to 0 without a call, and state 4 is left as it is.
                if (orderCheckState == -1) {
                    int orderState = prefs.getOrderState();
                    if (orderState == 3) {
                        prefs.setOrderState(0);
                    } else if (orderState != 4) {
                        CommonAuthRequest request = new CommonAuthRequest();
                        request.setCommonAuth(ServiceToken.getInstance(repository.settings));
                        Call<SubscriptionInfo> call = repository.api.getSubscriptionInfo(request);
                        SubscriptionInfo info;
                        try {
                            info = call.execute().body();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            info = null;
                        }
                        // A failed call, an empty body or a missing device list leaves the order
                        // state unchanged, so a later run asks again.
                        if (info != null && info.getOtherDeviceList() != null) {
                            if (info.getOtherDeviceList().size() > 0) {
                                prefs.setOrderState(1);
                            } else {
                                prefs.setOrderState(0);
                            }
                        }
                    }
                }
                // The free trial is queried only for order state 1 and only after
                // recommend_free_trial_timestamp has passed.
                if (prefs.getOrderState() == 1 && System.currentTimeMillis() > prefs.getLong("recommend_free_trial_timestamp")) {
                    CommonAuthRequest request = new CommonAuthRequest();
                    request.setCommonAuth(ServiceToken.getInstance(repository.settings));
                    Call<FreeTrial> call = repository.api.getFreeTrial(request);
                    try {
                        trial = call.execute().body();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // A null body, including a failed call, leaves the timestamp unchanged, so the
                    // next run retries instead of waiting 14 days (1,209,600,000 ms).
                    if (trial != null) {
                        // Next recommendation check in 14 days
                        prefs.setFreeTrialTimestamp(System.currentTimeMillis() + 1209600000L);
                        // A promotion overrides the free trial. Without one, the trial is offered
                        // only if it exists and other_devices_order_check_state is not 1.
                        if (trial.isPromotion()) {
                            prefs.putString("show_free_trial_promotion_popup", Boolean.toString(true));
                            prefs.setFreeTrialAvailable(false);
                            prefs.putString("promotion_available", Boolean.toString(true));
                        } else {
                            prefs.putString("show_free_trial_promotion_popup", Boolean.toString(false));
                            prefs.putString("promotion_available", Boolean.toString(false));
                            if (trial.isExist() && prefs.getInt("other_devices_order_check_state") != 1) {
                                prefs.setFreeTrialAvailable(true);
                            } else {
                                prefs.setFreeTrialAvailable(false);
                            }
                        }
                    }
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            // A consent check is due when pn_user_consent_required is set or
            // announce_stat_timestamp has passed. A due check also forces the account token
            // refresh.
            case 3: {
                MainViewModel mainViewModel = this.viewModel;
                AbstractSettings abstractSettings = mainViewModel.prefs;
                boolean consentCheckDue = abstractSettings.getBoolean("pn_user_consent_required")
                        || System.currentTimeMillis() > abstractSettings.getLong("announce_stat_timestamp");
                mainViewModel.config.getClass();
                SamsungAccountHelper accountHelper = SamsungAccountHelper.getInstance();
                Context context = mainViewModel.context;
                boolean refresh = SamsungAccountToken.getInstance(new ValroVoSettings(context)).needsRefresh() || consentCheckDue;
                accountHelper.getClass();
                int accountResult = SamsungAccountHelper.checkAccount(context, refresh);
                // Any non-zero account result is kept in pollIntervalMs, and the consent step does
                // not run.
                if (accountResult != 0) {
                    mainViewModel.pollIntervalMs = accountResult;
                    return p8.b_2.b(Boolean.FALSE);
                }
                if (consentCheckDue) {
                    SamsungAccountHelper.getInstance().getClass();
                    int consentResult = SamsungAccountHelper.checkConsent(context);
                    // Only a result of 0 clears the badge and the required flag. Any result other
                    // than 0 and -34 still lets the task report TRUE.
                    if (consentResult == 0) {
                        abstractSettings.putString("privacy_policy_badge_enabled", Boolean.toString(false));
                        abstractSettings.putString("pn_user_consent_required", Boolean.toString(false));
                        return p8.b_2.b(Boolean.TRUE);
                    }
                    if (consentResult == -34) {
                        mainViewModel.pollIntervalMs = -34;
                        return p8.b_2.b(Boolean.FALSE);
                    }
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            case 4: {
                MainViewModel mainViewModel = this.viewModel;
                if (!mainViewModel.repository.refreshSubscription()) {
                    return p8.b_2.b(Boolean.FALSE);
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            case 5: {
                MainViewModel mainViewModel = this.viewModel;
                if (!mainViewModel.updateQuota()) {
                    return p8.b_2.b(Boolean.FALSE);
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            case 6: {
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.getClass();
                DebugLog.log("MainViewModel:sendConsentAgreement");
                if (mainViewModel.repository.requestConsentAgreement() == 0) {
                    return p8.b_2.b(Boolean.TRUE);
                }
                return p8.b_2.b(Boolean.FALSE);
            }
            // The probe runs only while key_attestation_checked is not 0. After a successful probe
            // stores 0, later runs skip it. A stored -2 makes every run probe again.
            case 7: {
                MainViewModel mainViewModel = this.viewModel;
                AbstractSettings abstractSettings2 = mainViewModel.prefs;
                int attestationChecked = abstractSettings2.getInt("key_attestation_checked");
                Context context = mainViewModel.context;
                SamsungAccountHelper config = mainViewModel.config;
                int error;
                if (attestationChecked != 0) {
                    config.getClass();
                    boolean teeAvailable = TeeSupport.available;
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean samsungKeystore = DeviceProperties.get("ro.security.keystore.keytype").contains("sak");
                    // The status stays -2 after a key generation failure, a null attestation, or
                    // when neither keystore path applies.
                    int status = -2;
                    statusCheck: {
                        if (samsungKeystore) {
                            UnifiedAttestation attestation = UnifiedAttestation.getInstance(context);
                            if (!attestation.hasKey() && attestation.generateKey() < 0) {
                                Logger.log("getAttastationStatus: key generation failure ");
                                // The break skips the timing log but still stores the status
                                // below.
                                break statusCheck;
                            }
                            if (attestation.attest(SystemUtils.generateNonce()) != null) {
                                status = 0;
                            }
                        } else if (TextUtils.equals(DeviceProperties.get("ro.mtk_blowfish_tee_support"), "1") && TeeSupport.available) {
                            status = 0;
                        }
                        Logger.log("getAttestationStatus completed. operation time = "
                                + (System.currentTimeMillis() - currentTimeMillis) + " msec result = " + status);
                    }
                    abstractSettings2.putString("key_attestation_checked", Integer.toString(status));
                    if (status != 0) {
                        Logger.log("MainViewModel: Attestation is unavailable");
                        // Any probe failure is reported as -4.
                        error = -4;
                    } else {
                        error = 0;
                    }
                } else {
                    error = 0;
                }
                if (error != 0) {
                    mainViewModel.pollIntervalMs = error;
                    return p8.b_2.b(Boolean.FALSE);
                }
                config.getClass();
                // The fixed nonce and empty JSON object make this a local self-check. A result of
                // -1 is also reported as -4.
                if (CommonUtils.verifyAttestation(UnifiedAttestation.getInstance(context), "testNonce", new JSONObject()) == -1) {
                    mainViewModel.pollIntervalMs = -4;
                    return p8.b_2.b(Boolean.FALSE);
                }
                // The service token is renewed only when it is missing or attestation_timestamp
                // has passed.
                if (mainViewModel.deviceToken.getServiceToken() == null
                        || System.currentTimeMillis() > mainViewModel.prefs.getLong("attestation_timestamp")) {
                    int updateServiceToken = mainViewModel.repository.updateServiceToken();
                    if (updateServiceToken != 0) {
                        mainViewModel.pollIntervalMs = updateServiceToken;
                        return p8.b_2.b(Boolean.FALSE);
                    }
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            case 8: {
                MainViewModel mainViewModel = this.viewModel;
                int result = CommonUtils.checkServiceState(mainViewModel.context, mainViewModel.repository, mainViewModel.prefs, mainViewModel.config);
                if (result != 0) {
                    mainViewModel.pollIntervalMs = result;
                    return p8.b_2.b(Boolean.FALSE);
                }
                return p8.b_2.b(Boolean.TRUE);
            }
            // Returns the task 10 source with .f(d9.f.a) applied. The totals are not computed in
            // this call.
            case 9: {
                MainViewModel mainViewModel = this.viewModel;
                mainViewModel.getClass();
                MainViewModelTask mainViewModelTask = new MainViewModelTask(mainViewModel, 10);
                y8.b_2 source = new y8.b_2(mainViewModelTask);
                p8.f scheduler = d9.f.a;
                return source.f(scheduler);
            }
            // Sums connection and protection time over today and the six days before it, and
            // stores both in milliseconds.
            default: {
                MainViewModel mainViewModel = this.viewModel;
                ArrayList sessionDays = (ArrayList) new WifiSessionsHandler(mainViewModel.getContext()).loadSessions().second;
                Calendar instance = Calendar.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                long today = DateFormatter.getDayStart(instance, currentTimeMillis, 0);
                long toMillis = TimeUnit.DAYS.toMillis(1L);
                long protectionTime = 0L;
                long connectionTime = 0L;
                // Sum up the sessions of the last seven days
                for (int size = sessionDays.size() - 1; size >= 0; size--) {
                    SessionDay sessionDay = (SessionDay) sessionDays.get(size);
                    // floorDiv makes future-dated days negative, which excludes them. For example,
                    // a day starting 172,800,000 ms before today gives 172,800,000 / 86,400,000 =
                    // 2.
                    int daysAgo = (int) Math.floorDiv(today - DateFormatter.getDayStart(instance, sessionDay.date, 0), toMillis);
                    if (daysAgo >= 0 && daysAgo < 7) {
                        ArrayList sessions = sessionDay.sessions;
                        for (int size2 = sessions.size() - 1; size2 >= 0; size2--) {
                            DnsSession dnsSession = (DnsSession) sessions.get(size2);
                            long startTime = dnsSession.startTime;
                            // Only sessions with a positive duration are counted. The float
                            // division is used only for this sign test.
                            if ((dnsSession.getEndTime(currentTimeMillis) - startTime) / 1000.0F / 60.0F / 60.0F > 0.0F) {
                                connectionTime = dnsSession.getEndTime(currentTimeMillis) - dnsSession.startTime + connectionTime;
                                // Protection time adds only sessions with VPN or DNS active, so it
                                // never exceeds connection time.
                                if (dnsSession.vpnActive || dnsSession.dnsActive) {
                                    protectionTime = dnsSession.getEndTime(currentTimeMillis) - dnsSession.startTime + protectionTime;
                                }
                            }
                        }
                    }
                }
                AbstractSettings abstractSettings3 = mainViewModel.prefs;
                abstractSettings3.getClass();
                abstractSettings3.putString("protection_total_time", Long.toString(protectionTime));
                abstractSettings3.putString("wifi_connection_total_time", Long.toString(connectionTime));
                return p8.b_2.b(Boolean.TRUE);
            }
        }
    }
}
