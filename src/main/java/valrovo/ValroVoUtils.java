/*
 * Static helpers for three jobs: location and usage-access permission checks, a private DNS mode
 * this app switches through Settings.Global keys, and starting the VPN service and copying
 * provider rows into a local SQLite database. setPrivateDns registers one default-network
 * callback, guarded by privateDnsLock. disablePrivateDns undoes that work: it restores the saved
 * system mode, clears the ownership keys, ends the session record and unregisters the callback.
 * VPN requests reach CharonVpnService as foreground-service intents with an action string. Each
 * sync method reads a cursor from a regular or shadow content URI and writes the rows into one
 * table of the given database; most of them clear that table first.
 */
package valrovo;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.service.quicksettings.TileService;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.fast.R;
import com.samsung.android.fast.quicksetting.SecureWifiTile;
import com.samsung.android.fast.vpn.logic.CharonVpnService;

import app.consent.LocationPermissionDialog;
import app.consent.LocationPermissionDialog2;
import logging.Logger;
import app.notification.DeveloperReset;
import valrovo.CachedValue;
import valrovo.ProviderUris;
import session.DnsSession;
import state.WifiStatus;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import app.stats.WifiSessionsHandler;
import app.valrovo.EventLogUris;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.valrovo.WifiNetworkCallback;
import app.valrovo.WifiSessionStore;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

/**
 * Declared abstract and holds only static members, so callers use it without creating instances;
 * all mutable state is in the static fields below.
 */
public abstract class ValroVoUtils {

    /**
     * The one default-network callback registered while private DNS is on. It is created,
     * registered, unregistered and cleared only inside privateDnsLock, so concurrent enable and
     * disable calls cannot register it twice or unregister an object that was already replaced.
     */
    public static WifiNetworkCallback privateDnsCallback;

    /**
     * Monitor guarding privateDnsCallback; both setPrivateDns and unregisterPrivateDnsCallback
     * hold it across the null check and the ConnectivityManager call.
     */
    public static final Object privateDnsLock = new Object();

    /**
     * Fine, coarse and background location together; callers pass this when both foreground and
     * background access are needed.
     */
    public static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    /**
     * The two foreground permissions. Once both are granted, requestLocationPermissions shows an
     * in-app dialog instead of the system prompt.
     */
    public static final String[] foregroundLocationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Background access alone, for callers that ask for it after foreground access is already
     * held.
     */
    public static final String[] backgroundLocationPermissions = new String[] {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    /**
     * Set to true when requestLocationPermissions launches the system prompt. While it is true,
     * further calls show LocationPermissionDialog2 instead of stacking a second system request.
     */
    public static boolean permissionRequestPending;

    /**
     * Returns null when nothing had to be shown or when the system prompt was launched, and the
     * shown dialog otherwise. Checks run in this order: all requested permissions granted, then
     * the foreground pair granted, then a pending request, and only then a new system request.
     * Example: fine and coarse granted, background not, asking for locationPermissions: the second
     * check applies, so the user sees a rationale dialog or LocationPermissionDialog2 and never
     * the system prompt.
     */
    public static AlertDialog requestLocationPermissions(Activity activity, String[] permissions, int requestCode) {
        if (hasAllPermissions(activity, permissions)) {
            return null;
        }

        // With foreground access already held, the remaining permission is granted through an
        // in-app dialog rather than through requestPermissions.
        if (hasAllPermissions(activity, foregroundLocationPermissions)) {
            // The loop stops at the first permission for which the platform wants a rationale and
            // shows LocationPermissionDialog with the full array and request code.
            for (String permission : permissions) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    LocationPermissionDialog dialog = new LocationPermissionDialog(activity);
                    dialog.requestCode = requestCode;
                    dialog.permissions = permissions;
                    dialog.init();
                    return dialog.show();
                }
            }

            // No permission needed a rationale, so the second dialog type is shown, carrying the
            // same request code.
            return new LocationPermissionDialog2(activity, requestCode).show();
        }

        if (permissionRequestPending) {
            // Skip requesting permission if there is a request pending result
            return new LocationPermissionDialog2(activity, requestCode).show();
        }

