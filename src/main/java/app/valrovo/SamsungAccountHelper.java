/*
 * Wraps the SA account app for this client. It finds the signed-in account and launches the app's
 * activities for adding an account, re-requesting an access token or confirming the password. It
 * also talks to the bound RequestService over AIDL to refresh the token and to check pending
 * consents. updateToken holds the SamsungAccountToken lock while it refreshes the profile name and
 * birthday through a mobile service session, then binds the service, waits on latches with
 * 10-second limits and maps the service's error string to a negative result code.
 * performClientAction turns some of those codes into a user-facing step, handleTokenResult stores
 * a token returned by the activity flow, and checkConsent records consent flags in settings
 * through checkConsentAgreement.
 */
package app.valrovo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.bridge.CacheAndReferrerHelper;
import app.device2.CountryLocales;
import app.device2.SystemUtils;
import app.error.ProfileException;
import app.features.Features;
import logging.Logger;
import app.notification.DeveloperReset;
import app.profile.ProfileResult;
import app.profile.ProfileStub;
import app.session.Session;
import app.session.SessionCache;
import app.util.ParcelUtils;
import valrovo.SamsungAccountToken;
import valrovo.Version;

import com.google.android.gms.internal.measurement.b1_2;
import com.msc.sa.aidl.ISAService;
import com.samsung.android.sdk.mobileservice.profile.Profile;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SamsungAccountHelper {
    /**
     * Extra fields asked of the SA app with every token request. They are sent as "additional"
     * both in the activity intent of requestAccessToken and in the service Bundle of updateToken.
     */
    public static final String[] additionalFields = new String[]{"user_id", "birthday", "cc", "api_server_url", "login_id"};
    /**
     * Listener passed to the last confirmPassword call. Because it is static, each call replaces
     * the previous listener, and it is set even when no account exists and no popup opens.
     */
    public static CacheAndReferrerHelper callback = null;
    public static final SamsungAccountHelper defaultInstance = new SamsungAccountHelper();
    public static SamsungAccountHelper instance;

    /**
     * Creates instance on the first call and returns that same object afterwards; it never returns
     * defaultInstance.
     */
    public static SamsungAccountHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new SamsungAccountHelper();
        return instance;
    }

    /**
     * Returns the name of the first account of type com.osp.app.signin. It returns null when there
     * is no such account, when AccountManager is null, or when reading accounts throws
     * SecurityException, which is logged and swallowed.
     */
    public static String getAccountName(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account samsungAccount = null;
        String accountName = null;
        if (manager != null) {
            try {
                Account[] accounts = manager.getAccountsByType("com.osp.app.signin");
                if (accounts.length > 0) {
                    samsungAccount = accounts[0];
                }
            } catch (SecurityException e) {
                Logger.warn("SecurityException of account");
                e.printStackTrace();
            }
        }
        if (samsungAccount != null) {
            accountName = samsungAccount.name;
        }
        return accountName;
    }

    /**
     * Dispatches a result code from updateToken to the step that can resolve it. -10 opens the SA
     * app's details screen; -9 and -11 relaunch the token activity with the stored token as
     * expired token and the progress UI hidden; -13 launches add-account with request code 1200.
     * Any other code, including the -7 and -14 that updateToken can also return, throws
     * IllegalArgumentException, so callers must filter those out first.
     */
    public static void performClientAction(Activity activity, int actionCode) {
        switch (actionCode) {
            case -10:
                ValroVoUtils2.openAppDetail(activity, "com.osp.app.signin");
                return;
            case -9:
            case -11:
                requestAccessToken(activity, SamsungAccountToken.getInstance(new ValroVoSettings(activity.getApplicationContext())).getAccessToken(), true);
                return;
            case -13:
                try {
                    Intent intent = new Intent("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT");
                    intent.putExtra("client_id", "YOUR_CLIENT_ID");
                    intent.putExtra("mypackage", activity.getPackageName());
                    intent.putExtra("OSP_VER", "OSP_02");
                    intent.putExtra("MODE", "ADD_ACCOUNT");
                    activity.startActivityForResult(intent, 1200);
                    return;
                } catch (ActivityNotFoundException e) {
                    // A missing add-account activity is ignored: nothing starts and no result for
                    // request code 1200 will arrive.
                    return;
                }
            default:
                throw new IllegalArgumentException("invalid sa client action = " + actionCode);
        }
    }

    /**
     * Handles the extras returned by the token activity. Under the token lock it loads the bundle
     * and, only if loading succeeds, persists the serialized token and clears the update-needed
     * flag. If the lock is busy nothing is stored, but the re-sign-in status is still reset, so
     * the next updateToken no longer returns -9 early.
     */
    public static void handleTokenResult(Context context, Intent intent) {
        ValroVoSettings settings = new ValroVoSettings(context);
        SamsungAccountToken saToken2 = SamsungAccountToken.getInstance(settings);
        if (saToken2.acquireLock()) {
            if (saToken2.loadFromBundle(intent.getExtras())) {
                settings.setSaAccessToken(saToken2.toString());
                saToken2.setUpdateNeeded(false);
            }
            saToken2.releaseLock();
        } else {
            Logger.info("SA: handleSamsungAccountSaTokenResult getting lock is failed ");
        }
        // Cleared on both paths; while this status reads true, updateToken returns -9 before doing
        // anything else.
        settings.setSaResigninStatus(false);

        boolean disabled = false;
        NotificationManager nm = (NotificationManager)
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 7 is cancelled only if it is currently active. The check and the cancel
        // share DeveloperReset.LOCK so they act on the same snapshot.
        synchronized (DeveloperReset.LOCK) {
            StatusBarNotification[] sbns = nm.getActiveNotifications();
            for (StatusBarNotification sbn : sbns) {
                if (sbn.getId() == 7) {
                    disabled = true;
                    break;
                }
            }
            if (disabled)
                nm.cancel(7);
        }
    }

    /**
     * Unlike getAccountName, a null AccountManager here throws IllegalStateException instead of
     * yielding false.
     */
    public static boolean hasAccount(Context context) {
        AccountManager manager = AccountManager.get(context);
        if (manager != null) {
            return manager.getAccountsByType("com.osp.app.signin").length > 0;
        } else {
            throw new IllegalStateException("SA package is missing");
        }
    }

    /**
     * Launches the SA token activity with request code 1201. A non-null refreshToken is sent as
     * expired_access_token so the app can replace it, and hideProgress asks for an invisible
     * progress theme. If no activity handles the action, the call does nothing and no result comes
     * back.
     */
    public static void requestAccessToken(Activity activity, String refreshToken, boolean hideProgress) {
        try {
            Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
            intent.putExtra("client_id", "YOUR_CLIENT_ID");
            intent.putExtra("mypackage", activity.getPackageName());
            intent.putExtra("additional", additionalFields);
            if (hideProgress) {
                intent.putExtra("progress_theme", "invisible");
            }
            if (refreshToken != null) {
                intent.putExtra("expired_access_token", refreshToken);
            }
            activity.startActivityForResult(intent, 1201);
            Logger.info("SA: requesting access token using activity...");
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Stores helper in the static callback first, then opens the password-confirmation popup with
     * request code 1203. The popup opens only when at least one account of the SA type exists;
     * with no account, or with the activity missing, nothing is launched.
     */
    public static void confirmPassword(Activity activity, Context context, CacheAndReferrerHelper helper) {
        try {
            callback = helper;
            AccountManager manager = AccountManager.get(context);
            if (manager != null && manager.getAccountsByType("com.osp.app.signin").length > 0) {
                Intent intent = new Intent("com.msc.action.samsungaccount.CONFIRM_PASSWORD_POPUP");
                intent.putExtra("client_id", "YOUR_CLIENT_ID");
                intent.putExtra("theme", "light");
                activity.startActivityForResult(intent, 1203);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Replaces the refund-days tag in a terms text, trying rules in order and stopping at the
     * first match. An account country in refundCountries, or the refund-exempt setting, gives
     * "14"; the seven-day setting gives "seven (7)". Next, a device country in refundCountries, or
     * BR/BRA, gives "14", and US/USA gives "seven (7)"; anything else gives "7". For example, if
     * refundCountries holds "DE", an account country "de" is uppercased, matches and yields "14"
     * before the device country is read. A null text returns an empty string, and a text without
     * the tag comes back unchanged.
     */
    public static String fillRefundDays(Application application, String tos) {
        if (tos == null) {
            return "";
        }
        Logger.info("TOS TAG detected? " + tos.contains("##REFUND_AND_CANCELLATION_DAYS##"));
        ValroVoSettings settings = new ValroVoSettings(application);
        String accountCountry = SamsungAccountToken.getInstance(settings).getCountryCode();
        boolean inRefundCountry = !TextUtils.isEmpty(accountCountry)
                && CountryLocales.refundCountries.contains(accountCountry.toUpperCase());
        if (inRefundCountry || CountryLocales.isRefundExempt(settings)) {
            return tos.replace("##REFUND_AND_CANCELLATION_DAYS##", "14");
        }
        if (CountryLocales.isRefundSevenDays(settings)) {
            return tos.replace("##REFUND_AND_CANCELLATION_DAYS##", "seven (7)");
        }
        String code = CountryLocales.getCountryCode();
        if (!TextUtils.isEmpty(code) && CountryLocales.refundCountries.contains(code.toUpperCase())) {
            return tos.replace("##REFUND_AND_CANCELLATION_DAYS##", "14");
        }
        code = CountryLocales.getCountryCode();
        if (!TextUtils.isEmpty(code)) {
            String upperCode = code.toUpperCase();
            if (TextUtils.equals(upperCode, "BR") || TextUtils.equals(upperCode, "BRA")) {
                return tos.replace("##REFUND_AND_CANCELLATION_DAYS##", "14");
            }
        }
        code = CountryLocales.getCountryCode();
        if (!TextUtils.isEmpty(code)) {
            String upperCode = code.toUpperCase();
            if (TextUtils.equals(upperCode, "US") || TextUtils.equals(upperCode, "USA")) {
                return tos.replace("##REFUND_AND_CANCELLATION_DAYS##", "seven (7)");
            }
        }
        return tos.replace("##REFUND_AND_CANCELLATION_DAYS##", "7");
    }

    /**
     * Refreshes the stored access token through the SA service and returns 0 on success or a
     * negative code. When an update is needed (token flag or force) and the token lock is
     * obtained, it refreshes profile data, requests a new token, persists or clears it by result,
     * and releases the lock.
     */
    public static int updateToken(Context context, boolean force) {
        ValroVoSettings settings = new ValroVoSettings(context);
        SamsungAccountToken token = SamsungAccountToken.getInstance(settings);
        String status = settings.queryValue("sa_resignin_status");
        String message = null;
        int result;

        // The status is stored as text; only a value Boolean.parseBoolean reads as true, such as
        // "true" or "TRUE", triggers the early -9.
        if (!TextUtils.isEmpty(status) && Boolean.parseBoolean(status)) {
            return -9;
        }

        boolean updateRequested = token.isSaUpdateNeeded() || force;
        // Everything in this block runs with the token lock held. The lock is released by the
        // RuntimeException handler after the profile step, or just before the final return.
        if (updateRequested && token.acquireLock()) {

            // Creates the shared holder lazily under its class lock, so concurrent callers see a
            // single instance.
            synchronized (WelcomePermissionItemHolder.class) {
                if (WelcomePermissionItemHolder.instance == null) {
                    WelcomePermissionItemHolder.instance = new WelcomePermissionItemHolder();
                }
            }
            WelcomePermissionItemHolder helper = WelcomePermissionItemHolder.instance;
            Session session = (Session) helper.session;
            // Refresh the profile name and birthday through the mobile service session before asking for a token
            try {
            profileUpdate:
            {
                // A new session is built only when the holder has none or its session is not
                // ready; a ready session is reused and the connect wait is skipped.
                if (session == null || !session.isReady()) {
                    // A fresh latch is made for each connect, since a CountDownLatch cannot be
                    // reset once it has counted down.
                    helper.latch = new CountDownLatch(1);
                    androidx.appcompat.app.v_2 sessionCallback = new androidx.appcompat.app.v_2(15, helper);
                    HashSet<String> serviceSet = new HashSet<>();

                    // AuthService and ProfileService are always requested. SocialService is added
                    // only when profile, auth and social support are all reported for the context.
                    serviceSet.clear();
                    serviceSet.add("AuthService");
                    if (context != null) {
                        if (ParcelUtils.isProfileSupported(context) && Features.isAuthSupported(context)
                                && Features.isSocialSupported(context)) {
                            serviceSet.add("SocialService");
                        }
                        String appId = ParcelUtils.getMetaData(context, context.getPackageName(), "com.samsung.android.mobileservice.AppId");
                        if (appId == null) {
                            ParcelUtils.getMetaData(context, context.getPackageName(), "account_app_id");
                        }
                    }
                    Logger.debug("SeMobileServiceSessionFactory", "set " + "YOUR_CLIENT_ID" + " in factory");
                    serviceSet.add("ProfileService");
                    // A null context leaves session null, and the check below then skips the whole
                    // profile refresh.
                    if (context == null) {
                        Logger.debug("SeMobileServiceSessionFactory", "context is null");
                        session = null;
                    } else {
                        Context applicationContext;
                        session = new Session();
                        session.serviceNames = new HashSet();
                        session.authService = null;
                        session.onConnected = null;
                        session.onDisconnected = null;
                        session.helper = null;
                        session.handler = new androidx.appcompat.app.f(session, Looper.getMainLooper(), 7);
                        applicationContext = context.getApplicationContext();
                        session.context = applicationContext;
                        session.callback = sessionCallback;
                        session.serviceNames.addAll(serviceSet);
                        String simpleName = "YOUR_CLIENT_ID";
                        session.appId = simpleName;
                        boolean isProfileSupport = ParcelUtils.isProfileSupported(applicationContext);
                        session.profileEnabled = isProfileSupport;
                        boolean isAuthSupport = Features.isAuthSupported(applicationContext);
                        session.authEnabled = isAuthSupport;
                        boolean isSocialSupport = Features.isSocialSupported(applicationContext);
                        session.socialEnabled = isSocialSupport;
                        // SessionCache entries are keyed by app id and shared by every session
                        // built with that id. The feature flags of the session that first creates
                        // an entry stay with that entry.
                        SessionCache cache;
                        synchronized (SessionCache.class) {
                            cache = (SessionCache) SessionCache.sessions.get(simpleName);
                            if (cache == null) {
                                cache = new SessionCache(simpleName, isProfileSupport, isAuthSupport, isSocialSupport);
                                SessionCache.sessions.put(simpleName, cache);
                            }
                        }
                        session.cache = cache;
                        session.executor = Executors.newCachedThreadPool();
                        Logger.debug("SeMobileServiceSessionFactory", "build " + serviceSet.toString());
                    }
                    helper.session = session;
                    if (session == null) {
                        Logger.warn("SeMobileServiceHelper: session is null");
                        break profileUpdate;
                    }
                    session.onConnected = new VpnState(helper);
                    session.onDisconnected = new VpnState(helper);
                    session.connect();
                    // await returns false on timeout without throwing, so this catch runs only on
                    // interruption. The readiness check below is what detects a session that never
                    // connected.
                    try {
                        ((CountDownLatch) helper.latch).await(10000, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        Logger.warn("SeMobileServiceHelper: connection timed out");
                    }
                    // If the session is still not ready after the wait, the whole profile step,
                    // including the disconnect, is skipped and the method goes straight to the
                    // token request.
                    Session session2 = (Session) helper.session;
                    if (session2 == null || !session2.isReady()) {
                        break profileUpdate;
                    }
                }
                // With no profile client on the holder, the profile fetch is skipped, but a ready
                // session is still disconnected below.
                b1_2 helper1 = (b1_2) helper.profileClient;
                if (helper1 != null) {
                    helper1.x0("getProfile ");
                    b1_2 profileResult;

                    profileLookup:
                    if (TextUtils.isEmpty(((Session) helper1.e_3).appId)) {
                        helper1.x0("appId is null or empty");
                        androidx.appcompat.app.i_2 status2 = new androidx.appcompat.app.i_2("appId id null or empty");
                        profileResult = new b1_2(status2, null, 10, false);
                    } else {
                        Profile profile;
                        try {
                            // Remote, null-pointer, profile and out-of-memory errors each become a
                            // failure result that carries the error name. Other runtime exceptions
                            // reach the outer handler, which releases the token lock and rethrows.
                            ProfileResult result2 = (ProfileResult) ((Session) helper1.e_3).cache.getService().request((Session) helper1.e_3);
                            profile = ((ProfileStub) result2).getProfile();
                        } catch (RemoteException | NullPointerException | ProfileException e) {
                            Logger.error(e);
                            androidx.appcompat.app.i_2 status2 = new androidx.appcompat.app.i_2("RemoteException");
                            profileResult = new b1_2(status2, null, 10, false);
                            break profileLookup;
                        } catch (OutOfMemoryError e2) {
                            helper1.c1("OutOfMemoryError");
                            androidx.appcompat.app.i_2 status2 = new androidx.appcompat.app.i_2("OutOfMemoryError");
                            profileResult = new b1_2(status2, null, 10, false);
                            break profileLookup;
                        }
                        try {
                            helper1.X0(profile);
                        } catch (IOException e) {
                            helper1.c1("IOException");
                            androidx.appcompat.app.i_2 status2 = new androidx.appcompat.app.i_2("IOException");
                            profileResult = new b1_2(status2, null, 10, false);
                            break profileLookup;
                        }
                        // Setting c to 1 marks success. The check after this block treats any
                        // other value as a failed lookup and leaves userName and userBirthday
                        // unchanged.
                        androidx.appcompat.app.i_2 status2 = new androidx.appcompat.app.i_2(0);
                        status2.c = 1;
                        profileResult = new b1_2(status2, profile, 10, false);
                    }

                    androidx.appcompat.app.i_2 status6 = (androidx.appcompat.app.i_2) profileResult.d_3;
                    if (1 != status6.c) {
                        Logger.error("SeMobileServiceHelper: getProfile failed - " + ((String) status6.d));
                        break profileUpdate;
                    }
                    // The display name joins two profile fields with a space, while the birthday
                    // string joins three fields with no separator.
                    String s1 = ((Profile) profileResult.e_3).d.d + " " + ((Profile) profileResult.e_3).d.e;
                    String s2 = ((Profile) profileResult.e_3).f.c + ((Profile) profileResult.e_3).f.d + ((Profile) profileResult.e_3).f.e;
                    // The token's fields may be written only while this thread holds the token's
                    // write lock. If acquireLock did not take it, IllegalStateException goes to
                    // the outer handler, which releases the lock and rethrows.
                    if (!token.lock.isWriteLockedByCurrentThread()) {
                        throw new IllegalStateException("Can not call without write lock");
                    } else {
                        token.userName = s1;
                        if (!token.lock.isWriteLockedByCurrentThread()) {
                            throw new IllegalStateException("Can not call without write lock");
                        } else {
                            token.userBirthday = s2;
                        }
                    }
                }
                // A break out of the labelled block, from a failed lookup or an unready session,
                // skips this disconnect. The session then stays on the holder and is reused by the
                // next call if it is ready.
                Session session3 = (Session) helper.session;
                if (session3 != null && session3.isReady()) {
                    ((Session) helper.session).disconnect();
                }
            }
            } catch (RuntimeException e) {
                // Releases the lock so that a failure in the profile step does not leave later
                // callers unable to acquire it, then rethrows.
                token.releaseLock();
                throw e;
            }

            // Read after the profile step and sent as expired_access_token so the service can
            // issue a replacement; a null token omits the key.
            String refreshToken = token.getAccessToken();

            // Binds the SA app's RequestService explicitly by package and class name, not by
            // action resolution alone.
            SaServiceConnection connection = new SaServiceConnection();
            Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
            intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
            Logger.info("SA: binding SA service...");
            // A failed bind becomes BIND_FAILURE, which falls into the -7 case of the mapping
            // below.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                message = "BIND_FAILURE";
            } else {
                try {
                    // A timed-out or interrupted wait is not an error by itself; the null check on
                    // the service interface decides whether to go on.
                    connection.connectedLatch.await(10000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // interrupted while waiting for the connection
                }
                ISAService saService = connection.service;
                if (saService == null) {
                    message = "INTERFACE_FAILURE";
                    context.unbindService(connection);
                } else {
                    Bundle arguments = new Bundle();
                    arguments.putStringArray("additional", additionalFields);
                    if (refreshToken != null)
                        arguments.putString("expired_access_token", refreshToken);
                    arguments.putString("scope", "galaxystore.openapi");

                    String callbackId = null;
                    try {
                        SaCallbackReceiver receiver = new SaCallbackReceiver();
                        // registerCallback is tried a second time when the first call returns
                        // null. If the id is still null, the request goes ahead anyway and no
                        // unregister happens.
                        callbackId = saService.registerCallback("YOUR_CLIENT_ID", null, context.getPackageName(), receiver);
                        if (callbackId == null)
                            callbackId = saService.registerCallback("YOUR_CLIENT_ID", null, context.getPackageName(), receiver);

                        // Request code 1201 is the same one requestAccessToken uses for the
                        // activity flow.
                        if (!saService.requestAccessToken(1201, callbackId, arguments)) {
                            message = "API failure";
                        } else {
                            Logger.info("SA: requesting access token using service...");

                            boolean processed;
                            try {
                                // Waits up to 10 seconds for the receiver. A timeout or
                                // interruption gives "timeout", which maps to -14.
                                processed = receiver.latch.await(10000, TimeUnit.MILLISECONDS);
                            } catch (Exception e) {
                                processed = false;
                            }

                            if (!processed) {
                                message = "timeout";
                            } else if (receiver.resultBundle != null) {
                                if (!SamsungAccountToken.getInstance(new ValroVoSettings(context)).loadFromBundle(receiver.resultBundle))
                                    message = "update-failed";
                            } else {
                                // With no bundle and no timeout, the service's error code string
                                // drives the mapping below.
                                message = receiver.errorCode;
                            }
                        }
                    } catch (RemoteException e) {
                        message = e.getMessage();
                    } catch (Exception e) {
                        message = e.getMessage();
                    }

                    // A failure to unbind overwrites message, so a token that was
                    // fetched correctly is still reported as -7.
                    if (callbackId != null) {
                        // A failure to unregister is only logged and does not change the result.
                        try {
                            saService.unregisterCallback(callbackId);
                        } catch (RemoteException e) {
                            Logger.warn("unregister:" + e.getMessage());
                        }
                    }

                    if (connection.connected) {
                        try {
                            context.unbindService(connection);
                        } catch (Exception e) {
                            message = "unbind:" + e.getMessage();
                        }
                    }
                }
            }

            Logger.info("SA: update token (AIDL): result code = " + message);

            // Maps the message to a result code. Null gives 0; SAC_0102, or any message containing
            // USR_3113, gives -13; SAC_0203 gives -10; SAC_0204 and SAC_0402 give -9; SAC_0301 and
            // "timeout" give -14. Anything else gives -7, including BIND_FAILURE,
            // INTERFACE_FAILURE, "API failure" and "update-failed"; for example "SAC_0402" ends as
            // -9.
            if (message != null) {
                if (message.equals("SAC_0102")) {
                    result = -13;
                } else if (message.equals("SAC_0203")) {
                    result = -10;
                } else if (message.equals("SAC_0204") || message.equals("SAC_0402") ) {
                    result = -9;
                } else if (message.equals("SAC_0301") || message.equals("timeout") ) {
                    result = -14;
                } else if (message.contains("USR_3113")) {
                    result = -13;
                } else {
                    result = -7;
                }
            } else {
                result = 0;
            }

            // Only success persists the token and clears the update flag. -13 wipes the token both
            // in memory and in settings, and any other failure keeps the old token.
            if (result == 0) {
                settings.setSaAccessToken(token.toString());
                token.setUpdateNeeded(false);
            } else if (result == -13) {
                token.clear();
                settings.setSaAccessToken("");
            }
            // Released before the analytics call, so tracking does not run under the lock.
            token.releaseLock();
            if (result != 0) {
                // Every failure is tracked as event 171 with the raw message as detail.
                AnalyticsTracker.trackEventWithDetail(171, message);
            }
            return result;
        }

        // Reached when no update was needed or the lock was busy. It returns -7 only when an
        // update was wanted and no token is stored, so a busy lock with an existing token still
        // reports 0.
        if (updateRequested && TextUtils.isEmpty(token.getAccessToken())) return -7;
        return 0;
    }

    /**
     * Asks the SA service which consents the user still has to give, using the stored access token
     * and account country. It returns -34 only when a mandatory consent is pending. Every other
     * outcome returns 0: minor consents, service errors, timeouts, or a missing stored token or
     * country, in which case nothing is bound.
     */
    public static int checkConsent(Context context) {
        SamsungAccountToken saToken = SamsungAccountToken.getInstance(new ValroVoSettings(context));
        String message = null;
        int result;

        Logger.info("SA: check Consent (AIDL):");
        if (!TextUtils.isEmpty(saToken.getAccessToken()) && !TextUtils.isEmpty(saToken.getCountryCode())) {

            String refreshToken = saToken.getAccessToken();
            String app_region = saToken.getCountryCode();
            AbstractSettings settings = new ValroVoSettings(context);

            SaServiceConnection connection = new SaServiceConnection();
            Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
            intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
            Logger.info("SA: binding SA service...");
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                message = "BIND_FAILURE";
            } else {
                try {
                    connection.connectedLatch.await(10000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // interrupted while waiting for the connection
                }
                ISAService saService = connection.service;
                if (saService == null) {
                    message = "INTERFACE_FAILURE";
                    context.unbindService(connection);
                } else {
                    String callbackId = null;
                    try {
                        SaCallbackReceiver callbackReceiver = new SaCallbackReceiver();
                        callbackId = saService.registerCallback("YOUR_CLIENT_ID", null, context.getPackageName(), callbackReceiver);
                        if (callbackId == null)
                            callbackId = saService.registerCallback("YOUR_CLIENT_ID", null, context.getPackageName(), callbackReceiver);

                        Bundle arguments = new Bundle();
                        arguments.putString("client_id", "YOUR_CLIENT_ID");
                        arguments.putString("app_version", SystemUtils.getPackageVersionName(context, context.getPackageName()));
                        // Three-letter ISO codes of the default locale, for example "eng" and
                        // "USA" for en_US.
                        arguments.putString("language", Locale.getDefault().getISO3Language());
                        arguments.putString("region", Locale.getDefault().getISO3Country());
                        // application_region carries the account country from the token, separate
                        // from the device region above.
                        arguments.putString("application_region", app_region);
                        arguments.putString("type", "PN");
                        arguments.putBoolean("use_cache", false);
                        arguments.putString("access_token", refreshToken);
                        arguments.putString("scope", "galaxystore.openapi");

                        // Request code 1204 distinguishes the consent request from the token
                        // request, which uses 1201.
                        if (!saService.requestRequiredConsent(1204, callbackId, arguments)) {
                            message = "API failure";
                        } else {
                            Logger.info("SA: requesting access consent using service...");
                            boolean receipt;
                            try {
                                receipt = callbackReceiver.latch.await(10000, TimeUnit.MILLISECONDS);
                            } catch (Exception e) {
                                receipt = false;
                            }

                            if (!receipt) {
                                message = "timeout";
                            } else if (callbackReceiver.resultBundle != null) {
                                // -34 sets both the privacy badge flag and the
                                // user-consent-required flag, while -41 sets only the badge. A
                                // result of 0 or -7 from checkConsentAgreement leaves message
                                // null, so the method returns 0.
                                result = checkConsentAgreement(context, callbackReceiver.resultBundle);
                                if (result == -34) {
                                    settings.putValue("privacy_policy_badge_enabled", Boolean.toString(true));
                                    settings.putValue("pn_user_consent_required", Boolean.toString(true));
                                    message = "major consent required";
                                } else if (result == -41) {
                                    settings.putValue("privacy_policy_badge_enabled", Boolean.toString(true));
                                    message = "minor consent required";
                                }
                            } else {
                                Logger.info("getdata null... resultcode :ERROR");
                                message = callbackReceiver.errorCode;
                            }
                        }
                    } catch (RemoteException e) {
                        message = e.getMessage();
                    } catch (Exception e) {
                        message = e.getMessage();
                    } finally {
                        // Runs on every path. As in updateToken, an unbind failure replaces
                        // message, while the consent flags written above stay stored either way.
                        try {
                            if (callbackId != null) {
                                try {
                                    saService.unregisterCallback(callbackId);
                                } catch (RemoteException e) {
                                    Logger.warn("unregister:" + e.getMessage());
                                }
                            }
                            if (connection.connected) {
                                try {
                                    context.unbindService(connection);
                                } catch (Exception ex) {
                                    message = "unbind:" + ex.getMessage();
                                }
                            }
                        } catch (Exception e) {
                            message = "Exception";
                        }
                    }
                }
            }

            // "unauthorized" clears the stored token only when the lock can be obtained, and a
            // busy lock keeps it. Both cases, like every message other than a pending mandatory
            // consent, return 0.
            if (!TextUtils.isEmpty(message)) {
                if ("major consent required".equals(message)) {
                    result = -34;
                } else if ("unauthorized".equals(message)) {
                    ValroVoSettings settings2 = new ValroVoSettings(context);
                    if (saToken.acquireLock()) {
                        saToken.clear();
                        settings2.setSaAccessToken("");
                        saToken.releaseLock();
                    }
                    result = 0;
                } else {
                    result = 0;
                }
                Logger.info("SA: check Consent (AIDL): result code = " + message);
                return result;
            }
        }
        result = 0;
        return result;
    }

    /**
     * Parses the consent_list JSON from the service bundle. Each entry's id and version are
     * written to settings, so after the loop they hold the last entry's values. Entries with a
     * non-empty type and status "A" in any case set the result to -34 if mandatory and -41
     * otherwise, and a later entry overrides an earlier one: a mandatory "A" followed by an
     * optional "A" returns -41. A missing key or malformed JSON gives -7, keeping values already
     * written; an empty or absent list gives 0.
     */
    public static int checkConsentAgreement(Context context, Bundle bundle) {
        int result = 0;
        AbstractSettings settings = new ValroVoSettings(context);
        try {
            Logger.info("SamsungAccountHelper : checkConsentAgreement");
            String consentList = bundle.getString("consent_list");
            if (!TextUtils.isEmpty(consentList)) {
                Logger.debug(consentList);
                JSONArray array = new JSONArray(consentList);
                if (array.length() != 0) {
                    result = 0;
                    for (int i = 0; i < array.length(); i++) {
                        String id = ((JSONObject) array.get(i)).getString("id");
                        settings.putValue("required_consent_id", id);
                        String type = ((JSONObject) array.get(i)).getString("type");
                        String status = ((JSONObject) array.get(i)).getString("status");
                        String version = ((JSONObject) array.get(i)).getString("version");
                        settings.putValue("pn_user_consent_required_version", new Version(version).version);
                        boolean mandatory = ((JSONObject) array.get(i)).getBoolean("mandatory");
                        if (!(TextUtils.isEmpty(type) || TextUtils.isEmpty(status)) && "A".equalsIgnoreCase(status)) {
                            if (mandatory) {
                                Logger.info("There are consent list for mandatory agreement :" + id);
                                result = -34;
                            } else {
                                Logger.info("There are consent list for non-mandatory agreement :" + id);
                                result = -41;
                            }
                        }
                    }
                } else {
                    result = 0;
                }
            } else {
                Logger.info("SamsungAccountHelper : Required consent is empty");
            }
        } catch (Exception e) {
            Logger.error(e);
            result = -7;
        }
        return result;
    }
}
