/*
 * Routes every message to android.util.Log under the single tag FAST. The many extra names only
 * forward to debug, info, warn or error, so a message's level depends only on which of those four
 * it reaches. The Detail methods call Log.v and Log.d directly.
 */
package logging;

import android.util.Log;

/**
 * The app's log: every message goes to android.util.Log under one tag.
 */
public final class Logger {
    private static final String TAG = "FAST";

    private Logger() {
    }

    /**
     * Logs at the same level as debug(Object). String.valueOf turns a null message into the text
     * null instead of throwing.
     */
    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * The tag argument only prefixes the text, so debug("Net", "up") logs "Net: up" under FAST,
     * not under Net.
     */
    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warning(Object msg) {
        warn(msg);
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Passes the throwable as well, so Log appends its stack trace after the toString text.
     */
    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void exception(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void w(String msg) {
        warn(msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logWarning(String msg) {
        warn(msg);
    }

    public static void logError(Object msg) {
        error(msg);
    }

    public static void trace(String msg) {
        debug(msg);
    }

    public static void logEvent(String msg) {
        info(msg);
    }

    public static void logMessage(String msg) {
        info(msg);
    }

    public static void write(String msg) {
        info(msg);
    }

    /** Detailed messages, logged at the verbose level. */
    public static final class Detail {
        private Detail() {
        }

        public static void info(String msg) {
            // Unlike the outer methods, msg is passed without String.valueOf.
            Log.v(TAG, msg);
        }

        public static void debug(String msg) {
            Log.d(TAG, msg);
        }
    }
}