        // requestPermissions returns at once and reports the result later through the activity's
        // result callback, so null is returned here and the flag records the open request.
        activity.requestPermissions(permissions, requestCode);
        permissionRequestPending = true;
        return null;
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted. An empty array passes the loop untouched and
     * yields true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasFineLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks AppOpsManager about the usage-stats op for this app's own uid and package name, both
     * taken from ApplicationInfo.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    appInfo.uid, appInfo.packageName);
            // MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS permission. A SecurityException is
            // reported as not granted.
            return (mode == AppOpsManager.MODE_ALLOWED || (mode == AppOpsManager.MODE_DEFAULT
                    && context.checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED));
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Detects the tunnel by interface name rather than by network capabilities. It returns false
     * when ConnectivityManager is missing or reports no active network, even if a matching
     * interface exists.
     */
    public static boolean isValroVoVpnEstablished(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = (cm == null ? null : cm.getActiveNetworkInfo());

        // Interfaces are checked only while there is an active network. Any interface whose name
        // contains "valrovo" counts. Enumeration errors are logged and read as not established.
        if (activeNetwork != null) {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces != null) {
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        // A substring match, so a name such as "valrovo0" counts; the first match
                        // logs and returns.
                        if (networkInterface.getName().contains("valrovo")) {
                            Logger.log("Secure Wi-Fi VPN established");
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("Failed to get network interfaces, ignored");
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns false without touching anything unless "private_dns_by_swifi" is "on"; otherwise it
     * always returns true. With pauseService true, the system's current private DNS mode stays as
     * it is, but the ownership flag and the saved originals are still cleared. The session state,
     * shortcuts, tile, notification and callback are updated in both cases.
     */
    public static boolean disablePrivateDns(Context context, boolean pauseService) {
        if (!isPrivateDnsManagedBySwifi(context)) {
            return false;
        }
        ValroVoSettings settings = new ValroVoSettings(context);
        Logger.log("disabled private dns");
        boolean privateDnsDisabled = true;

        if (!pauseService) {
            // The saved original mode and specifier are read before the writes below reset both
            // keys to empty strings; reading them afterwards would restore empty values.
            String origMode = Settings.Global.getString(
                    context.getContentResolver(), "private_dns_original_mode_by_swifi");
            String origSpecifier = Settings.Global.getString(
                    context.getContentResolver(), "private_dns_original_value_by_swifi");

            Settings.Global.putString(
                    context.getContentResolver(), "private_dns_mode", origMode);
            // The specifier is written back only for "hostname" mode. For example, a saved mode of
            // "opportunistic" restores just the mode and leaves private_dns_specifier untouched.
            if ("hostname".equals(origMode)) {
                Settings.Global.putString(
                        context.getContentResolver(), "private_dns_specifier", origSpecifier);
            }
        }
        // After these three writes isPrivateDnsManagedBySwifi returns false, so a repeated disable
        // call exits early and changes nothing.
        Settings.Global.putString(context.getContentResolver(), "private_dns_by_swifi", "off");
        Settings.Global.putString(
                context.getContentResolver(), "private_dns_original_mode_by_swifi", "");
        Settings.Global.putString(
                context.getContentResolver(), "private_dns_original_value_by_swifi", "");

        // Shortcuts are refreshed with the Wi-Fi status read before setWifiStatus below overwrites
        // it. requestListeningState asks the system to bind the quick-settings tile so it can
        // refresh its state.
        app.valrovo.util.ValroVoUtils.updateShortcuts(context, settings.getWifiStatus());
        TileService.requestListeningState(
                context, new ComponentName(context, SecureWifiTile.class));

        // The stored status is recomputed only from whether the active network is Wi-Fi: CONNECTED
        // if it is, DISCONNECTED otherwise.
        settings.setWifiStatus(NetworkUtils.isActiveNetworkWifi(context) ?
                WifiStatus.CONNECTED : WifiStatus.DISCONNECTED);

        // Passing false ends the current private-DNS session record and, while on Wi-Fi, opens a
        // plain successor session.
        updatePrivateDnsState(context, false);

        NotificationManager nm = (NotificationManager)
                context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Scans the active notifications under DeveloperReset.LOCK and cancels id 14 only if it is
        // currently posted; break stops after the first match.
        synchronized (DeveloperReset.LOCK) {
            for (StatusBarNotification n : nm.getActiveNotifications()) {
                if (n.getId() == 14) {
                    nm.cancel(14);
                    break;
                }
            }
        }

        // The network callback is removed last, after the settings and session records reflect the
        // disabled state.
        unregisterPrivateDnsCallback(context);

        return privateDnsDisabled;
    }
    /**
     * Enabling succeeds only when the device mode is off or opportunistic. It registers the
     * callback at most once and returns true even when ConnectivityManager is null. Any other
     * case, a disable request or a device already in another mode, goes to disablePrivateDns
     * without pausing. Example: enable=true with mode "hostname" makes isPrivateDnsAvailable
     * false, and the call returns false unless this app had set the ownership flag.
     */
    public static boolean setPrivateDns(Context context, boolean enable) {
        Logger.log("ValroVoUtils: setPrivateDns enable = " + enable);

        if (enable && isPrivateDnsAvailable(context)) {
            synchronized (privateDnsLock) {
                // The null check inside the lock makes a repeated enable a no-op that still
                // returns true.
                if (privateDnsCallback == null) {
                    privateDnsCallback = new WifiNetworkCallback(context, 1);

                    ConnectivityManager cm = (ConnectivityManager)
                            context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (cm != null) {
                        cm.registerDefaultNetworkCallback(privateDnsCallback);
                    }
                }
            }
            return true;
        } else {
            return disablePrivateDns(context, false);
        }
    }

    /**
     * A missing or empty private_dns_mode is treated as "off". Only "off" and "opportunistic"
     * return true; "hostname" or any other value is logged and returns false.
     */
    public static boolean isPrivateDnsAvailable(Context context) {
        String dnsMode = Settings.Global.getString(
                context.getContentResolver(), "private_dns_mode");
        if (TextUtils.isEmpty(dnsMode)) {
            Logger.log("private dns accessed first");
            dnsMode = "off";
        }
        if (dnsMode.equals("off") || dnsMode.equals("opportunistic")) {
            return true;
        } else {
            Logger.log("Private DNS already enabled by device settings");
        }
        return false;
    }

    /**
     * The literal is the receiver of equals, so a missing setting compares as not equal and yields
     * false.
     */
    public static boolean isPrivateDnsManagedBySwifi(Context context) {
        return "on".equals(Settings.Global.getString(
                context.getContentResolver(), "private_dns_by_swifi"));
    }

    /**
     * Keeps the latest Wi-Fi session record in line with the private DNS state. When the service
     * is disabled or automatic time is off, a flagged last session is deleted outright rather than
     * ended, and nothing else happens. Enabling flags the current session, or starts a flagged
     * one. Disabling ends the flagged session and, while still on Wi-Fi, opens an unflagged
     * successor.
     */
    public static void updatePrivateDnsState(Context context, boolean enabled) {
        WifiSessionsHandler wifiSessionsHandler = new WifiSessionsHandler(context);
        WifiSessionStore sessionStore = wifiSessionsHandler.sessionStore;

        DnsSession wifiSession = sessionStore.getLastSession();

        if (!ValroVoUtils2.isServiceEnabled(context)
                    || !SystemUtils.isAutoTimeEnabled(context)) {
            if (wifiSession != null && wifiSession.privateDnsOn) {
                sessionStore.deleteSession(wifiSession);
            }
            return;
        }
        // When continueSession returns true, the stored last session may differ from the object in
        // hand, so it is read again before any decision below.
        if (wifiSessionsHandler.continueSession(wifiSession)) {
            wifiSession = sessionStore.getLastSession();
        }
        if (enabled) {
            // No session exists, so a new one is created with no predecessor, flagged and saved; a
            // null result from createSession leaves nothing saved.
            if (wifiSession == null) {
                wifiSession = wifiSessionsHandler.createSession(null);
                if (wifiSession != null) {
                    wifiSession.privateDnsOn = true;
                    sessionStore.saveSession(wifiSession);
                }
            } else if (!wifiSession.privateDnsOn) {
                // A session younger than one minute is flagged in place instead of being split.
                // Example: started 40 s ago gives 60000 > 40000, so the row is updated; started 90
                // s ago gives 60000 > 90000, false, so it is ended and replaced.
                long intervalMin = TimeUnit.MINUTES.toMillis(1);
                boolean continuitySession = intervalMin > (System.currentTimeMillis()
                        - wifiSession.startTime);

                if (continuitySession) {
                    // Identifies the stored row by bssid, SSID and start time, in that order.
                    String[] whereArgs = new String[] {
                            wifiSession.bssid,
                            wifiSession.getSsid(),
                            Long.toString(wifiSession.startTime)
                    };
                    ContentValues newValues = new ContentValues();
                    newValues.put("is_private_dns_on", Boolean.TRUE);

                    sessionStore.updateSession(newValues, whereArgs);
                } else {
                    // The old session is closed at the current time and passed to createSession;
                    // the returned session, if any, is flagged and saved as the new last session.
                    sessionStore.endSession(wifiSession,
                            System.currentTimeMillis());
                    wifiSession = wifiSessionsHandler.createSession(wifiSession);

                    if (wifiSession != null) {
                        wifiSession.privateDnsOn = true;
                        sessionStore.saveSession(wifiSession);
                    }
                }
            }
        } else {
            // Only a session flagged privateDnsOn is closed; an unflagged or missing session is
            // left alone.
            if (wifiSession != null && wifiSession.privateDnsOn) {
                sessionStore.endSession(wifiSession, System.currentTimeMillis());

                // A successor is opened only while Wi-Fi is the active network, so on mobile data
                // no open session remains after disabling.
                if (NetworkUtils.isActiveNetworkWifi(context)) {
                    wifiSession = wifiSessionsHandler.createSession(wifiSession);

                    if (wifiSession != null) {
                        sessionStore.saveSession(wifiSession);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no callback is registered. Clearing the field lets a later setPrivateDns
     * register a fresh callback.
     */
    public static void unregisterPrivateDnsCallback(Context context) {
        synchronized (privateDnsLock) {
            if (privateDnsCallback != null) {
                Logger.info("PrivateDnsHelper: unregisterNetworkCallback");
                ConnectivityManager cm = (ConnectivityManager)
                        context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    cm.unregisterNetworkCallback(privateDnsCallback);
                }
                privateDnsCallback = null;
            }
        }
    }

    // -------------------------------- Engine Extension --------------------------------------- //

    public static void startVpnService(Context context, String action, Bundle extras) {
        // Every VPN action in this class goes through here as a foreground-service start of
        // CharonVpnService. Extras are copied only when non-null, and a start failure is logged
        // and swallowed, so callers get no signal.
        Intent i = new Intent(context, CharonVpnService.class);
        i.setAction(action);
        if (extras != null) {
            i.putExtras(extras);
        }
        try {
            Logger.debug("VpnService: startForegroundService: action=" + action);
            // The platform requires a service started this way to call startForeground within a
            // short time.
            context.startForegroundService(i);
        } catch (Exception e) {
            Logger.error("VpnService: failed to start: action=" + action + ", " + e);
        }
    }

    /**
     * Returns -1 without doing anything when the service is already running. Otherwise it returns
     * 0 after sending the connect action, -39 when an always-on VPN app is set or prepare throws
     * IllegalStateException, and -1 when prepare hands back a consent intent. Example: service
     * stopped, no always-on app, and no consent yet: prepare is non-null, so the toast shows,
     * errorCode stays -1, and a DeveloperReset notification is posted with "failed" and "-1".
     */
    public static int connectVpn(Context context, int vpnTriggerMethod) {
        int errorCode = -1;
        if (!isVpnServiceRunning(context)) {
            String alwaysOnVpnApp = Settings.Secure.getString(
                    context.getContentResolver(), "always_on_vpn_app");
            if (!TextUtils.isEmpty(alwaysOnVpnApp)) {
                // Always-on VPN feature is activated
                errorCode = -39;
            } else {
                try {
                    // VpnService.prepare returns null only when this app already holds VPN
                    // consent; otherwise it returns the system consent intent, which is not
                    // launched here.
                    if (VpnService.prepare(context) == null) {
                        errorCode = 0;
                    } else {
                        Toast.makeText(context, R.string.failed_downloading_vpn_policy,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (IllegalStateException e) {
                    errorCode = -39;
                }
            }

            if (errorCode == 0) {
                Bundle extras = new Bundle();
                // The caller's trigger method reaches the service as the "vpn_trigger_method"
                // extra.
                extras.putInt("vpn_trigger_method", vpnTriggerMethod);
                startVpnService(context, "com.samsung.android.fast.ACTION_CONNECT_VPN", extras);
            } else if (errorCode == -39) {
                Logger.warn("VpnService: the always-on VPN feature is activated");
            } else if (errorCode == -42) {
                Logger.warn("VpnService: App is not exempted from battery optimizations");
            } else {
                new DeveloperReset(context, new ValroVoSettings(context)).showNotification(
                        "failed", Integer.toString(errorCode));

                Logger.warn("VpnService: failed to prepare service");
            }
        }

        return errorCode;
    }

    /**
     * Matches the canonical class name of CharonVpnService against the class names of running
     * services. getRunningServices still lists the caller's own services on current platform
     * releases, which is all this check needs.
     */
    public static boolean isVpnServiceRunning(Context context) {
        String checkService = CharonVpnService.class.getCanonicalName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                am.getRunningServices(Integer.MAX_VALUE)) {
            if (checkService.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only acts when the tunnel interface is present. With append false no extras are sent, so the
     * service receives the update action without a uid.
     */
    public static void updateMonitorUids(Context context, int newUid, boolean append) {
        if (isValroVoVpnEstablished(context)) {
            Bundle extras = null;
            if (append) {
                extras = new Bundle();
                extras.putInt("update_stat_new_uid", newUid);
            }
            startVpnService(context, "com.samsung.android.fast.ACTION_UPDATE_STAT_UIDS", extras);
        } else {
            Logger.debug("VpnService: updateMonitorUids, Ignored updateMonitorUids because service is not running");
        }
    }

    /**
     * Upserts rows keyed on ssid and location_info and does not clear the table first, so rows
     * present only in the database survive. Example: a provider row matching an existing pair
     * updates one row; a new pair gets 0 from update and is inserted.
     */
    public static void syncAccessPoints(
            ContentResolver resolver, SQLiteDatabase db, boolean shadow) {
        Uri uri = shadow ? ProviderUris.SHADOW_ACCESS_POINT : ProviderUris.ACCESS_POINT;
        boolean success = false;
        try (Cursor cursor = resolver.query(uri, null, null, null, null, null)) {
            if (cursor != null) {
                ContentValues values = new ContentValues();
                String whereClause = "ssid = ? and location_info= ?";

                while (cursor.moveToNext()) {
                    values.clear();
                    int updated;
                    String[] whereArgs = new String[] {
                            cursor.getString(cursor.getColumnIndex("ssid")),
                            cursor.getString(cursor.getColumnIndex("location_info"))
                    };

                    values.put("ssid", cursor.getString(
                            cursor.getColumnIndex("ssid")));
                    values.put("is_trusted", cursor.getInt(
                            cursor.getColumnIndex("is_trusted")));
                    values.put("location_info", cursor.getString(
                            cursor.getColumnIndex("location_info")));

                    updated = db.update("accesspoint", values, whereClause, whereArgs);
                    if (updated <= 0) {
                        db.insert("accesspoint", null, values);
                    }
                }
            }
            // Reached only if the loop completes; an exception propagates to the caller while the
            // finally block logs success=false.
            success = true;
        } finally {
            Logger.info("Provider: sync table = accesspoint" +
                    ", success = " + success + "time = " + System.currentTimeMillis());
        }
    }

    /**
     * The table is emptied before the query, so a query that returns null, or throws, leaves
     * "service" empty.
     */
    public static void syncServices(ContentResolver resolver, SQLiteDatabase db) {
        Uri uri = ProviderUris.SHADOW_SERVICE;
        boolean success = false;
        db.delete("service", null, null);
        try (Cursor cursor = resolver.query(uri, null, null, null, null, null)) {
            if (cursor != null) {
                ContentValues values = new ContentValues();

                while (cursor.moveToNext()) {
                    values.clear();

                    values.put("name", cursor.getString(
                            cursor.getColumnIndex("name")));
                    values.put("status", cursor.getString(
                            cursor.getColumnIndex("status")));
                    values.put("extra", cursor.getString(
                            cursor.getColumnIndex("extra")));

                    db.insert("service", null, values);
                }
            }
            success = true;
        } finally {
            Logger.info("Provider: sync table = service" +
                    ", success = " + success + "time = " + System.currentTimeMillis());
        }
    }

    /**
     * Same clear-then-copy pattern as syncServices, with the shadow or regular preference URI
     * chosen by the flag.
     */
    public static void syncPreferences(ContentResolver resolver, SQLiteDatabase db, boolean shadow) {
        Uri uri;
        boolean success = false;
        if (shadow) {
            uri = ProviderUris.SHADOW_PREFERENCE;
        } else {
            uri = ProviderUris.PREFERENCE;
        }
        db.delete("preference", null, null);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null) {
                ContentValues values = new ContentValues();

                while (cursor.moveToNext()) {
                    values.clear();

                    values.put("key", cursor.getString(
                            cursor.getColumnIndex("key")));
                    values.put("value", cursor.getString(
                            cursor.getColumnIndex("value")));

                    db.insert("preference", null, values);
                }
            }
            success = true;
        } finally {
            Logger.info("Provider: sync table = preference" +
                    ", success = " + success + "time = " + System.currentTimeMillis());
        }
    }

    /**
     * Unlike the other sync methods, this one catches any exception, logs its message and returns
     * normally, with success left false.
     */
    public static void syncQuotaStats(ContentResolver resolver, SQLiteDatabase db, boolean shadow) {
        Uri uri;
        boolean success = false;
        if (shadow) {
            uri = ProviderUris.SHADOW_QUOTA_STAT;
        } else {
            uri = ProviderUris.QUOTA_STAT;
        }
        db.delete("quotastat", null, null);
        try (Cursor cursor = resolver.query(uri, null, null, null, null, null)) {
            if (cursor != null) {
                ContentValues values = new ContentValues();

                while (cursor.moveToNext()) {
                    values.clear();

                    values.put("plan_id", cursor.getString(
                            cursor.getColumnIndex("plan_id")));
                    values.put("used_quota", cursor.getLong(
                            cursor.getColumnIndex("used_quota")));
                    values.put("uptime", cursor.getLong(
                            cursor.getColumnIndex("uptime")));

                    db.insert("quotastat", null, values);
                }
            }
            success = true;
        } catch (Exception e) {
            Logger.warn("Provider: sync failure: table = quotastat" +
                    "\nreason: " + e.getMessage());
        } finally {
            Logger.info("Provider: sync table = quotastat" +
                    ", success = " + success + "time = " + System.currentTimeMillis());
        }
    }

    /**
     * Appends rows without clearing the table and counts only inserts that return a row id of 0 or
     * more; SQLiteDatabase.insert returns -1 on failure. A null cursor returns early, but the
     * finally block still logs count 0.
     */
    public static void syncWifiSessions(ContentResolver resolver, SQLiteDatabase db) {
        int count = 0;
        try (Cursor cursor = resolver.query(
                ProviderUris.SHADOW_WIFI_SESSIONS, null, null, null, null)) {
            if (cursor == null) return;

            ContentValues values = new ContentValues();

            while (cursor.moveToNext()) {
                values.clear();

                values.put("bssid", cursor.getString(
                        cursor.getColumnIndex("bssid")));
                values.put("ssid", cursor.getString(
                        cursor.getColumnIndex("ssid")));
                values.put("security_type", cursor.getInt(
                        cursor.getColumnIndex("security_type")));
                values.put("session_start_time", cursor.getLong(
                        cursor.getColumnIndex("session_start_time")));
                values.put("session_end_time", cursor.getLong(
                        cursor.getColumnIndex("session_end_time")));
                values.put("is_vpn_connected", cursor.getInt(
                        cursor.getColumnIndex("is_vpn_connected")));
                values.put("vpn_trigger_method", cursor.getInt(
                        cursor.getColumnIndex("vpn_trigger_method")));
                values.put("is_private_dns_on", cursor.getInt(
                        cursor.getColumnIndex("is_private_dns_on")));
                values.put("is_public_location", cursor.getInt(
                        cursor.getColumnIndex("is_public_location")));
                values.put("location_area", cursor.getString(
                        cursor.getColumnIndex("location_area")));

                if (db.insert("wifi_sessions", null, values) >= 0) {
                    count++;
                }
            }
        } finally {
            Logger.info("Provider: sync wifi_sessions" +
                    " count = " + count + ", time = " + System.currentTimeMillis());
        }
    }

    /**
     * Appends every shadow event-log row to "eventlog" without deleting existing rows.
     */
    public static void syncEventLogs(ContentResolver resolver, SQLiteDatabase db) {
        Uri uri = EventLogUris.shadowEventLogUri;
        boolean success = false;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null) {
                ContentValues values = new ContentValues();

                while (cursor.moveToNext()) {
                    values.clear();

                    values.put("time_stamp", cursor.getLong(
                            cursor.getColumnIndex("time_stamp")));
                    values.put("event_id", cursor.getInt(
                            cursor.getColumnIndex("event_id")));
                    values.put("extra", cursor.getString(
                            cursor.getColumnIndex("extra")));

                    db.insert("eventlog", null, values);
                }
            }
            success = true;
        } finally {
            Logger.info("Provider: sync table = eventlog"
                    + ", success = " + success + "time = " + System.currentTimeMillis());
        }
    }

    /**
     * Copies each shadow session row, then the app-stats rows that point at it, mapping the shadow
     * _id to the new row id. The largest new id is then written as the table's autoincrement
     * sequence. Example: inserts returning 5, 6 and 7 leave lastId at 7, so the sequence is set to
     * 7. If every insert fails with -1, lastId stays -1 and the sequence is left alone.
     */
    public static void syncSessionLogs(ContentResolver resolver, SQLiteDatabase db) {
        boolean success = false;
        ContentValues values = new ContentValues();
        long lastId = -1;
        Uri sessionLogUri = ProviderUris.SHADOW_SESSION_LOG;
        try (Cursor cursor = resolver.query(sessionLogUri, null, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    values.clear();

                    long cursorId = cursor.getLong(cursor.getColumnIndex("_id"));
                    values.put("started_time", cursor.getLong(
                            cursor.getColumnIndex("started_time")));
                    values.put("ended_time", cursor.getLong(
                            cursor.getColumnIndex("ended_time")));

                    long id = db.insert("sessionlog", null, values);
                    // Keeps the running maximum, so a failed insert (-1) never lowers it.
                    lastId = lastId >= id ? lastId : id;

                    // Runs per session, before the next session row is read. The new id is passed
                    // even when it is -1, in which case the copied app stats carry session_id -1.
                    syncAppStats(resolver, db, cursorId, id);
                }
                if (lastId > 0) syncSessionId(db, lastId);
            }
            success = true;
        } finally {
            Logger.info("Provider: sync sync session/appstats success = " + success
                    + "time = " + System.currentTimeMillis());
        }
    }

    /**
     * Copies the app-stats rows whose session_id equals the shadow id, replacing session_id with
     * realId. Exceptions propagate to syncSessionLogs, whose finally block then logs
     * success=false.
     */
    public static void syncAppStats(
            ContentResolver resolver, SQLiteDatabase db, long shadowId, long realId) {
        ContentValues values = new ContentValues();
        try (Cursor cursor = resolver.query(ProviderUris.SHADOW_APP_STATS,
                null, "session_id = ? ",
                new String[]{Long.toString(shadowId)}, null)) {
            if (cursor == null) return;

            while (cursor.moveToNext()) {
                values.clear();

                values.put("session_id", realId);
                values.put("uid", cursor.getInt(
                        cursor.getColumnIndex("uid")));
                values.put("package_name", cursor.getString(
                        cursor.getColumnIndex("package_name")));
                values.put("traffic_base", cursor.getLong(
                        cursor.getColumnIndex("traffic_base")));
                values.put("traffic_latest", cursor.getLong(
                        cursor.getColumnIndex("traffic_latest")));
                values.put("created_time", cursor.getLong(
                        cursor.getColumnIndex("created_time")));
                values.put("last_updated", cursor.getLong(
                        cursor.getColumnIndex("last_updated")));

                db.insert("appstats", null, values);
            }
        }
    }

    // Sets the sessionlog sequence in SQLITE_SEQUENCE to the given id
    public static void syncSessionId(SQLiteDatabase db, long id) {
        Logger.info("Provider: sync session id = " + id);
        ContentValues values = new ContentValues();
        values.put("name", "sessionlog");
        values.put("seq", id);
        try {
            // SQLITE_SEQUENCE holds the last id handed out for each AUTOINCREMENT table; after seq
            // 7 the next sessionlog row gets id 8 or more. An existing row is updated and a
            // missing one inserted; errors are logged, not thrown.
            int count = db.update("SQLITE_SEQUENCE", values, "name = ?", new String[] { "sessionlog" });
            if (count <= 0) {
                long result = db.insert("SQLITE_SEQUENCE", null, values);
                if (result < 0) {
                    Logger.error("SessionLog: failed to sync session id = " + id);
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * quota.value must be a String plan id, since it is cast for both the column and the URI. The
     * regular store is written when the user is unlocked and the shadow store when storage is
     * encrypted; both can apply in one call. Each write updates the plan's URI and inserts only if
     * no row changed.
     */
    public static void saveQuota(Context context, CachedValue quota) {
        ContentValues values = new ContentValues();
        values.put("plan_id", (String) quota.value);
        values.put("used_quota", quota.count);
        values.put("uptime", quota.timestamp);
        if (ValroVoUtils2.isUserUnlocked(context)) {
            if ((context.getContentResolver().update(
                    Uri.withAppendedPath(ProviderUris.QUOTA_STAT,
                            Uri.encode((String) quota.value)), values, null, null)) <= 0) {
                context.getContentResolver().insert(ProviderUris.QUOTA_STAT, values);
            }
        }
        if (ValroVoUtils2.isStorageEncrypted(context)) {
            if ((context.getContentResolver().update(
                    Uri.withAppendedPath(ProviderUris.SHADOW_QUOTA_STAT,
                            Uri.encode((String) quota.value)), values, null, null)) <= 0) {
                context.getContentResolver().insert(ProviderUris.SHADOW_QUOTA_STAT, values);
            }
        }
    }

    /**
     * Reads the regular store when the user is unlocked and the shadow store otherwise, taking the
     * first row. A null cursor, no rows or any exception yields a CachedValue with zero used quota
     * and timestamp 0.
     */
    public static CachedValue getQuota(Context context, String planId) {
        Uri uri = ValroVoUtils2.isUserUnlocked(context)
                ? ProviderUris.QUOTA_STAT : ProviderUris.SHADOW_QUOTA_STAT;

        try (Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(uri, Uri.encode(planId)), null, null, null, null, null)) {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return new CachedValue(
                            planId,
                            cursor.getInt(cursor.getColumnIndex("used_quota")),
                            cursor.getLong(cursor.getColumnIndex("uptime")));
                }
            }
        } catch (Exception ex) {
            // Ignored; an empty quota is returned below
        }
        return new CachedValue(planId, 0, 0L);
    }

    /**
     * Looks up plan ids "1", "2" and "3" and stores them at indexes 0, 1 and 2; missing plans come
     * back as zero entries, never null.
     */
    public static CachedValue[] getAllQuotas(Context context) {
        CachedValue[] quotas = new CachedValue[3];
        for (int i = 1; i <= 3; i++) {
            quotas[i - 1] = getQuota(context, Integer.toString(i));
        }
        return quotas;
    }

    /**
     * Deletes every row at the URI; failures are logged and not rethrown.
     */
    public static void deleteShadowDb(ContentResolver resolver, Uri uri) {
        try {
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            Logger.warn("Provider: delete shadow db " + uri + " failed: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Restores the saved private DNS mode by calling disablePrivateDns without pausing; it is a
     * no-op unless this app currently owns the setting.
     */
    public static void restorePrivateDns(Application context) {
        ValroVoUtils.disablePrivateDns(context, false);
    }

    /**
     * Gated on the tunnel interface being present, not on the service process running as
     * shutdownVpn is.
     */
    public static void reconnectVpn(Context context) {
        if (ValroVoUtils.isValroVoVpnEstablished(context)) {
            ValroVoUtils.startVpnService(
                    context, "com.samsung.android.fast.ACTION_RECONNECT_VPN", null);
        }
    }

    /**
     * Sends the shutdown action only when CharonVpnService appears among the running services.
     */
    public static void shutdownVpn(Context context) {
        if (ValroVoUtils.isVpnServiceRunning(context)) {
            startVpnService(context, "com.samsung.android.fast.ACTION_SHUTDOWN", null);
        }
    }

    /**
     * Clears "apps" and then copies every row from the shadow or regular apps URI chosen by the
     * flag.
     */
    public static void syncApps(ContentResolver resolver, SQLiteDatabase db, boolean shadow) {
        Uri uri = shadow ? ProviderUris.SHADOW_APPS : ProviderUris.APPS;
        boolean success = false;
        db.delete("apps", null, null);
        try (Cursor cursor = resolver.query(uri, null, null, null, null, null)) {
            if (cursor != null) {
                ContentValues values = new ContentValues();

                while (cursor.moveToNext()) {
                    values.clear();

                    values.put("uid", cursor.getInt(
                            cursor.getColumnIndex("uid")));
                    values.put("name", cursor.getString(
                            cursor.getColumnIndex("name")));
                    values.put("package", cursor.getString(
                            cursor.getColumnIndex("package")));
                    values.put("use_vpn", cursor.getInt(
                            cursor.getColumnIndex("use_vpn")));
                    values.put("compatible", cursor.getInt(
                            cursor.getColumnIndex("compatible")));
                    values.put("user_id", cursor.getInt(
                            cursor.getColumnIndex("user_id")));

                    db.insert("apps", null, values);
                }
            }
            success = true;
        } finally {
            Logger.info("Provider: sync table = apps" +
                    ", success = " + success + "time = " + System.currentTimeMillis());
        }
    }

    public static void notifyChange(ContentResolver resolver, Uri uri) {
        // A null observer excludes no registered observer, so every observer of the URI is
        // notified.
        resolver.notifyChange(uri, null);
    }

    /**
     * Auto-connect is pending when "secure_wifi_autoconnect_needede" is set; consuming it clears
     * the flag.
     */
    public static boolean hasPendingAutoProtect(Context context) {
        return new ValroVoSettings(context).getBoolean("secure_wifi_autoconnect_needede");
    }

    public static void consumePendingAutoProtect(Context context) {
        // Stores the string "false" under the key rather than removing it.
        new ValroVoSettings(context).putValue("secure_wifi_autoconnect_needede", Boolean.toString(false));
    }
}
