/*
 * Drives VPN start-up as Handler commands on the given Looper: a start command checks the
 * bootloader and Wi-Fi internet, chains to a service-token refresh, then to a profile step that
 * downloads the profile only when the stored one is stale or no longer fits, and finally reports
 * success or an error code to CharonVpnService. Failed token or profile steps are reposted with
 * growing delays and become final after three attempts. terminate() flushes pending commands and
 * puts a quit command first, which notifies the service and clears the termination flag. Each
 * handled command is kept in a short history.
 */
package com.samsung.android.fast.vpn.logic;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.fast.model.response.ServiceToken;

import app.fastapi.ApiKeyException;
import app.fastapi.ConflictException;
import app.fastapi.ErrorResponseException;
import app.fastapi.FastApi;
import app.fastapi.PaymentRequiredException;
import app.fastapi.ServerException;
import app.valrovo.AppListStore;
import common.AppStatusChecker;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.valrovo.StubUpdateChecker;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import logging.Logger;
import valrovo.GeoLocation;
import valrovo.ProviderUris;
import valrovo.SamsungAccountToken;
import valrovo.Version;
import valrovo.VpnProfile;
import valrovo.VpnQuota;
import session.DnsSession;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

public final class VpnServiceControlHandler extends Handler {
    /**
     * Command codes carried in msg.what; terminate() and the quit command clear every code from
     * MSG_START through MSG_SAMSUNG_ACCOUNT_DELETED, so a new code must stay inside that range to
     * be flushed.
     */
    private static final int MSG_START = 1;
    private static final int MSG_SERVICE_TOKEN_UPDATE = 2;
    private static final int MSG_PROFILE_UPDATE = 3;
    private static final int MSG_HANDLER_QUIT = 4;
    private static final int MSG_USER_DATA_SUSPENDED = 6;
    private static final int MSG_SAMSUNG_ACCOUNT_DELETED = 7;

    /**
     * Result codes passed to onProfileUpdateError; the other negative codes come straight from the
     * token and profile helpers and are matched as literals below.
     */
    private static final int RESULT_NO_ERROR = 0;
    private static final int RESULT_SA_UPDATE_FAILED = -7;
    private static final int RESULT_BOOTLOADER_UNLOCKED = -12;
    private static final int RESULT_NO_INTERNET = -23;

    public final Context context;
    public final LinkedList<MessageRecord> messageHistory;
    public final CharonVpnService vpnService;
    public final ValroVoSettings settings;
    /**
     * terminated makes requestStart a no-op and stops the chain from advancing; the quit command
     * resets both flags to false.
     */
    public final AtomicBoolean terminated, quitting;

    /**
     * Attempts counted for the token and profile steps; each also sets its step's backoff delay,
     * is final at 3, and is zeroed by MSG_START and by its own step's success.
     */
    public int profileRetryCount, attestationRetryCount;

    public VpnServiceControlHandler(Context context, Looper looper, CharonVpnService vpnService) {
        super(looper);
        this.context = context;
        this.settings = new ValroVoSettings(context);
        this.vpnService = vpnService;
        this.terminated = new AtomicBoolean(false);
        this.quitting = new AtomicBoolean(false);

        this.messageHistory = new LinkedList<>();
    }

    /**
     * Only the first call after a reset does anything. Pending commands are dropped and the quit
     * command is put at the front so it runs before anything still queued; arg1 1 reaches
     * onShutdownRequested as true.
     */
    public final synchronized void terminate() {
        if (terminated.getAndSet(true)) {
            return;
        }
        for (int i = MSG_START; i <= MSG_SAMSUNG_ACCOUNT_DELETED; ++i) {
            removeMessages(i);
        }

        Logger.log("VpnServiceControlHandler: termination is requested");
        Message msg = obtainMessage();
        msg.what = MSG_HANDLER_QUIT;
        msg.arg1 = 1;
        sendMessageAtFrontOfQueue(msg);
    }

