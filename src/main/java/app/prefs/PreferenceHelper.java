package app.prefs;

import app.valrovo.AbstractSettings;

/**
 * Writes a boolean setting as "true" or "false", the form AbstractSettings.getBoolean reads.
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static void putBoolean(AbstractSettings settings, boolean value, String key) {
        settings.putValue(key, Boolean.toString(value));
    }
}
