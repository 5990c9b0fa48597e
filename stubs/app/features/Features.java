// Stand-in for the mobile-service SDK's feature checks: a feature is supported when the app that
// serves it is installed (the account app for auth, the mobile service app for social).
package app.features;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Features {
    private Features() {
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAuthSupported(Context context) {
        return isInstalled(context, "com.osp.app.signin");
    }

    public static boolean isSocialSupported(Context context) {
        return isInstalled(context, "com.samsung.android.mobileservice");
    }
}