    /**
     * Ignored after terminate() until the quit command has run. arg1 2 travels with the chain into
     * MSG_PROFILE_UPDATE, where it makes fetchProfile send the stored ports; delayed retries carry
     * arg1 0 and so fetch without them.
     */
    public final synchronized void requestStart() {
        if (terminated.get()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_START;
        msg.arg1 = 2;
        sendMessage(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.log(String.format(Locale.ENGLISH,
                "VpnServiceControlHandler: handler command: %d, arg1 %d, arg2 %d",
                msg.what, msg.arg1, msg.arg2));
        MessageRecord record = new MessageRecord(msg);
        // Keep a bounded history of recent commands, newest first
        try {
            // The oldest record is evicted only when more than 64 are already held, so the list
            // peaks at 65 entries; any exception is swallowed so the command is still handled.
            if (messageHistory.size() > 64) {
                messageHistory.removeLast();
            }
            messageHistory.addFirst(record);
        } catch (Exception ignored) {
        }
        // Stays RESULT_NO_ERROR when a step has nothing to refresh, and is saved in the history
        // record at the end.
        int retryValue = RESULT_NO_ERROR;
        switch (msg.what) {
            case MSG_START:
                attestationRetryCount = 0;
                profileRetryCount = 0;

                // Drops duplicate start requests still queued, since this run has just reset the
                // counters.
                removeMessages(MSG_START);
                // An unlocked bootloader is checked before Wi-Fi internet; either one ends the run
                // with its error instead of moving on to the token step.
                if (SystemUtils.isBootloaderUnlocked()) {
                    retryValue = RESULT_BOOTLOADER_UNLOCKED;
                } else if (!NetworkUtils.isWifiInternetConnected(context)) {
                    retryValue = RESULT_NO_INTERNET;
                }
                if (retryValue == RESULT_NO_ERROR) {
                    Message tokenMsg = Message.obtain();
                    tokenMsg.what = MSG_SERVICE_TOKEN_UPDATE;
                    tokenMsg.arg1 = msg.arg1;
                    sendMessage(tokenMsg);
                } else {
                    vpnService.onProfileUpdateError(MSG_START, retryValue);
                }
                break;

            case MSG_SERVICE_TOKEN_UPDATE: {
                // While the user is locked and the account token needs a refresh, this step fails
                // at once with -9 and is not retried.
                boolean isDeviceUnlocked = ValroVoUtils2.isUserUnlocked(context);
                if (!isDeviceUnlocked && SamsungAccountToken.getInstance(settings).isSaUpdateNeeded()) {
                    Logger.write("VpnServiceControlHandler: ServiceToken: SA token not found. Quit immediately in device locked mode");
                    vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, -9);
                    break;
                }

                // Refreshes only when no service token is stored or attestation_timestamp has
                // passed; otherwise retryValue stays 0 and the chain moves on. A -3 from the
                // update check skips the refresh and does not count as an attempt.
                if (ServiceToken.getInstance(settings).getServiceToken() == null ||
                        System.currentTimeMillis() > settings.getLong("attestation_timestamp")) {
                    retryValue = StubUpdateChecker.checkAppUpdate(context);
                    if (retryValue != -3) {
                        retryValue = CommonUtils.updateServiceToken(context, "VpnServiceControlHandler");
                        attestationRetryCount++;
                    }
                }

                // After three counted attempts any failure is final. Otherwise listed codes are
                // reported at once, -21 and -36 become their own commands, -7 retries only while
                // the user is unlocked, and anything else retries after (2^n - 1) seconds, e.g.
                // n=1 waits 1 s, n=2 waits 3 s.
                if (retryValue != RESULT_NO_ERROR) {
                    if (attestationRetryCount >= 3) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, retryValue);
                    } else if (retryValue == -3) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, -3);
                    } else if (retryValue == -9 || retryValue == -11) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, retryValue);
                    } else if (retryValue == -21) {
                        sendEmptyMessage(MSG_USER_DATA_SUSPENDED);
                    } else if (retryValue == -36) {
                        sendEmptyMessage(MSG_SAMSUNG_ACCOUNT_DELETED);
                    } else if (retryValue == -33) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, retryValue);
                    } else if (retryValue == -28) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, retryValue);
                    } else if (retryValue == RESULT_SA_UPDATE_FAILED) {
                        // A zero attestation timestamp makes the next pass refresh the token even
                        // though one is stored.
                        settings.setAttestationTimestamp(0L);
                        if (!ValroVoUtils2.isUserUnlocked(context)) {
                            Logger.write("VpnServiceControlHandler: ServiceToken: sa token update failed. Quit immediately in device locked mode");
                            vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, retryValue);
                        } else {
                            Logger.write("VpnServiceControlHandler:RESULT_SA_UPDATE_FAILED: update service token");
                            sendEmptyMessageDelayed(MSG_SERVICE_TOKEN_UPDATE, ((1L << (long) attestationRetryCount) - 1) * 1000L);
                        }
                    } else {
                        sendEmptyMessageDelayed(MSG_SERVICE_TOKEN_UPDATE, ((1L << (long) attestationRetryCount) - 1) * 1000L);
                    }
                } else if (!terminated.get()) {
                    attestationRetryCount = 0;
                    Message profileMsg = Message.obtain();
                    profileMsg.what = MSG_PROFILE_UPDATE;
                    profileMsg.arg1 = msg.arg1;
                    sendMessage(profileMsg);
                }
                break;
            }

            case MSG_PROFILE_UPDATE:
                Logger.log("VpnServiceControlHandler: no quota check profile version");
                ValroVoSettings settings = this.settings;
                // A stored quota whose expireTimestamp has passed forces a refetch below; a null
                // parse result does not.
                VpnQuota quota = VpnQuota.parse(settings.queryValue("vpn_quota"));
                Context context = this.context;

                // Takes the newest connected Wi-Fi session, from the shadow table while the user
                // is locked; no row or any query error leaves currentSession null, which does not
                // force a refetch.
                final Uri contentUri = ValroVoUtils2.isUserUnlocked(context) ?
                        ProviderUris.WIFI_SESSIONS : ProviderUris.SHADOW_WIFI_SESSIONS;
                DnsSession currentSession = null;
                try (Cursor c = context.getContentResolver().query(contentUri, null,
                        "is_vpn_connected=?",
                        new String[]{"1"},
                        "session_start_time DESC")) {
                    if (c != null && c.moveToFirst()) {
                        String strLoc = c.getString(c.getColumnIndex("location_info"));
                        String bssid = c.getString(c.getColumnIndex("bssid"));
                        String ssid = c.getString(c.getColumnIndex("ssid"));
                        int securityType = c.getInt(c.getColumnIndex("security_type"));
                        long start = c.getLong(c.getColumnIndex("session_start_time"));
                        long end = c.getLong(c.getColumnIndex("session_end_time"));
                        boolean hasWifiTraffic = true;
                        int vpnTriggerMethod = c.getInt(c.getColumnIndex("vpn_trigger_method"));
                        boolean isPrivateDnsOn = c.getInt(c.getColumnIndex("is_private_dns_on")) == 1;
                        boolean isPublicLocation = c.getInt(c.getColumnIndex("is_public_location")) == 1;
                        String resolutionProvider = c.getString(c.getColumnIndex("location_area"));
                        currentSession = new DnsSession(bssid, ssid, securityType, start, end, hasWifiTraffic,
                                vpnTriggerMethod, isPrivateDnsOn, isPublicLocation, resolutionProvider,
                                GeoLocation.fromJson(strLoc));
                    }
                } catch (Exception ignored) {
                    currentSession = null;
                }

                VpnProfile profile = VpnProfile.load(settings);
                boolean isDefaultProfile;
                // A profile still at Version.ZERO counts as the default and is always refetched.
                synchronized (VpnProfile.class) {
                    isDefaultProfile = profile.profileVersion.equals(Version.ZERO);
                }
                // The stored profile is kept only if unexpired (now <= profile_timestamp), its
                // version passes both bounds, the quota is unexpired, and, with the privacy
                // setting on and a session found, that session's SSID equals the current Wi-Fi
                // SSID.
                boolean needsUpdate = true;
                if (!isDefaultProfile && System.currentTimeMillis() <= settings.getLong("profile_timestamp")) {
                    String profileVersionString = settings.queryValue("vpn_profile_version");
                    // Fall back to the default version when none is stored
                    Version profileVersion = TextUtils.isEmpty(profileVersionString) ?
                            new Version("0.1") : new Version(profileVersionString);
                    if (profileVersion.compareVersion(VpnProfile.MIN_VERSION) >= 0
                            && VpnProfile.MAX_VERSION.compareVersion(profileVersion) <= 0
                            && (quota == null || System.currentTimeMillis() < quota.expireTimestamp)
                            && (currentSession == null || !settings.isEnhanceYourPrivacy()
                                    || currentSession.getSsid().equals(NetworkUtils.getWifiSsid(context)))) {
                        needsUpdate = false;
                    }
                }

                if (needsUpdate) {
                    // Only arg1 2 sends the stored ports; each fetch counts toward the
                    // three-attempt limit.
                    retryValue = fetchProfile(this.context, msg.arg1 == 2, VpnQuota.FREE_PLAN_QUOTA);
                    profileRetryCount++;
                }

                // A terminate() that arrived during the fetch drops the result without notifying
                // the service.
                if (terminated.get()) {
                    break;
                }

                // Same policy as the token step: three attempts are final, listed codes are
                // reported at once, others retry after (2^n - 1) seconds. -33, -28 and -34 are
                // reported under the token command, not the profile command.
                if (retryValue != RESULT_NO_ERROR) {
                    if (profileRetryCount >= 3) {
                        vpnService.onProfileUpdateError(msg.what, retryValue);
                    } else if (retryValue == -3) {
                        vpnService.onProfileUpdateError(MSG_PROFILE_UPDATE, -3);
                    } else if (retryValue == -6) {
                        vpnService.onProfileUpdateError(msg.what, retryValue);
                    } else if (retryValue == -33) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, retryValue);
                    } else if (retryValue == -28) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, -28);
                    } else if (retryValue == -34) {
                        vpnService.onProfileUpdateError(MSG_SERVICE_TOKEN_UPDATE, -34);
                    } else if (retryValue == -35) {
                        vpnService.onProfileUpdateError(msg.what, retryValue);
                    } else {
                        sendEmptyMessageDelayed(MSG_PROFILE_UPDATE, ((1L << (long) profileRetryCount) - 1) * 1000L);
                    }
                } else {
                    profileRetryCount = 0;

                    Context context1 = this.context;

                    AppListStore listStore = new AppListStore(context1);
                    ValroVoSettings valroVoSettings = this.settings;

                    // An unset flag counts as true, so a run with no stored flag builds the list;
                    // the flag is cleared first, then user 0's apps are replaced with the current
                    // launchable apps.
                    String reload = valroVoSettings.queryValue("reload_app_list");
                    if (TextUtils.isEmpty(reload) || Boolean.parseBoolean(reload)) {
                        Logger.log("VpnServiceControlHandler: initPerAppList");
                        valroVoSettings.setReloadAppList(false);
                        ArrayList apps = ValroVoUtils2.getLaunchableApps(context1);

                        listStore.deleteAppsForUser(0);
                        listStore.insertApps(apps);
                    }

                    // Quota status 3 maps to -6, 2 to -15 and 1 to -26; any other value reports
                    // the profile as ready.
                    int quotaStatus = ValroVoUtils2.getQuotaStatus(this.context);
                    int errorCode = 0;
                    if (quotaStatus == 3) {
                        errorCode = -6;
                    } else if (quotaStatus == 2) {
                        errorCode = -15;
                    } else if (quotaStatus == 1) {
                        errorCode = -26;
                    }

                    if (errorCode != RESULT_NO_ERROR) {
                        vpnService.onProfileUpdateError(MSG_PROFILE_UPDATE, errorCode);
                    } else {
                        vpnService.onProfileUpdated();
                    }
                }
                break;

            case MSG_HANDLER_QUIT:
                Logger.log("VpnServiceControlHandler: receive quitting request");
                vpnService.onShutdownRequested(msg.arg1 == 1);

                // Taken under the same lock as terminate() and requestStart, so once the flags are
                // cleared and leftovers dropped, a later start runs normally.
                synchronized (this) {
                    quitting.set(false);
                    terminated.set(false);
                    for (int i = MSG_START; i <= MSG_SAMSUNG_ACCOUNT_DELETED; ++i) {
                        removeMessages(i);
                    }
                }

                break;

            // Posted by the token step for result -21.
            case MSG_USER_DATA_SUSPENDED:
                vpnService.onUserDataSuspended();
                break;

            // Posted by the token step for result -36.
            case MSG_SAMSUNG_ACCOUNT_DELETED:
                vpnService.onSamsungAccountDeleted();
                break;
        }
        // Stamps the record with the completion time and the step's result code.
        record.elapsed = System.currentTimeMillis();
        record.retries = retryValue;
    }

    // Downloads the VPN profile and stores it; on failure the stored profile is reset.
    private int fetchProfile(Context context, boolean withServerParams, VpnQuota freePlanQuota) {
        // Uses a fresh settings instance and the stored profile. Returns 0 or a negative code; the
        // zeroed profile timestamp on failure makes the next profile step fetch again.
        ValroVoSettings settings = new ValroVoSettings(context);
        FastApi api = new FastApi(context);
        ServiceToken token = ServiceToken.getInstance(settings);
        VpnProfile profile = VpnProfile.load(settings);
        int result;
        try {
            try {
                // Sends the stored ikePort and nattPort only when withServerParams is set,
                // otherwise an empty array.
                JSONArray params = new JSONArray();
                if (withServerParams) {
                    params.put(profile.ikePort);
                    params.put(profile.nattPort);
                }
                String response = api.fetchProfile(token.getServiceToken(), token.getServiceTokenSecret(),
                        System.currentTimeMillis(), SystemUtils.generateRandomHex(), new Version("0.0"),
                        SystemUtils.getPackageVersionName(context, context.getPackageName()),
                        settings.getTermsAndConditionsVersion(), settings.getPrivacyPolicyVersion(), params);
                // A missing reply or one VpnProfile.applyJson rejects gives -1;
                // CommonUtils.requiresAppUpdate returning true, or an app status of -34, gives -34
                // before anything is saved.
                if (response == null || !VpnProfile.applyJson(response)) {
                    result = -1;
                } else if (CommonUtils.requiresAppUpdate(context, profile.requiredAppVersion)
                        || AppStatusChecker.getInstance().checkStatus(context) == -34) {
                    result = -34;
                } else {
                    // Expiry choice: a dev_update_period_time other than -1 counts minutes from
                    // now (5 gives now + 300000 ms); else a non-positive profileExpireTime falls
                    // back to now + 86400000 ms, one day; else the server's time is kept.
                    if (settings.getLong("dev_update_period_time") != -1) {
                        long now = System.currentTimeMillis();
                        settings.setProfileTimestamp(settings.getLong("dev_update_period_time") * 60000L + now);
                    } else if (profile.profileExpireTime <= 0L) {
                        settings.setProfileTimestamp(System.currentTimeMillis() + 86400000L);
                    } else {
                        settings.setProfileTimestamp(profile.profileExpireTime);
                    }
                    settings.setVpnProfile(profile.toString());
                    Version noVersion = new Version("0.0");
                    // A block list version above 0.0 is stored and marks the app list for rebuild
                    // on the next successful profile step.
                    if (profile.blockListVersion.compareVersion(noVersion) > 0) {
                        settings.putValue("vpn_blocklist_version", profile.blockListVersion.version);
                        settings.setReloadAppList(true);
                    }
                    // planId must parse as an int; a NumberFormatException reaches the Throwable
                    // handler, which resets the profile and rethrows.
                    if (profile.planId != null) {
                        settings.setPurchasedPlanIndex(Integer.parseInt(profile.planId));
                        VpnQuota quota;
                        // Shared profile fields are read under the VpnProfile class lock, as
                        // elsewhere in this class.
                        synchronized (VpnProfile.class) {
                            quota = profile.quota;
                        }
                        settings.setVpnQuota(quota.toString());
                    }
                    Version version;
                    synchronized (VpnProfile.class) {
                        version = profile.profileVersion;
                    }
                    settings.putValue("vpn_profile_version", version.version);
                    result = RESULT_NO_ERROR;
                }
            } catch (ErrorResponseException e) {
                // The app update check's result is returned in place of the error response.
                result = StubUpdateChecker.checkAppUpdate(context);
            } catch (ServerException e) {
                // A token refresh that succeeds still reports -1, so the caller retries the
                // profile with the new token; a failing one passes its own code.
                result = CommonUtils.updateServiceToken(context, "VpnServiceControlHandler");
                if (result == RESULT_NO_ERROR) {
                    result = -1;
                }
            }
        } catch (ApiKeyException e) {
            // -28, -6 and -35 are reported by the caller at once rather than retried.
            result = -28;
        } catch (PaymentRequiredException e) {
            result = -6;
        } catch (ConflictException e) {
            result = -35;
        } catch (JSONException e) {
            e.printStackTrace();
            result = -1;
        } catch (Throwable t) {
            // Any other exception or error resets the stored profile as a failure does, then
            // propagates to handleMessage.
            VpnProfile.clear();
            settings.setProfileTimestamp(0L);
            settings.setVpnProfile("{}");
            throw t;
        }
        if (result != RESULT_NO_ERROR) {
            // Before clearing, -6 replaces the stored quota with the free-plan quota passed in.
            if (result == -6) {
                settings.setVpnQuota(freePlanQuota.toString());
            }
            VpnProfile.clear();
            settings.setProfileTimestamp(0L);
            settings.setVpnProfile("{}");
        }
        return result;
    }
}
