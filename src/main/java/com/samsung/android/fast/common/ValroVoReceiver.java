/*
 * Reacts to Wi-Fi, hotspot, MPTCP, locale, boot, app update, account, private DNS, clock and
 * package events by updating stored settings, connection status, notifications, private DNS and
 * the Wi-Fi network callback. onReceive first drops broadcasts based on lock and storage state. It
 * then rebuilds the settings, status store, notifier and sessions handler into the instance
 * fields, and handleIntent dispatches on the action using those fields. registerReceiver2
 * registers one runtime instance for five actions, plus a LauncherApps callback that is handed
 * that same instance. handlePackage, reached through the onPackage methods, keeps the app list
 * store, the app statistics and the monitored uids in step with installs and removals.
 */
package com.samsung.android.fast.common;

import logging.Logger;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.Toast;

import valrovo.VpnProfile;
import valrovo.VpnQuota;
import valrovo.AppStatus;
import valrovo.ProviderUris;

import com.samsung.android.fast.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import status.StatusInfo;

import app.valrovo.WifiSessionStore;
import app.valrovo.WifiNetworkCallback;
import app.valrovo.PackageChangeCallback;
import app.valrovo.AppListStore;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.valrovo.VpnStatusStore;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.CipherHelper;

import app.protection.ProtectionMode;
import state.WifiStatus;

import app.responder.ActionResponder;

import app.notification.DeveloperReset;
import app.notification.EventRecord;

import app.device2.SystemUtils;
import app.device2.NetworkUtils;
import app.device2.CountryLocales;
import app.device2.DirectBootUtils;



import app.stats.WifiSessionsHandler;

import app.calvelin.ValroVoTask;

import session.DnsSession;

import app.prefs.PreferenceHelper;

public class ValroVoReceiver extends BroadcastReceiver {
    /**
     * Static, so it guards registerReceiver2 across all instances in the process; it is set before
     * registration is attempted.
     */
    public static volatile boolean registered;
    /**
     * Replaced by onReceive on each broadcast; the package callbacks can run without onReceive,
     * which is why onPackageChanged creates prefs itself when it is null.
     */
    public ValroVoSettings prefs;
    public VpnStatusStore connectionState;
    public DeveloperReset notifier;
    public WifiSessionsHandler wifiStateHandler;

    /**
     * Created lazily by handlePackage and onPackageChanged and then kept for later calls on the
     * same instance.
     */
    public AppListStore packageDb;

    public ValroVoReceiver() { }

    public static void registerReceiver2(Context context) {
        Logger.debug("Receiver: registerReceiver: registered=" + registered);
        try {
            if (!registered) {
                registered = true;
                ValroVoReceiver receiver = new ValroVoReceiver();
                // Only these five actions reach the runtime instance; handleIntent also handles
                // actions outside this filter.
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                filter.addAction("com.samsung.android.mptcp.MPTCP_STATE");
                filter.addAction("android.net.conn.TETHER_STATE_CHANGED");
                filter.addAction(Intent.ACTION_LOCALE_CHANGED);
                filter.addAction(Intent.ACTION_SHUTDOWN);

                // Registering on the application context ties the receiver to the process rather
                // than to a shorter-lived caller context such as an activity.
                Context receiverContext = context.getApplicationContext();
                // Android 14 and later require an explicit exported flag for receivers registered
                // at runtime; exported lets non-system broadcasts such as the MPTCP action arrive.
                if (Build.VERSION.SDK_INT >= 34/* android 14 */) {
                    receiverContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    receiverContext.registerReceiver(receiver, filter);
                }

                // getSystemService can return null here; the callback is then built but not
                // registered.
                final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                PackageChangeCallback callback = new PackageChangeCallback();
                callback.receiver = receiver;
                callback.context = context;
                if (launcherApps != null) {
                    launcherApps.registerCallback(callback);
                }
            }
        } catch (Exception e) {
            Logger.error("Receiver: registerReceiver - Failed to register: " + e.getMessage());
        }
    }

