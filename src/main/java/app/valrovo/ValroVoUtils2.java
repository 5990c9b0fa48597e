/*
 * Static helpers shared across the app: device and user state checks, service and quota status
 * from stored settings, a full reset of stored state, and per-app VPN entries built from the
 * package manager. The unlock and encryption checks cache a true result in the static flags. Their
 * answers choose between the primary and shadow provider tables used by the reset and by
 * createAppInfo. Most methods build a fresh ValroVoSettings from the context on each call, so they
 * read the values stored at that moment rather than sharing an instance.
 */
package app.valrovo;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.fast.quicksetting.SecureWifiTile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.device.DeviceProperties;
import app.device2.DateFormatter;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import logging.Logger;
import app.protection.ProtectionMode;
import app.protection.ProtectionType;
import state.WifiStatus;
import valrovo.AppStatus;
import valrovo.ValroVoUtils;
import valrovo.ProviderUris;
import valrovo.SamsungAccountToken;
import valrovo.VpnProfile;
import valrovo.VpnQuota;

/**
 * ValroVo.
 */
public abstract class ValroVoUtils2 {

    /**
     * Fixed list of SKU ids; isKnownSku needs an exact string match, so null or any other value
     * gives false.
     */
    public static final String[] skuIds = {"12094", "12122", "12123"};

