package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Package checks for the mobile service session: meta-data of an app and whether the mobile
 * service app that serves profiles is installed.
 */
public final class ParcelUtils {
    private static final String MOBILE_SERVICE_PACKAGE = "com.samsung.android.mobileservice";

    private ParcelUtils() {
    }

    /** The string meta-data value of the package's application, or null. */
    public static String getMetaData(Context context, String packageName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isProfileSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MOBILE_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