    /**
     * Arrow cases never fall through, so exactly one case runs, and unlisted actions hit the empty
     * default. Expects onReceive to have filled prefs, connectionState, notifier and
     * wifiStateHandler and to have rejected a null action, since switching on a null string
     * throws.
     */
    public final void handleIntent(final Context context, Intent intent) {
        switch (intent.getAction()) {
            case WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A broadcast without network info is ignored.
                if(networkInfo == null) {
                    return;
                }
                Logger.debug("ValroVoReceiver - wifi state:" + networkInfo.getState()
                        + " Tethering = " + NetworkUtils.getWifiApState2(context)
                        + " detailed state = " + networkInfo.getDetailedState());
                // Losing Wi-Fi tears down protection: the sessions handler is told Wi-Fi is down,
                // the status becomes terminated, every job this app scheduled is cancelled, the
                // callback is removed, all notifications are cleared and private DNS is turned
                // off.
                if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    wifiStateHandler.onWifiStateChanged(false);
                    connectionState.setStatus("terminated", null);
                    int jobId = WifiAccessPointScanJobService.jobId;
                    ((JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();

                    WifiNetworkCallback.unregisterCallback(context, intent.getAction());
                    prefs.setWifiStatus(WifiStatus.DISCONNECTED);
                    notifier.cancelAll();
                    ValroVoUtils.setPrivateDns(context, false);
                } else if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    wifiStateHandler.onWifiStateChanged(true);

                    // Only a DISCONNECTED status is promoted, so any other stored status survives
                    // a reconnect.
                    if (prefs.getWifiStatus() == WifiStatus.DISCONNECTED) {
                        prefs.setWifiStatus(WifiStatus.CONNECTED);
                    }

                    // Free-trial expiry warning, shown when the trial ends within 14 days
                    // (1209600000 ms is 14 × 86,400,000). With 10 days left the difference is
                    // 864,000,000, below the limit, so event 16 is shown and the flag is cleared
                    // so later connects skip it. An already expired trial gives a negative
                    // difference and also triggers it.
                    if (CountryLocales.supportsFreeTrial(prefs)) {
                        ValroVoSettings mPref = prefs;
                        NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if(mPref.isShowFreeTrialExpireNotify()) {
                            // A fresh settings object reads vpn_quota; a null parse result skips
                            // the warning.
                            VpnQuota quota = VpnQuota.parse(new ValroVoSettings(context).queryValue("vpn_quota"));
                            if (quota != null && quota.isTrial) {
                                final long now = System.currentTimeMillis();
                                if (1209600000L > quota.expireTimestamp - now) {
                                    EventRecord.get(16).notify(context, -1, mPref);
                                    mPref.setShowFreeTrialExpireNotify(false);
                                }
                            }
                        }
                    }
                    // In automatic mode the network callback takes over; otherwise this connect
                    // may count toward the Tips notification.
                    if (prefs.getValroVoMode() == ProtectionMode.MODE_AUTO) {
                        WifiNetworkCallback.registerCallback(context, intent.getAction());
                    } else {
                        // -1 is treated as no count yet.
                        int count = prefs.getInt("show_tips_ad_notify");
                        if (count == -1) {
                            count = 0;
                        }
                        // The counter only grows while below 50 and the request fires when it
                        // reaches exactly 50, so it is sent at most once per stored counter.
                        if (count < 50) {
                            // Hour of day in 24-hour form, 0 to 23; only connects from 12:00
                            // through 19:59 count, e.g. 11:59 gives 11 and is skipped, 19:30 gives
                            // 19 and is counted.
                            String timeStamp = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
                            int numTiemStamp = Integer.parseInt(timeStamp);
                            if (numTiemStamp > 11 && numTiemStamp < 20) {
                                // The counter is reread and stored back as a string; when this
                                // step takes it from 49 to 50, the Tips service is started with
                                // the Wi-Fi tip extras and localized title and description.
                                int showCount = prefs.getInt("show_tips_ad_notify");
                                showCount = showCount == -1? 0 : showCount;
                                showCount += 1;
                                prefs.putValue("show_tips_ad_notify", Integer.toString(showCount));
                                if (showCount == 50) {
                                    Intent tipsIntent = new Intent();
                                    tipsIntent.setClassName("com.samsung.android.app.tips", "com.samsung.android.app.tips.TipsIntentService");
                                    tipsIntent.putExtra("tips_extras", 8);
                                    tipsIntent.putExtra("tips_extras2", "WIFI_0003");
                                    tipsIntent.putExtra("tips_extras3", context.getString(R.string.tips_notification_description));
                                    tipsIntent.putExtra("tips_extras4", context.getString(R.string.tips_notification_title));
                                    // A missing Tips package or a refused foreground start is only
                                    // logged, so the broadcast handling is not aborted.
                                    try {
                                        context.startForegroundService(tipsIntent);
                                    } catch (Exception e) {
                                        Logger.info("NotificationTips: startForegroundService exception");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // State 1 means enabled and 0 disabled, as the log lines say; other values are
            // ignored.
            case "com.samsung.android.mptcp.MPTCP_STATE" -> {
                int mptcpState = intent.getIntExtra("mptcp_state", 0);
                if (mptcpState == 1) {
                    Logger.info("Receiver: enabled mptcp ");
                    // While MPTCP is on, the callback is removed and private DNS is turned off.
                    // The canceled flag is stored and the canceled notification shown only when
                    // disablePrivateDns reports true.
                    WifiNetworkCallback.unregisterCallback(context, intent.getAction());

                    final String action = intent.getAction();
                    boolean disabled = ValroVoUtils.disablePrivateDns(context, false);
                    if (disabled) {
                        ValroVoSettings settings = new ValroVoSettings(context);
                        settings.putValue("dns_protection_canceled", Boolean.toString(true));
                        DeveloperReset developerReset = new DeveloperReset(context, settings);
                        developerReset.showNotification("canceled", action);
                    }

                } else if (mptcpState == 0) {
                    Logger.info("Receiver: disabled mptcp");
                    // Protection resumes only if it was canceled, either by the canceled status or
                    // by a true dns_protection_canceled flag; an empty or false flag under another
                    // status leaves the callback unregistered. Notification 6 is shown in every
                    // branch.
                    if (!connectionState.getStatus().equals("canceled")) {
                        String errorState = prefs.queryValue("dns_protection_canceled");
                        if(!TextUtils.isEmpty(errorState) && Boolean.parseBoolean(errorState)) {
                            WifiNetworkCallback.registerCallback(context, intent.getAction());
                        }
                    } else {
                        WifiNetworkCallback.registerCallback(context, intent.getAction());
                    }
                    notifier.showNotification(6);
                }
            }
            // onReceive lets this action through before unlock even with encrypted storage, so it
            // runs while credential storage is still locked.
            case Intent.ACTION_LOCKED_BOOT_COMPLETED -> {
                wifiStateHandler.onWifiStateChanged(NetworkUtils.isActiveNetworkWifi(context));
                ValroVoUtils.disablePrivateDns(context, false);

                // -1 clears the ongoing notification type, which the locale case checks before
                // rebuilding notification 2.
                prefs.setOngoingNotificationType(-1);

                //Reset vpn status to disconnected
                prefs.setWifiStatus(WifiStatus.DISCONNECTED);
                connectionState.setStatus("terminated", null);

                //Register callback to receive the wifi network info when the device is reboot.
                WifiNetworkCallback.registerCallback(context, intent.getAction());

                // onReceive separately reads a direct_boot_mode flag in device-protected
                // preferences to decide whether other actions may run before unlock.
                if (ValroVoUtils2.isStorageEncrypted(context)) {
                    DirectBootUtils.setDirectBootMode(context.createDeviceProtectedStorageContext(), true);
                }

                // Same 14-day trial warning as on a Wi-Fi connect.
                if (CountryLocales.supportsFreeTrial(prefs)) {
                    ValroVoSettings mPref = prefs;
                    NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if(mPref.isShowFreeTrialExpireNotify()) {
                        VpnQuota quota = VpnQuota.parse(new ValroVoSettings(context).queryValue("vpn_quota"));
                        if (quota != null && quota.isTrial) {
                            final long now = System.currentTimeMillis();
                            if (1209600000L > quota.expireTimestamp - now) {
                                EventRecord.get(16).notify(context, -1, mPref);
                                mPref.setShowFreeTrialExpireNotify(false);
                            }
                        }
                    }
                }
            }
            case Intent.ACTION_LOCALE_CHANGED -> {
                // Rebuild the shown notifications
                DeveloperReset helper = notifier;
                // Each active notification is posted again so its text is rebuilt in the new
                // locale.
                StatusBarNotification[] activeNotifications = helper.notificationManager.getActiveNotifications();
                for (StatusBarNotification notification : activeNotifications) {
                    EventRecord type = EventRecord.get(notification.getId());
                    Context helperContext = helper.context;
                    ValroVoSettings helperSettings = helper.settings;
                    // Notification 2 is rebuilt with the stored ongoing type and left as posted
                    // when that type is -1; every other id is rebuilt with -1.
                    if (notification.getId() == 2) {
                        int notificationId = helperSettings.getOngoingNotificationType();
                        if (notificationId > -1) {
                            type.notify(helperContext, notificationId, helperSettings);
                        }
                    } else {
                        type.notify(helperContext, -1, helperSettings);
                    }
                }
                // Shortcuts are refreshed as well, using the current Wi-Fi status.
                app.valrovo.util.ValroVoUtils.updateShortcuts(context, prefs.getWifiStatus());
            }
            case Intent.ACTION_SHUTDOWN -> {
                // On power-off the sessions handler is told Wi-Fi is down, as on a disconnect.
                wifiStateHandler.onWifiStateChanged(false);
            }
            case Intent.ACTION_MY_PACKAGE_REPLACED -> {
                // After this app is updated, cached timestamps, the blocklist version, the
                // announce and update timestamps and the Places API key are zeroed or emptied, and
                // the app list is marked for reload.
                prefs.setAttestationTimestamp(0);
                prefs.setProfileTimestamp(0);
                prefs.setOngoingNotificationType(-1);
                prefs.putValue("vpn_blocklist_version", "0.0");
                prefs.setReloadAppList(true);
                prefs.setReloadAppList(true);
                prefs.setBadgeEnabled(false);
                prefs.putValue("announce_stat_timestamp", Long.toString(0L));
                prefs.setUpdateTimestamp(0L);
                prefs.setShowRecommendAutoProtectTipCard(true);
                prefs.setSamsungPlaceClientApiKey("");
                // The privacy tip card is turned on only when the feature is off and the value was
                // never set (-1), so an earlier choice is kept.
                if (!prefs.isEnhanceYourPrivacy() &&
                        prefs.getShowRecommendEnhancePrivacyTipCard() == -1) {
                    prefs.setShowRecommendEnhancePrivacyTipCard(1);
                }
                // Auto mode with no stored protection level gets level 0; a level that is already
                // set is left alone.
                if (prefs.getValroVoMode() == ProtectionMode.MODE_AUTO &&
                        prefs.getInt("protection_level") == -1) {
                    prefs.setProtectionLevel(0);
                }
                ValroVoUtils.setPrivateDns(context, false);

                ActionResponder.respond(context, new WifiSessionStore(context).getTrustedNetworks());
                // The sessions table is ensured only once the terms were agreed.
                if (prefs.isTermsAndConditionsAgreed()) {
                    wifiStateHandler.ensureSessionsTable();
                }

                // The callback is removed first and re-registered in two cases: status canceled
                // with detail valrovo_major_app_update_required, or status started, which is
                // marked canceled before re-registering. Any other status, e.g. terminated, leaves
                // it unregistered.
                WifiNetworkCallback.unregisterCallback(context, intent.getAction());
                StatusInfo connStatus = connectionState.getStatusInfo();
                String status = connStatus.status;
                if (status.equals("canceled") && connStatus.detail != null
                        && connStatus.detail.equals("valrovo_major_app_update_required")) {
                    WifiNetworkCallback.registerCallback(context, intent.getAction());
                } else if (status.equals("started")) {
                    connectionState.setStatus("canceled", null);
                    WifiNetworkCallback.registerCallback(context, intent.getAction());
                }
            }
            case "com.samsung.android.intent.action.REQUEST_BACKUP_VALROVO" -> {
                // backup secure wifi
                CipherHelper cipherHelper = new CipherHelper();
                WifiSessionStore sessionDb = new WifiSessionStore(context);
                // Backup (mode 0) runs as a ValroVoTask posted to a Handler on the calling
                // thread's looper, so the work starts after onReceive returns.
                Handler handler = new Handler();
                handler.post(new ValroVoTask(cipherHelper, sessionDb,context, intent, 0));
            }
            case "com.samsung.android.intent.action.REQUEST_RESTORE_VALROVO" -> {
                // restore secure wifi
                CipherHelper cipherHelper = new CipherHelper();
                WifiSessionStore sessionDb = new WifiSessionStore(context);
                // Same path as backup, with mode 1 for restore.
                Handler handler = new Handler();
                handler.post(new ValroVoTask(cipherHelper, sessionDb,context, intent, 1));
            }
            case "com.samsung.android.intent.action.PRIVATE_DNS_CHANGED" -> {
                Logger.info("Receiver: handleActionPrivateDnsChanged");

                // Reads the system-wide private DNS mode and hostname.
                String mode = Settings.Global.getString(context.getContentResolver(), "private_dns_mode");
                String host = Settings.Global.getString(context.getContentResolver(), "private_dns_specifier");

                Logger.log("Receiver: handleActionPrivateDnsChanged " + mode);

                // Any mode other than hostname, including a null mode, disables protection. In
                // hostname mode the host must equal the profile's private DNS URL, or
                // DEFAULT_DNS_HOST when that URL is empty, or protection is disabled; e.g. a host
                // the user typed in that differs from the expected one disables it.
                if(!"hostname".equals(mode)) {
                    ValroVoUtils.disablePrivateDns(context, true);
                } else {
                    VpnProfile profile = VpnProfile.load(prefs);
                    String expected = TextUtils.isEmpty(profile.privateDnsUrl) ? VpnProfile.DEFAULT_DNS_HOST : profile.privateDnsUrl;
                    if (!expected.equals(host)) {
                        ValroVoUtils.disablePrivateDns(context, true);
                    }
                }
            }
            case "android.net.conn.TETHER_STATE_CHANGED" -> {
                // Values 10 and 11 match WifiManager's hotspot disabling and disabled states, and
                // 12 and 13 its enabling and enabled states; any other value is only logged.
                int tetherState = NetworkUtils.getWifiApState2(context);
                if (tetherState == 10 || tetherState == 11) {
                    // Hotspot turning off resumes protection under the same rule as MPTCP being
                    // disabled, then shows notification 3.
                    if (!connectionState.getStatus().equals("canceled")) {
                        String errorState = prefs.queryValue("dns_protection_canceled");
                        if(!TextUtils.isEmpty(errorState) && Boolean.parseBoolean(errorState)) {
                            WifiNetworkCallback.registerCallback(context, intent.getAction());
                        }
                    } else {
                        WifiNetworkCallback.registerCallback(context, intent.getAction());
                    }
                    notifier.showNotification(3);
                } else if (tetherState == 12 || tetherState == 13) {
                    // A fully enabled hotspot while the active network is not Wi-Fi resets the
                    // status to terminated. In both on states the callback is removed and private
                    // DNS is disabled, with the canceled flag and notification set only when
                    // disabling succeeded.
                    if(tetherState == 13 && !NetworkUtils.isActiveNetworkWifi(context)) {
                        Logger.info("Enabled Hotspot and Wi-Fi is disconnected, reset reconnect state");
                        connectionState.setStatus("terminated", null);
                    }
                    WifiNetworkCallback.unregisterCallback(context, intent.getAction());

                    final String action = intent.getAction();
                    boolean disabled = ValroVoUtils.disablePrivateDns(context, false);
                    if (disabled) {
                        ValroVoSettings settings = new ValroVoSettings(context);
                        settings.putValue("dns_protection_canceled", Boolean.toString(true));
                        DeveloperReset developerReset = new DeveloperReset(context, settings);
                        developerReset.showNotification("canceled", action);
                    }
                }
                Logger.info("Receiver: Tethering status " + tetherState);
            }
            case "com.samsung.account.SAMSUNGACCOUNT_SIGNIN_COMPLETED" -> {
                // Acts only when an account is present: clears the re-sign-in flag and shows
                // notifications 7 and 4.
                if(SamsungAccountHelper.hasAccount(context)) {
                    prefs.setSaResigninStatus(false);
                    notifier.showNotification(7);
                    notifier.showNotification(4);
                    Logger.info("Receiver: SA signed in");
                }
            }
            case "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_COMPLETED" -> {
                // Same as sign-in, and also re-registers the network callback.
                if(SamsungAccountHelper.hasAccount(context)) {
                    prefs.setSaResigninStatus(false);
                    notifier.showNotification(7);
                    notifier.showNotification(4);
                    WifiNetworkCallback.registerCallback(context, intent.getAction());
                    Logger.info("Receiver: SA resigned in");
                }
            }
            case "com.samsung.account.SAMSUNGACCOUNT_RESIGNIN_VIEW" -> {
                // Marks re-sign-in as needed, only while an account exists.
                if(SamsungAccountHelper.hasAccount(context)) {
                    Logger.info("Receiver: sa resignin needed");
                    prefs.setSaResigninStatus(true);
                }
            }
            case "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED" -> {
                // Runs only when no account remains: developer options, the dev update period and
                // the staging-server flag are reset, private DNS is turned off with a terminated
                // notification if that succeeded, and current settings are reset.
                if(!SamsungAccountHelper.hasAccount(context)) {
                    Logger.info("Receiver: sa signed out");

                    PreferenceHelper.putBoolean(prefs, false, "dev_options_enabled");
                    prefs.putValue("dev_update_period_time","");
                    prefs.putValue("key_using_stg_server", Boolean.toString(false));

                    boolean disabled = ValroVoUtils.disablePrivateDns(context, false);
                    if(disabled) {
                        ValroVoSettings mSettings = new ValroVoSettings(context);
                        DeveloperReset developerReset = new DeveloperReset(context, mSettings);

                        developerReset.showNotification("terminated","com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED");

                    }
                    ValroVoUtils2.resetCurrentSettings(context);
                    // All notifications are cancelled unless notification 4 is still active.
                    if(!notifier.isActive(4)) {
                        Logger.log("cancelNotiFromBroadcast NotificationBuilder: cancleAll()");
                        notifier.cancelAll();
                    }
                }
            }
            case Intent.ACTION_TIME_CHANGED -> {
                // After a clock change, a session is created only when the service and automatic
                // time are both on, no session exists and the active network is Wi-Fi; it is
                // flagged VPN-connected if the VPN is up. If the service or automatic time is off,
                // the last session is deleted, and with both on and a session present nothing
                // changes.
                WifiSessionsHandler sessionsHandler = wifiStateHandler;
                WifiSessionStore sessionDb = sessionsHandler.sessionStore;
                DnsSession session = sessionDb.getLastSession();
                Context targetContext = sessionsHandler.context;
                if(ValroVoUtils2.isServiceEnabled(targetContext) && SystemUtils.isAutoTimeEnabled(targetContext)) {
                    if(session == null && NetworkUtils.isActiveNetworkWifi(targetContext)) {
                        // createSession can return null, in which case nothing is saved.
                        session = sessionsHandler.createSession(null);
                        if(session != null) {
                            if(ValroVoUtils.isValroVoVpnEstablished(targetContext)) {
                                session.vpnConnected = true;
                            }
                            sessionDb.saveSession(session);
                        }
                    }
                } else if(session != null) {
                    sessionDb.deleteSession(session);
                }
            }
            default -> {
            }
        }
    }


    /**
     * Syncs one package into the app list store and the monitored uids, ignoring empty names and
     * this app's own package. On add, a supported package gets an AppStatus; its uid is added to
     * monitoring when insertApp returns true and removed when it returns false, and observers of
     * APPS are notified.
     */
    public final void handlePackage(Context context, boolean added, final String pkg, int userId) {
        if(TextUtils.isEmpty(pkg)) {
            return;
        }
        if(context.getPackageName().equals(pkg)) {
            return;
        }
        if (packageDb == null) {
            packageDb = new AppListStore(context);
        }
        if(added) {
            if (ValroVoUtils2.isSupportedPackage(context, null, pkg, userId, true)) {
                final AppStatus info = ValroVoUtils2.createAppInfo(context, null, pkg, userId);
                if(info != null) {
                    if(packageDb.insertApp(info)) {
                        ValroVoUtils.updateMonitorUids(context, info.uid, true);
                    } else {
                        ValroVoUtils.updateMonitorUids(context, info.uid, false);
                    }

                    context.getContentResolver().notifyChange(ProviderUris.APPS, null);
                    Logger.log("app is added and update monitor");
                }
            }
        } else {
            // userId -1 selects rows of any user other than 0 (user_id!=0), while e.g. userId 10
            // selects user_id=10. Only the first matching row supplies the uid.
            ArrayList<AppStatus> forRemove = this.packageDb.queryApps("package=? and user_id" + (userId == -1 ? "!=?" : "=?"), new String[] {pkg, String.valueOf(userId == -1 ? 0 : userId)});
            AppStatus deleteApp = (forRemove != null && forRemove.size() != 0) ? forRemove.get(0) : null;
            if(deleteApp != null) {
                int uid = deleteApp.uid;
                String packageName = SystemUtils.getPackageNameForUid(context, uid);
                // Statistics are deleted only when the uid no longer maps to a package name.
                // APP_STATS is touched only once the user is unlocked, and SHADOW_APP_STATS only
                // when storage is encrypted.
                if(TextUtils.isEmpty(packageName)) {
                    if (ValroVoUtils2.isUserUnlocked(context)) {
                        context.getContentResolver().delete(ProviderUris.APP_STATS, "uid=?", new String[]{String.valueOf(uid)});
                    }
                    if (ValroVoUtils2.isStorageEncrypted(context)) {
                        context.getContentResolver().delete(ProviderUris.SHADOW_APP_STATS, "uid=?", new String[]{String.valueOf(uid)});
                    }
                    Logger.log("app is removed and removeHistory");
                }
                // App rows are deleted with the same selection, so every matching row goes, not
                // only the first; the lock and encryption checks use the store's own context.
                Context storeContext = packageDb.context;
                if (ValroVoUtils2.isUserUnlocked(storeContext)) {
                    storeContext.getContentResolver().delete(ProviderUris.APPS, "package=? and user_id" + (userId == -1 ? "!=?" : "=?"), new String[] {pkg, String.valueOf(userId == -1 ? 0 : userId)});
                }
                if (ValroVoUtils2.isStorageEncrypted(storeContext)) {
                    storeContext.getContentResolver().delete(ProviderUris.SHADOW_APPS, "package=? and user_id" + (userId == -1 ? "!=?" : "=?"), new String[] {pkg, String.valueOf(userId == -1 ? 0 : userId)});
                }
                context.getContentResolver().notifyChange(ProviderUris.APPS, null);
                Logger.log("app is removed and update monitor");
                // Once a row was found, its uid is removed from monitoring in every case.
                ValroVoUtils.updateMonitorUids(context, uid, false);
            }
        }
    }

    /**
     * Add events go straight to handlePackage with added set.
     */
    public final void onPackageAdded(final int user, final Context context, final String packageName) {
        Logger.log("AppsCallback: onPackageAdded: package=" + packageName + ", userId=" + user);
        handlePackage(context, true, packageName, user);
    }

    public final void onPackageChanged(final int user, final Context context, final String packageName) {
        Logger.log("AppsCallback: onPackageChanged: package=" + packageName + ", userId=" + user);
        // Created here because this path can run on an instance whose prefs onReceive never set.
        if(prefs == null) {
            prefs = new ValroVoSettings(context);
        }
        // For this app's own package, icon setup is marked done only when set_app_icon_completed
        // holds false, so the toast appears once; an empty value skips everything. Whether the
        // icon is on the apps screen picks the created or the disabled toast, and only the created
        // case refreshes shortcuts.
        if (Objects.equals(context.getPackageName(), packageName)) {
            String isChanged = prefs.queryValue("set_app_icon_completed");
            if (!TextUtils.isEmpty(isChanged)) {
                if(!Boolean.parseBoolean(isChanged)) {
                    Logger.debug("AppsCallback: onPackageChanged: setting app icon completed");
                    prefs.putValue("set_app_icon_completed", Boolean.toString(true));
                    if(ValroVoUtils2.isIconOnAppsScreen(context)) {
                        app.valrovo.util.ValroVoUtils.updateShortcuts(context, prefs.getWifiStatus());
                        Toast.makeText(context,String.format(context.getString(R.string.toast_app_icon_is_created), context.getString(R.string.app_name)),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,String.format(context.getString(R.string.toast_app_icon_is_disable), context.getString(R.string.app_name)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            if (packageDb == null) {
                packageDb = new AppListStore(context);
            }
            // Another package that the store lacks for this user is handled as a new install;
            // known packages are left unchanged.
            boolean hasApp = packageDb.hasApp(user, packageName);
            if (!hasApp) {
                Logger.debug("AppsCallback: onPackageChanged: new package=" + packageName);
                handlePackage(context, true, packageName, user);
            }
        }
    }

    /**
     * Removal events go to handlePackage with added false.
     */
    public final void onPackageRemoved(final int user, final Context context, final String packageName) {
        Logger.log("AppsCallback: onPackageRemoved: package=" + packageName + ", userId=" + user);
        handlePackage(context, false, packageName, user);
    }

    /**
     * With encrypted storage and a locked user, every action except LOCKED_BOOT_COMPLETED needs
     * the direct_boot_mode flag in the device-protected lock_boot_status preferences, or it is
     * dropped. Without encrypted storage, everything before unlock is dropped,
     * LOCKED_BOOT_COMPLETED included, and everything is dropped when the bootloader is unlocked.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent == null || intent.getAction() == null) {
            return;
        }
        if(ValroVoUtils2.isStorageEncrypted(context)) {
            if(!ValroVoUtils2.isUserUnlocked(context) && !intent.getAction().equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)) {
                Context deviceContext = context.createDeviceProtectedStorageContext();
                // A context that is not device-protected throws on engineering builds; on other
                // builds it is only logged and the flag is still read.
                if (!deviceContext.isDeviceProtectedStorage()) {
                    if(SystemUtils.isEngBuild()) {
                        throw new IllegalStateException("context must be device protected context");
                    }
                    Logger.error("ontext must be device protected context");
                }
                SharedPreferences prefs = deviceContext.getSharedPreferences("lock_boot_status", Context.MODE_PRIVATE);
                if(!prefs.getBoolean("direct_boot_mode", false)) {
                    Logger.info("Receiver: onReceive - ignored - locked boot completed is not ready for " + intent.getAction());
                    return;
                }
            }
        } else {
            if(!ValroVoUtils2.isUserUnlocked(context)) {
                Logger.info("Receiver: onReceive - ignored - locked boot completed is not ready for " + intent.getAction());
                return;
            }

            if(SystemUtils.isBootloaderUnlocked()) {
                return;
            }
        }
        try {
            Logger.info("Receiver: onReceive - " + intent.getAction());
            // Each broadcast builds fresh helpers into the fields handleIntent uses, replacing
            // those from any earlier broadcast.
            prefs = new ValroVoSettings(context);
            connectionState = new VpnStatusStore(context);
            notifier = new DeveloperReset(context, prefs);
            wifiStateHandler = new WifiSessionsHandler(context);

            handleIntent(context, intent);
        } catch (Exception e) {
            Logger.error("Receiver: onReceive - Error initializing components: " + e.getMessage());
        }
    }
}
