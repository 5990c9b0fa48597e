/*
 * One NetworkCallback class serves two roles, chosen by callbackType. Type 0 is a single shared
 * instance that registerCallback and unregisterCallback add and remove under lock as the default
 * network callback. When Wi-Fi becomes available it moves the stored status from DISCONNECTED to
 * CONNECTED, and when Wi-Fi internet is validated it unregisters itself and schedules one
 * expedited access point scan job. Any other type watches private DNS: broken DNS or lost Wi-Fi
 * switches private DNS off and unregisters the callback, while a validated Wi-Fi network saves the
 * user's private DNS settings and points them at the VPN profile's host. Both roles share state
 * through ValroVoSettings and the global settings.
 */
package app.valrovo;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.service.quicksettings.TileService;
import android.text.TextUtils;

import com.samsung.android.fast.common.WifiAccessPointScanJobService;
import com.samsung.android.fast.quicksetting.SecureWifiTile;
import logging.Logger;
import app.device2.NetworkUtils;
import app.notification.DeveloperReset;
import app.notification.EventRecord;
import valrovo.VpnProfile;
import state.WifiStatus;
import valrovo.ValroVoUtils;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * The registered type-0 callback, or null when none is registered. It is read and written only
     * while holding lock.
     */
    public static WifiNetworkCallback instance;
    public static final Object lock = new Object();
    // 0: default-network callback for the Wi-Fi scan service, any other value: private DNS callback
    public final int callbackType;
    public final Context context;

    public WifiNetworkCallback(Context context, int callbackType) {
        this.context = context;
        this.callbackType = callbackType;
    }

    /**
     * Does nothing unless checkAutoProtectRequirements passes, and a second call while an instance
     * exists only logs. If registration throws, instance is cleared so a later call can try again.
     */
    public static void registerCallback(final Context context, String caller) {
        synchronized (lock) {
            if (ValroVoUtils2.checkAutoProtectRequirements(context, false)) {
                if (instance == null) {
                    final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    try {
                        instance = new WifiNetworkCallback(context, 0);
                        Logger.info("WifiNetworkCallbackForScanService: registerDefaultNetworkCallback: " + caller);
                        cm.registerDefaultNetworkCallback(instance);
                    } catch (Exception e) {
                        instance = null;
                        Logger.error("WifiNetworkCallbackForScanService: registerNetworkCallback failed: " + e);
                    }
                } else {
                    Logger.info("WifiNetworkCallbackForScanService: registerNetworkCallback already called");
                }
            }
        }
    }

    /**
     * The instance is cleared only after unregistering succeeds. If it throws, instance stays set
     * and registerCallback keeps treating it as registered.
     */
    public static void unregisterCallback(final Context context, String caller) {
        synchronized (lock) {
            if (instance != null) {
                final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    Logger.info("WifiNetworkCallbackForScanService: unregisterNetworkCallback: " + caller);
                    cm.unregisterNetworkCallback(instance);
                    instance = null;
                } catch (Exception e) {
                    Logger.error("WifiNetworkCallbackForScanService: unregisterNetworkCallback failed: " + e);
                }
            }
        }
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.callbackType) {
            case 0:
                super.onAvailable(network);
                if (NetworkUtils.isActiveNetworkWifi(context)) {
                    Logger.info("WifiNetworkCallbackForScanService onAvailable()");
                    final ValroVoSettings settings = new ValroVoSettings(context);
                    // Only DISCONNECTED is promoted, so states such as SECURED or DNS_SECURED are
                    // left alone.
                    if (settings.getWifiStatus() == WifiStatus.DISCONNECTED) {
                        settings.setWifiStatus(WifiStatus.CONNECTED);
                    }
                }
                return;
            default:
                Logger.warning("PrivateDnsHelper: callback onAvailable");
                super.onAvailable(network);
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.callbackType) {
            case 0:
                super.onCapabilitiesChanged(network, networkCapabilities);
                final Context context = this.context;
                if (NetworkUtils.isWifiInternetConnected(context)) {
                    Logger.info("WifiNetworkCallbackForScanService onCapabilitiesChanged() - NET_CAPABILITY_VALIDATED");
                    // This runs once: the first validated Wi-Fi change removes this callback and
                    // clears instance, so a new registerCallback call is needed to listen again.
                    // It unregisters before the checks below, so it stops even when no job gets
                    // scheduled.
                    unregisterCallback(context, "WifiNetworkCallbackForScanService:onCapabilitiesChanged");
                    int securityType = NetworkUtils.getWifiSecurityType(context, null, null);
                    Logger.debug("isEnterpriseWifi security Type: " + securityType);
                    // For these three security type values nothing is scheduled.
                    if (securityType == 9 || securityType == 3 || securityType == 5) {
                        Logger.debug("WifiNetworkCallbackForScanService: Enterprise Wifi connected, no further action required");
                        return;
                    }
                    final ValroVoSettings settings = new ValroVoSettings(context);
                    // The scan job is scheduled only while the service is enabled and
                    // isShowMajorConsentNotify is false.
                    if (ValroVoUtils2.isServiceEnabled(context) && !settings.isShowMajorConsentNotify()) {
                        final int JOB_ID = WifiAccessPointScanJobService.jobId;
                        final JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        // Checks by the same literal id the builder uses, so a job already queued
                        // is left in place rather than being replaced by a new schedule call.
                        if (js.getPendingJob(1383823) != null) {
                            Logger.info("WifiAccessPointScanJobService: job has already been queued");
                            return;
                        }
                        JobInfo.Builder builder = new JobInfo.Builder(1383823, new ComponentName(context, WifiAccessPointScanJobService.class));
                        // Requests an expedited job so the scan can start soon after the
                        // connection is validated.
                        builder.setExpedited(true);
                        js.schedule(builder.build());
                        return;
                    }
                }
                return;
            default:
                Logger.info("PrivateDnsHelper: callback onCapabilitiesChanged - " + networkCapabilities.toString());
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Broken private DNS is detected only by a case-insensitive search for
                // PrivateDnsBroken in the text form of the capabilities.
                if (networkCapabilities.toString().toLowerCase().contains("PrivateDnsBroken".toLowerCase())) {
                    Logger.info("PrivateDnsHelper: private dns is broken");
                    // Private DNS is switched off and the failure notice shown only when the
                    // ValroVoUtils managed check passes. The DNS callback is unregistered either
                    // way.
                    if (ValroVoUtils.isPrivateDnsManagedBySwifi(this.context)) {
                        ValroVoUtils.setPrivateDns(this.context, false);
                        new DeveloperReset(this.context, new ValroVoSettings(this.context)).showNotification("failed", Integer.toString(-1));
                    }
                    ValroVoUtils.unregisterPrivateDnsCallback(this.context);
                    return;
                } else if (!NetworkUtils.isActiveNetworkWifi(this.context) || !networkCapabilities.hasCapability(16)) {
                    Logger.info("PrivateDnsHelper: wifi not available");
                    ValroVoUtils.setPrivateDns(this.context, false);
                    ValroVoUtils.unregisterPrivateDnsCallback(this.context);
                    // When the Wi-Fi radio is still on, the type-0 callback is registered again so
                    // the scan flow resumes once Wi-Fi is validated.
                    if (((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                        registerCallback(this.context, "PrivateDnsHelper:onCapabilitiesChanged");
                        return;
                    }
                    return;
                } else {
                    ValroVoSettings settings = new ValroVoSettings(this.context);
                    WifiStatus state = settings.getWifiStatus();
                    // No change is made when private DNS is already managed or the status is
                    // SECURED or CONNECTING_SECURE.
                    if (ValroVoUtils.isPrivateDnsManagedBySwifi(this.context) || state == WifiStatus.SECURED || state == WifiStatus.CONNECTING_SECURE) {
                        return;
                    }
                    Logger.info("PrivateDnsHelper: notify Private DNS activated");
                    Context context2 = this.context;
                    settings = new ValroVoSettings(context2);
                    NotificationManager notificationManager = (NotificationManager) context2.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels notification id 2 under DeveloperReset.LOCK if it is showing and
                    // marks the ongoing type as -1. Only the first match is handled.
                    synchronized (DeveloperReset.LOCK) {
                        for (StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                            if (sbn.getId() == 2) {
                                notificationManager.cancel(2);
                                settings.setOngoingNotificationType(-1);
                                break;
                            }
                        }
                    }
                    EventRecord.get(14).notify(context2, -1, settings);
                    settings.putValue("dns_protection_canceled", Boolean.toString(false));
                    // remember the user's own private DNS setting before overriding it
                    String dnsMode = Settings.Global.getString(context2.getContentResolver(), "private_dns_mode");
                    Settings.Global.putString(context2.getContentResolver(), "private_dns_original_mode_by_swifi", dnsMode);
                    // Only hostname mode has a specifier worth saving, so for the off or
                    // opportunistic modes only the mode is kept.
                    if ("hostname".equals(dnsMode)) {
                        String dnsSpecifier = Settings.Global.getString(context2.getContentResolver(), "private_dns_specifier");
                        Settings.Global.putString(context2.getContentResolver(), "private_dns_original_value_by_swifi", dnsSpecifier);
                    }
                    VpnProfile profile = VpnProfile.load(settings);
                    // An empty profile URL falls back to VpnProfile.DEFAULT_DNS_HOST.
                    String dnsName = TextUtils.isEmpty(profile.privateDnsUrl) ? VpnProfile.DEFAULT_DNS_HOST : profile.privateDnsUrl;
                    Logger.debug("enabled private dns = " + dnsName);
                    // Mode is set to hostname before the specifier and the app's own on marker are
                    // written.
                    Settings.Global.putString(context2.getContentResolver(), "private_dns_mode", "hostname");
                    Settings.Global.putString(context2.getContentResolver(), "private_dns_specifier", dnsName);
                    Settings.Global.putString(context2.getContentResolver(), "private_dns_by_swifi", "on");
                    // Shortcuts are refreshed with the status read before DNS_SECURED is stored,
                    // and setWifiStatus then refreshes them again if the status changed.
                    app.valrovo.util.ValroVoUtils.updateShortcuts(context2, settings.getWifiStatus());
                    TileService.requestListeningState(context2, new ComponentName(context2, SecureWifiTile.class));
                    settings.setWifiStatus(WifiStatus.DNS_SECURED);
                    ValroVoUtils.updatePrivateDnsState(this.context, true);
                    return;
                }
        }
    }

    @Override
    public void onLost(Network network) {
        final Context context = this.context;
        switch (this.callbackType) {
            case 0:
                // Jobs are canceled only when the active network is no longer Wi-Fi. cancelAll
                // removes every job this app has scheduled, not just the scan job.
                if (!NetworkUtils.isActiveNetworkWifi(context)) {
                    Logger.info("WifiNetworkCallbackForScanService onLost()");
                    int JOB_ID = WifiAccessPointScanJobService.jobId;
                    final JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    js.cancelAll();
                }
                super.onLost(network);
                return;
            default:
                Logger.warning("PrivateDnsHelper: callback onLost");
                super.onLost(network);
                // The DNS callback unregisters itself on any network loss, so it must be
                // registered again to keep watching.
                ValroVoUtils.unregisterPrivateDnsCallback(context);
                return;
        }
    }
}
