package app.device;

import android.os.SemSystemProperties;

/**
 * Reads system properties of the device; a property that is not set reads as "".
 */
public final class DeviceProperties {
    private DeviceProperties() {
    }

    public static String get(String key) {
        return SemSystemProperties.get(key);
    }

    public static String getProperty(String key) {
        return SemSystemProperties.get(key);
    }

    /** The device's sales code (CSC). */
    public static String getSalesCode() {
        return SemSystemProperties.get("ro.csc.sales_code");
    }
}
