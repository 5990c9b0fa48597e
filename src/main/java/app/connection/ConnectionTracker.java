/*
 * Keeps one lazily created ConnectionTracker for the process and wraps Context.bindService so that
 * a bind is refused when the target package's application flags carry the bit the log calls
 * STOPPED.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.wrappers.Wrappers;

import java.util.Collections;
import java.util.List;

public final class ConnectionTracker {
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();

    /**
     * Returns the single instance of ConnectionTracker, built lazily
     */
    public static ConnectionTracker getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // is set, and the second null check inside the lock stops two threads from each creating
        // an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    ConnectionTracker tracker = new ConnectionTracker();
                    List list = Collections.EMPTY_LIST;
                    instance = tracker;
                }
            }
        }

        return instance;
    }

    /**
     * Prevents binding to services in stopped packages
     */
    public static boolean bindIfNotStopped(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // An intent without an explicit component skips the check and binds directly, and a
        // package that cannot be found also falls through to bindService.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) { }
        }

        return context.bindService(intent, serviceConnection, flags);
    }
}
