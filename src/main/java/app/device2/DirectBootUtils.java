/*
 * Holds static helpers for starting a trace section and for storing the direct boot flag in
 * device-protected preferences, where the flag write checks its context first.
 */
package app.device2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Trace;

import logging.Logger;

public abstract class DirectBootUtils {

    public static void beginTraceSection(String label) {
        // Trace.beginSection rejects names longer than 127 characters, so a 200-character label is
        // cut to its first 127 instead.
        if (label.length() > 127) {
            label = label.substring(0, 127);
        }
        Trace.beginSection(label);
    }

    public static void setDirectBootMode(Context context, boolean lock) {
        // On eng builds a wrong context fails at once; on other builds it is only logged and the
        // write still goes ahead.
        if (!context.isDeviceProtectedStorage()) {
            if (SystemUtils.isEngBuild()) {
                throw new IllegalStateException("context must be device protected context");
            } else {
                Logger.error("context must be device protected context");
            }
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("lock_boot_status", 0).edit();
        editor.putBoolean("direct_boot_mode", lock);
        editor.apply();
    }
}
