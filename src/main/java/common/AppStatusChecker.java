package common;

import android.content.Context;
import android.text.TextUtils;

import app.device2.SystemUtils;
import app.valrovo.ValroVoSettings;
import valrovo.Version;

/**
 * Checks the app against the latest version the store reported ("latest_app_version"): -34 when
 * that version is a newer major version, so this one has to be updated before use, else 0.
 */
public final class AppStatusChecker {
    private static AppStatusChecker instance;

    public static synchronized AppStatusChecker getInstance() {
        if (instance == null) {
            instance = new AppStatusChecker();
        }
        return instance;
    }

    public final int checkStatus(Context context) {
        String latest = new ValroVoSettings(context).queryValue("latest_app_version");
        if (TextUtils.isEmpty(latest)) {
            return 0;
        }
        Version latestVersion = new Version(latest);
        Version currentVersion = new Version(SystemUtils.getPackageVersionName(context, context.getPackageName()));
        if (latestVersion.compareVersion(currentVersion) > 0 && latestVersion.getPart(0) > currentVersion.getPart(0)) {
            return -34;
        }
        return 0;
    }
}
