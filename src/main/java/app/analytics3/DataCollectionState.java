/*
 * Decides once, at construction, whether data collection starts enabled, and keeps the answer in
 * an atomic flag that can be read and changed across threads. A stored preference in the
 * preferences file named after storageKey is checked first. If it is absent, the app's manifest
 * meta-data is checked. If neither has the key, the flag is true.
 */
package app.analytics3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DataCollectionState {

    public final AtomicBoolean dataCollectionEnabled;

    public DataCollectionState(Context context, String storageKey) {
        Context deviceProtectedStorage;
        // The device-protected context is used only for the package manager lookup below; the
        // preferences are read through the context passed in.
        if (context.isDeviceProtectedStorage()) {
            deviceProtectedStorage = context;
        } else {
            deviceProtectedStorage = context.createDeviceProtectedStorageContext();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + storageKey, 0);
        boolean enabled = true;
        // A stored preference wins over the manifest meta-data default.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Any failure to find the package is swallowed, so enabled keeps its default of true.
            try {
                PackageManager packageManager = deviceProtectedStorage.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be
                    // filled and the manifest value could never be seen.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(deviceProtectedStorage.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        // A meta-data bundle without the key leaves enabled at true rather than at
                        // getBoolean's false default.
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        this.dataCollectionEnabled = new AtomicBoolean(enabled);
    }
}
