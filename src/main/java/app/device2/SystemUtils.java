/*
 * Collects static device and package queries: app icons badged for a user profile, package names,
 * UIDs and versions, build properties, time, location and bootloader settings, plus a random hex
 * string and a map launcher. Each method stands alone and reads the system afresh. Most failures
 * are turned into a fallback value such as null, -1, "unknown" or false rather than thrown.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import app.device.DeviceProperties;
import valrovo.GeoLocation;

import logging.Logger;

import com.samsung.android.fast.R;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

public abstract class SystemUtils {

    public static Drawable getBadgedAppIcon(int userId, Context context,
                                            String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // First tries the icon of the package as installed for the calling user, then badges
            // it for the target user.
            return pm.getUserBadgedIcon(
                    pm.getApplicationIcon(packageName),
                    UserHandle.of(userId));
        } catch (PackageManager.NameNotFoundException e) {
            // For other profiles the package may be installed only there, so that user's launcher
            // activities are searched for a matching package and its activity icon is badged; user
            // 0 goes straight to null.
            if (userId != 0) {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");

                try {
                    // Any failure in the profile search is logged and ends in null, the same as
                    // finding no matching package.
                    List<ResolveInfo> appIntents = pm.queryIntentActivitiesAsUser(intent, 0, userId);
                    Iterator iterator = appIntents.iterator();

                    while(iterator.hasNext()) {
                        ResolveInfo app = (ResolveInfo)iterator.next();
                        if (TextUtils.equals(packageName, app.activityInfo.packageName)) {
                            return pm.getUserBadgedIcon(app.loadIcon(pm), UserHandle.of(userId));
                        }
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }

            return null;
        }
    }

    public static String getPackageNameForUid(Context context, int uid) {
        PackageManager packageManager = context.getPackageManager();
        String[] packageNames = packageManager.getPackagesForUid(uid);
        if (packageNames != null && packageNames.length > 0) {
            // A shared UID can map to several packages; only the first one listed is returned.
            return packageNames[0];
        }
        return null;
    }
    
    public static String getOsVersion() {
        String value = DeviceProperties.getProperty("ro.build.version.release");
        // An unset value gives null here, while getOneUiVersion below gives an empty string, so
        // callers must test the two differently.
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static String getOneUiVersion() {
        String value = DeviceProperties.getProperty("ro.build.version.oneui");
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static int getPackageUid2(Context context, String packageName) {
        int uid = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            // -1 is returned when the package is not found.
            uid = packageManager.getPackageUid(packageName, 0);
        }catch (PackageManager.NameNotFoundException ex) {
            Logger.log(packageName + " not found");
        }
        return uid;
    }

    public static String generateRandomHex() {
        SecureRandom random = new SecureRandom();
        // Ten random bytes become 20 lowercase hex digits: b & 255 first maps negative bytes to
        // 128..255, and values below 16 get a leading zero, so byte 0x0A gives "0a".
        byte[] bytes = new byte[10];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(20);

        for(byte b : bytes) {
            int val = b & 255;
            if (val < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(val));
        }

        return sb.toString();
    }

    public static String getPackageVersionName(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }

    public static boolean isAutoTimeEnabled(Context context) {
        // True only when automatic time and automatic time zone are both on; a missing setting
        // reads as 0 and counts as off.
        return Settings.Global.getInt(context.getContentResolver(), "auto_time", 0) == 1
                && Settings.Global.getInt(context.getContentResolver(), "auto_time_zone", 0) == 1;
    }


    public static boolean isBootloaderUnlocked() {
        boolean bootloaderUnlocked;
        // Either signal marks the bootloader unlocked: the warranty bit equal to 1, or
        // flash.locked equal to 0. A missing flash.locked defaults to -1 and does not count.
        bootloaderUnlocked = TextUtils.equals(SemSystemProperties.get("ro.boot.warranty_bit", "0"), "1");
        bootloaderUnlocked = TextUtils.equals(SemSystemProperties.get("ro.boot.flash.locked", "-1"), "0") || bootloaderUnlocked;
        return bootloaderUnlocked;
    }

    public static boolean isEngBuild() {
        // Any other build type, or no value at all, gives false.
        return TextUtils.equals(DeviceProperties.getProperty("ro.build.type"), "eng");
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService("location");
        boolean enabled = false;

        try {
            // Either the network or the GPS provider is enough; a null LocationManager throws
            // NullPointerException, which is caught below and counted as disabled.
            if (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")) {
                enabled = true;
            } else {
                logging.Logger.warn("LocationManager is disabled");
            }
        } catch (NullPointerException ex) {
            Logger.log("isGpsEnable Exception");
            enabled = false;
        }

        return enabled;
    }

    public static boolean isTablet() {
        String characteristics = SemSystemProperties.get("ro.build.characteristics");
        // A substring match, so any characteristics value containing "tablet" counts.
        return characteristics != null && characteristics.contains("tablet");
    }

    public static void openLocationInMaps(Context context, GeoLocation location) {
        // A geo URI with 0,0 and a q of latitude,longitude asks the handling app to search for
        // those coordinates.
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                        "geo:0,0?q=" + location.latitude + "," + location.longitude
                )
        );

        // Resolving the intent first avoids ActivityNotFoundException when no app handles geo
        // URIs; a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.unable_to_show_item, Toast.LENGTH_SHORT).show();
        }
    }
}