    public static boolean isKnownSku(String sku) {
        for (String s : skuIds) {
            if (TextUtils.equals(s, sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true once the system reports the current user unlocked, and from then on answers
     * from the static flag without asking again. A false answer is not cached, so each later call
     * queries UserManager until it reports unlocked. A missing UserManager counts as locked.
     */
    public static boolean isUserUnlocked(final Context context) {

        // check user credential persisted
        if (isUserUnlocked) {
            return true;
        }

        // check user unlocked
        final UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        isUserUnlocked = userManager != null && userManager.isUserUnlocked();

        return isUserUnlocked;
    }

    /**
     * The ro.crypto.type property must equal file on every call, even before the cached flag is
     * read. After that, a true result from DevicePolicyManager is cached, while a false one is
     * recomputed next time. A missing DevicePolicyManager gives status -1, which never matches the
     * per-user active value.
     */
    public static boolean isStorageEncrypted(final Context context) {

        // Check FBE
        if (!TextUtils.equals(DeviceProperties.getProperty("ro.crypto.type"), "file")) {
            return false;
        }

        // check encryption status persisted
        if (isStorageEncrypted) {
            return true;
        }

        // check device encrypted
        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        final int encStatus = (devicePolicyManager != null) ? devicePolicyManager.getStorageEncryptionStatus() : -1;
        Logger.logMessage("Device encryption policy status = " + encStatus);

        isStorageEncrypted = encStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER;

        return isStorageEncrypted;
    }

    /**
     * The service counts as available only when the settings say so and none of the three stored
     * flags (unsupported country, account suspension, user already left) parses as true.
     * Boolean.parseBoolean accepts true in any letter case, and empty or other values count as not
     * set.
     */
    public static boolean isServiceAvailable(Context context) {

        final ValroVoSettings settings = new ValroVoSettings(context);

        if (settings.isServiceAvailable()) {
            // check "not supported country" keyset
            final String vpnNotSupported = settings.queryValue("not_supported_country");
            if (!TextUtils.isEmpty(vpnNotSupported)) {
                if (Boolean.parseBoolean(vpnNotSupported)) {
                    return false;
                }
            }
            // check "key_userdata_suspension" keyset
            final String accountSuspension = settings.queryValue("key_userdata_suspension");
            if (!TextUtils.isEmpty(accountSuspension)) {
                if (Boolean.parseBoolean(accountSuspension)) {
                    return false;
                }
            }
            // check user_already_left
            final String userLeft = settings.queryValue("key_user_already_leave");
            if (!TextUtils.isEmpty(userLeft)) {
                if (Boolean.parseBoolean(userLeft)) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns stored state to first-launch defaults: the account token, private DNS, many
     * preference keys, the wifi callback, the app lists for users 0 and -1, and several provider
     * tables.
     */
    public static void resetCurrentSettings(final Context context) {
        Logger.info("ValroVoUtils: resetCurrentSettings");

        // Token lock
        final ValroVoSettings settings = new ValroVoSettings(context);
        final SamsungAccountToken tokenStore = SamsungAccountToken.getInstance(settings);
        // The token store is cleared only under its lock. If the lock can't be taken, the token
        // and the stored access token stay as they were and the reset carries on.
        if (tokenStore.acquireLock()) {
            tokenStore.clear();
            settings.setSaAccessToken("");
            tokenStore.releaseLock();
        }

        // QuickPanel DNS Tile, Private DNS hostname reset
        ValroVoUtils.setPrivateDns(context, false);

        final ValroVoSettings resetSettings = new ValroVoSettings(context);
        resetSettings.putValue("terms_and_conditions_agreed", Boolean.toString(false));
        resetSettings.putValue("announce_stat_timestamp", Long.toString(0));
        resetSettings.setServiceId("{}");

        resetSettings.setAttestationTimestamp(0);
        resetSettings.setVpnProfile("{}");
        resetSettings.putValue("vpn_blocklist_version", "0.0");
        resetSettings.setReloadAppList(true);

        resetSettings.setProfileTimestamp(0);

        resetSettings.setValroVoMode(ProtectionMode.MODE_MANUAL);
        resetSettings.putValue("is_first_launch", Boolean.toString(true));

        resetSettings.setOrderStatus(-1);
        resetSettings.putValue("backup_order_status", String.valueOf(-1));
        resetSettings.setOtherDevicesOrderCheckState(-1);
        resetSettings.setReloadAppList(true);
        resetSettings.setPurchasedPlanIndex(1);
        resetSettings.setVpnQuota(VpnQuota.EMPTY_QUOTA.toString());
        resetSettings.putValue("notice_updated", Boolean.toString(false));
        resetSettings.putValue("notice_last_id", Integer.toString(0));
        resetSettings.putValue("show_free_trial_promotion_popup", Boolean.toString(false));

        resetSettings.setShowRecommendAutoProtectTipCard(false);
        resetSettings.setShowRecommendEnhancePrivacyTipCard(-1);
        resetSettings.setAnnounceStatTimestamp(0);
        resetSettings.setSamsungPlaceClientApiKey("{}");
        resetSettings.setShowWifiProtectTipCard(true);
        resetSettings.setShowRecommendDnsProtectTipCard(false);

        resetSettings.putValue("privacy_policy_version", ProviderUris.DEFAULT_VERSION.version);
        resetSettings.setTermsAndConditionsVersion(ProviderUris.MIN_VERSION);
        resetSettings.putValue("show_tips_ad_notify", Integer.toString(0));
        resetSettings.setProtectionLevel(-1);
        // Close WifiNetworkCallback
        WifiNetworkCallback.unregisterCallback(context, "resetCurrentSettings");

        // App store (per user)
        new AppListStore(context).deleteAppsForUser(0);
        new AppListStore(context).deleteAppsForUser(-1);

        // clear stats
        if (isUserUnlocked(context)) {
            // Stats, logs and access points each have a primary table readable after unlock and a
            // shadow table used under file-based encryption. Each table is cleared only when its
            // state check passes, so on a locked device the primary rows stay in place.
            context.getContentResolver().delete(ProviderUris.APP_STATS, null, null);
        }
        if (isStorageEncrypted(context)) {
            context.getContentResolver().delete(ProviderUris.SHADOW_APP_STATS, null, null);
        }

        // clear log
        if (isUserUnlocked(context)) {
            context.getContentResolver().delete(ProviderUris.SESSION_LOG, null, null);
        }
        if (isStorageEncrypted(context)) {
            context.getContentResolver().delete(ProviderUris.SHADOW_SESSION_LOG, null, null);
        }

        // Wifi sessions are deleted from both the primary and the shadow table regardless of
        // unlock or encryption state.
        context.getContentResolver().delete(ProviderUris.WIFI_SESSIONS, null, null);
        context.getContentResolver().delete(ProviderUris.SHADOW_WIFI_SESSIONS, null, null);
        if (isUserUnlocked(context)) {
            context.getContentResolver().delete(ProviderUris.ACCESS_POINT, null, null);
        }
        if (isStorageEncrypted(context)) {
            context.getContentResolver().delete(ProviderUris.SHADOW_ACCESS_POINT, null, null);
        }

        // The search and notice tables are also cleared with no state check.
        context.getContentResolver().delete(ProviderUris.FOURSQUARE_SEARCHES, null, null);
        context.getContentResolver().delete(ProviderUris.NOTICES, null, null);

        // Update Shortcut
        app.valrovo.util.ValroVoUtils.updateShortcuts(context, resetSettings.getWifiStatus());
    }

    public static boolean isQuickTileEnabled(SecureWifiTile tile) {
        return ValroVoUtils.isPrivateDnsManagedBySwifi(tile);
    }

    /**
     * Checks auto-protect preconditions in this order: unlocked bootloader, active hotspot, then
     * the mptcp_value system setting. The first failing check logs, shows a toast when asked, and
     * returns false. A setting of 0, an absent setting (read as 0) or any exception while reading
     * it counts as met.
     */
    public static boolean checkAutoProtectRequirements(Context context, boolean showToast) {
        if (SystemUtils.isBootloaderUnlocked()) {
            Logger.logEvent("AutoProtect: Device is rooted");
            if (showToast)
                Toast.makeText(context, R.string.operating_system_has_been_modified, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (NetworkUtils.isHotspotEnabled(context)) {
            Logger.logEvent("AutoProtect: Mobile Hostpot is enabled");
            if (showToast)
                Toast.makeText(context, String.format(context.getString(R.string.vpn_not_supported_during), context.getString(R.string.mobile_hotspot)), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            if (Settings.System.getInt(context.getContentResolver(), "mptcp_value", 0) == 0) {
                return true;
            }
        } catch (Exception ex) {
            Logger.info("Failed to get mptcp status, , assume mptcp disabled");
            return true;
        }

        // Reached only when the setting is non-zero.
        Logger.logEvent("AutoProtect: MTcp Mode is enabled");
        if (showToast)
            Toast.makeText(context, String.format(context.getString(R.string.vpn_not_supported_during), context.getString(R.string.mptcp)), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Both the secure and the DNS-secure connecting states count as connecting; SECURED is the
     * only secured state.
     */
    public static boolean isConnecting(final WifiStatus state) {
        return state == WifiStatus.CONNECTING_SECURE || state == WifiStatus.CONNECTING_DNS_SECURE;
    }

    public static boolean isSecured(final WifiStatus state) {
        return state == WifiStatus.SECURED;
    }

    //Check Auto Protect mode on
    public static boolean isWifiAutoProtection(Context context) {
        final ValroVoSettings settings = new ValroVoSettings(context);
        ProtectionMode mode = settings.getValroVoMode();
        if (mode != ProtectionMode.MODE_AUTO) {
            return false;
        }
        // Auto mode alone is not enough: the stored level must map to adaptive or wifi protection.
        // The DNS level is handled by isDnsAutoProtection instead.
        ProtectionType type = ProtectionType.fromValue(settings.getProtectionLevel());
        return (type == ProtectionType.ADAPTIVE_PROTECTION || type == ProtectionType.WIFI_PROTECTION);
    }

    //Check DNS Auto Protect mode on
    public static boolean isDnsAutoProtection(Context context) {
        final ValroVoSettings settings = new ValroVoSettings(context);
        ProtectionMode mode = settings.getValroVoMode();
        if (mode != ProtectionMode.MODE_AUTO) {
            return false;
        }
        // Only the DNS level counts here, so no level is reported by both this method and
        // isWifiAutoProtection.
        ProtectionType type = ProtectionType.fromValue(settings.getProtectionLevel());
        return (type == ProtectionType.DNS_PROTECTION);
    }

    /**
     * Return true if the user is younger than 14.
     *
     * @param birthday AccountUser birthday
     * @return true  if MinorUser, false if not
     * @throws IllegalArgumentException if the birthday can't be parsed or lies in the future
     */
    public static boolean isMinorUser(String birthday) {
        final HashMap ageLimits = DateFormatter.ageLimits;

        DateFormat birthdayFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Calendar birthdayCal = Calendar.getInstance();
            // Only the first eight characters are parsed as yyyyMMdd, so any suffix is ignored. A
            // null or shorter string throws from substring rather than as
            // IllegalArgumentException, while an unparseable date is rethrown as
            // IllegalArgumentException below.
            birthdayCal.setTime(birthdayFormat.parse(birthday.substring(0, 8)));
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            // Age is the year difference, reduced by one when this year's birthday has not yet
            // come. Example: born 20100601 and checked on 20240315 gives 2024 - 2010 = 14; March 15
            // comes before June 1, so the age is 13 and the user is a minor.
            int age = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
            // A birth year after the current one is rejected. A date later in the current year
            // gives age 0, then -1 after the decrement, and is reported as a minor.
            if (age < 0)
                throw new IllegalArgumentException();

            // Zero-based month times 100 plus day gives a comparable month-day key, e.g. March 15
            // is 2*100+15 = 215 and June 1 is 5*100+1 = 501.
            int todayMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
            int birthMonthDay = birthdayCal.get(Calendar.MONTH) * 100 + birthdayCal.get(Calendar.DAY_OF_MONTH);

            if (todayMonthDay < birthMonthDay)
                age--;
            // Turning 14 today already counts as not a minor, because equal month-day keys skip
            // the decrement.
            if (age >= 14)
                return false;

        } catch (ParseException e) {
            Logger.error("getAge ParseException - " + e);
            throw new IllegalArgumentException();
        }
        Logger.info("ValroVoUtils:isMinorUser - User is minor");
        return true;
    }

    /**
     * Enabled only after the terms are agreed and the account helper reports an account on the
     * device.
     */
    public static boolean isServiceEnabled(Context context) {
        final ValroVoSettings settings = new ValroVoSettings(context);

        return settings.isTermsAndConditionsAgreed() && SamsungAccountHelper.hasAccount(context);
    }

    /**
     * Returns the time left until the quota expires as {days, 1}, or as {hours, 0} when less
     * than a day is left; null if there is no quota or it has expired.
     */
    public static int[] getRemainingPlanPeriod(Context context) {
        final VpnQuota quota = VpnQuota.parse(new ValroVoSettings(context).queryValue("vpn_quota"));
        if (quota != null) {
            final long remaining = quota.expireTimestamp - System.currentTimeMillis();
            if (remaining > 0L) {
                // Whole days come from integer division, e.g. 90,000,000 ms left gives 1 day and
                // returns {1, 1}. Math.toIntExact throws ArithmeticException if the count exceeds
                // int range.
                final int days = Math.toIntExact(remaining / 86400000L);
                if (days > 0) {
                    return new int[]{days, 1};
                }
                // Under a day, whole hours are returned, e.g. 7,200,000 ms gives {2, 0}. Less than
                // an hour left gives {0, 0}, not null.
                return new int[]{Math.toIntExact(remaining / 3600000L % 24L), 0};
            }
        }
        return null;
    }

    /**
     * Maps the stored quota and plan index to a status code. No parsable quota, or a plan-1 quota
     * with zero total, gives 2. An expired plan gives 1, and a plan-1 quota whose used traffic
     * reaches the total gives 3. Everything else gives 4, including any plan index other than 1, 2
     * or 3.
     */
    public static int getQuotaStatus(Context context) {
        final ValroVoSettings settings = new ValroVoSettings(context);

        final VpnQuota quota = VpnQuota.parse(settings.queryValue("vpn_quota"));

        final int planIndex = settings.getPurchasedPlanIndex();

        if (quota != null) {
            final long expireTimestamp = quota.expireTimestamp;

            if (planIndex == 1) {
                // For plan 1, the enhance-your-privacy flag is cleared on every call, before any
                // status is decided.
                if (settings.isEnhanceYourPrivacy()) {
                    settings.setEnhanceYourPrivacy(false);
                }

                final int totalQuota = quota.totalTrafficQuota;
                // The zero-total check comes before expiry, so a plan-1 quota with total 0 reports
                // 2 even when expired.
                if (totalQuota == 0) {
                    Logger.info("Quota: free plan need to update - paid plan has finished");
                    return 2;
                } else if (System.currentTimeMillis() > expireTimestamp) {
                    Logger.info("Quota: free plan is expired");
                    return 1;
                }
                final int usedQuota = quota.usedTrafficQuota;
                // Example: used 500 of a total of 500 gives 3; used 499 gives 4 if the plan has
                // not expired.
                if (usedQuota >= totalQuota) {
                    Logger.info("Quota: free quota has run out");
                    return 3;
                }
            } else if (planIndex == 2 || planIndex == 3) {
                if (System.currentTimeMillis() > expireTimestamp) {
                    Logger.info("Quota: 1 day or 1 month plan has been expired");
                    return 1;
                }
            }
            return 4;
        }
        Logger.info("Quota: no quota information");
        return 2;
    }

    // Simple Cache for bootup/unlock
    public static volatile boolean isUserUnlocked = false;
    /**
     * Written by isUserUnlocked and isStorageEncrypted, which only ever move them from false to
     * true. They are volatile so a true value set on one thread is seen by others.
     */
    public static volatile boolean isStorageEncrypted = false;

    /**
     * Packages on this list start with VPN use off in createAppInfo when no row is stored for
     * them. A stored row overrides the list.
     */
    public static final String[] appPackages = {
            "com.android.vending", // Play Store
            "com.google.android.apps.photos", // Google Photos
            "com.google.android.apps.docs", // Google Drive
            "com.sec.android.app.samsungapps", // Galaxy Apps
            "com.samsung.android.scloud", // Samsung Cloud
            "com.google.android.youtube", // You Tube
            "com.wssyncmldm",
            "com.samsung.sdm", // Samsung SDM
            "com.samsung.sdm.sdmviewer", // Samsung SDM Viewer
            "com.android.server.wifi",
            "com.android.server.connectivity",
            "com.android.providers.downloads",
            "com.samsung.android.fast"
    };
    /**
     * Single mutable slot for a default package; while it holds null, getLaunchableApps adds no
     * default entry.
     */
    public static final String[] defaultPackage = {null};
    /**
     * The package that isSupportedPackage rejects before any other check.
     */
    public static final String[] ownPackages = {"com.samsung.android.fast"};

    /**
     * Lists launchable apps for user 0 by querying launcher activities and keeping those that
     * isSupportedPackage accepts and createAppInfo can build. checkLauncher is false because each
     * candidate already came from a launcher query. A package with several launcher activities
     * yields one entry per activity. If anything throws, the exception is logged and the apps
     * gathered so far are returned.
     */
    public static ArrayList getLaunchableApps(Context context) {
        final ArrayList<AppStatus> apps = new ArrayList<>();

        // Default Apps
        final String defaultPackageStr = defaultPackage[0];

        if (defaultPackageStr != null) {
            AppStatus appInfo = createAppInfo(context, null, defaultPackageStr, 0);
            if (appInfo != null)
                apps.add(appInfo);
        }

        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);

        try {
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivitiesAsUser(main, 0, 0)) {
                final String packageName = resolveInfo.activityInfo.packageName;
                if (isSupportedPackage(context, resolveInfo, packageName, 0, false)) {
                    AppStatus appInfo = createAppInfo(context, resolveInfo, packageName, 0);
                    if (appInfo != null)
                        apps.add(appInfo);
                }
            }
        } catch (Exception e) {
            Logger.exception(e);
        }

        return apps;
    }

    /**
     * Accepts a package only if it requests INTERNET, its uid is an app uid for the given user,
     * and, when checkLauncher is set, it has a launcher activity for that user. A null package or
     * this app's own package is rejected at once.
     */
    public static boolean isSupportedPackage(Context context, ResolveInfo resolveInfo, String packageName, int user, boolean checkLauncher) {
        if (packageName == null) {
            return false;
        }

        // Skip own package in first place
        if (TextUtils.equals(packageName, ownPackages[0])) {
            return false;
        }

        int uid;
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // The per-user uid is the app uid plus user * 100000, e.g. uid 10123 for user 10 gives
            // 1010123.
            uid = packageInfo.applicationInfo.uid + (user * 100000);
            final String[] permissions = packageInfo.requestedPermissions;

            // check internet permission
            if (permissions != null) {
                boolean hasInternetPermission = false;
                for (String permission : permissions) {
                    if (TextUtils.equals(permission, Manifest.permission.INTERNET)) {
                        hasInternetPermission = true;
                        break;
                    }
                }
                if (!hasInternetPermission) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore non existing package name
            if (resolveInfo != null) {
                // For a package that can't be found, the uid falls back to the resolve info's app
                // uid with no user offset added, and the INTERNET check is skipped. With no
                // resolve info the uid becomes -1, which is rejected below.
                Logger.info("isSupportedValroVoPerApp: [" + packageName + "] was uninstalled in normal world");
                uid = resolveInfo.activityInfo.applicationInfo.uid;
            } else {
                uid = -1;
            }
        }

        // must be an application and not low rank process
        if (uid < 0 || uid < (user * 100000) + Process.FIRST_APPLICATION_UID) {
            // The threshold is the user offset plus Process.FIRST_APPLICATION_UID. For user 10
            // that is 1000000 + 10000 = 1010000, so 1010123 passes while a system uid such as 1000
            // does not.
            return false;
        }

        // check for launcher app
        if (checkLauncher) {
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            try {
                // Any exception from the launcher query is logged and treated as not a launcher
                // app.
                for (ResolveInfo info : pm.queryIntentActivitiesAsUser(intent, 0, user)) {
                    if (TextUtils.equals(info.activityInfo.packageName, packageName)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                Logger.exception(e);
            }
            return false;

        }
        return true;
    }

    /**
     * Builds an AppStatus for a package, or returns null when the package is null or no uid can be
     * found. The VPN flags combine three sources: the appPackages list, exemptions (the stored VPN
     * profile's blockListApk plus one fixed package), and any row already stored for the uid.
     */
    public static AppStatus createAppInfo(Context context, ResolveInfo resolveInfo, String packageName, int user) {
        CharSequence label = null;
        int sourceUid = -1;

        if (packageName == null)
            return null;

        final PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            sourceUid = applicationInfo.uid + (user * 100000);
            label = pm.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown packages fall back to the resolve info's uid and label. With no resolve info
            // the uid stays -1 and null is returned.
            if (resolveInfo != null) {
                sourceUid = resolveInfo.activityInfo.applicationInfo.uid;
                label = resolveInfo.loadLabel(pm);
            }
        }

        // Invalid UID
        if (sourceUid < 0) {
            return null;
        }

        // Fall back to the package name when there is no label
        if (label == null) {
            label = packageName;
        }
        AppStatus app = new AppStatus();

        app.uid = sourceUid;
        app.name = label.toString();
        app.version = packageName;
        app.enabled = false;
        app.vpnAllowed = false;
        app.category = 0;
        app.icon = null;
        app.firstSeen = 0;
        app.lastSeen = 0;

        // check defaultPackages
        boolean protectDefault = false;
        for (final String packageStr : appPackages) {
            if (TextUtils.equals(packageStr, app.version)) {
                protectDefault = true;
                break;
            }
        }

        boolean whitelisted = false;
        final VpnProfile vpnProfile = VpnProfile.load(new ValroVoSettings(context));
        // check apk whitelist
        if (vpnProfile != null) {
            // A package named in the profile's blockListApk is treated as whitelisted: its result
            // is never enabled and never VPN-allowed.
            ArrayList conds = vpnProfile.blockListApk;
            if (conds != null && conds.contains(packageName)) {
                whitelisted = true;
            }
        }

        if (TextUtils.equals(packageName, "com.samsung.knox.securefolder")) {
            whitelisted = true;
        }

        // create status
        AppStatus storedApp = null;

        Uri uri;

        // Stored rows are read from the primary table after unlock and from the shadow table
        // before it.
        if (ValroVoUtils2.isUserUnlocked(context)) {
            uri = ProviderUris.APPS;
        } else {
            uri = ProviderUris.SHADOW_APPS;
        }

        Cursor cursor = context.getContentResolver().query(uri, null, "uid" + "=?",
                new String[]{String.valueOf(sourceUid)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_id");
                    cursor.getInt(index);
                    index = cursor.getColumnIndex("uid");
                    final int uid = cursor.getInt(index);
                    index = cursor.getColumnIndex("name");
                    final String name = cursor.getString(index);
                    index = cursor.getColumnIndex("package");
                    final String packageStr = cursor.getString(index);
                    index = cursor.getColumnIndex("use_vpn");
                    final boolean enabled = cursor.getInt(index) == 1;
                    index = cursor.getColumnIndex("compatible");
                    final boolean vpnAllowed = cursor.getInt(index) == 1;
                    index = cursor.getColumnIndex("user_id");
                    // The user_id column is read into category, but the returned app's category is
                    // set from the user argument below.
                    final int category = cursor.getInt(index);

                    storedApp = new AppStatus();
                    storedApp.uid = uid;
                    storedApp.name = name;
                    storedApp.version = packageStr;
                    storedApp.enabled = enabled;
                    storedApp.vpnAllowed = vpnAllowed;
                    storedApp.category = category;
                    storedApp.icon = null;
                    storedApp.firstSeen = 0;
                    storedApp.lastSeen = 0;

                }
            } finally {
                cursor.close();
            }
        }
        // With no stored row, an app starts enabled unless it is whitelisted or in appPackages.
        // With a stored row, its use_vpn value wins over appPackages, but whitelisting still
        // forces false.
        if (storedApp == null) {
            app.enabled = !whitelisted && !protectDefault;
        } else {
            app.enabled = !whitelisted && storedApp.enabled;
        }
        // vpnAllowed depends only on whitelisting; the stored compatible column does not change
        // the result.
        app.vpnAllowed = !whitelisted;

        app.category = user;

        return app;
    }

    /**
     * Shows or hides the launcher icon by enabling or disabling the DefaultActivity component
     * without killing the app. Returns false only when asked to show an icon that is already
     * enabled. Hiding is always applied and returns true.
     */
    public static boolean setIconOnAppsScreen(final Context context, boolean show) {
        if (show && ValroVoUtils2.isIconOnAppsScreen(context)) {
            return false;
        }
        final ComponentName activity = new ComponentName(context, "com.samsung.android.fast.DefaultActivity");
        context.getPackageManager().setComponentEnabledSetting(activity,
                show ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Logger.info("ValroVoUtils:setIconOnAppsScreen: enabled=" + show);
        return true;
    }

    /**
     * Only the explicitly enabled state counts; the default state, taken from the manifest, reads
     * as not shown.
     */
    public static boolean isIconOnAppsScreen(final Context context) {
        final ComponentName activity = new ComponentName(context, "com.samsung.android.fast.DefaultActivity");
        return context.getPackageManager().getComponentEnabledSetting(activity) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Opens the app store's product page for goodsId through a deep link with request code 1000.
     * If no activity handles it, the exception is logged and nothing opens.
     */
    public static void openProductDetail(Activity activity, String goodsId) {
        Intent intent = new Intent();
        Uri uri = Uri.parse("samsungapps://ProductDetail/" + goodsId);
        intent.setData(uri);
        intent.putExtra("type", "cover");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            activity.startActivityForResult(intent, 1000);
        } catch (ActivityNotFoundException e) {
            Logger.exception(e);
        }
    }

    /**
     * Opens the system app-details screen for the package; a missing handler is logged, not
     * thrown.
     */
    public static void openAppDetail(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.exception(e);
        }
    }
}
