// Stand-in for the device vendor's hidden android.os.SemSystemProperties: reads the system
// properties through the platform's android.os.SystemProperties.
package android.os;

public final class SemSystemProperties {
    private SemSystemProperties() {
    }

    /** The property's value, or "" when it is not set. */
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
