/*
 * Stores the string resource R.string.protect, resolved through context, under labelParams, then
 * wakes one thread waiting on lock.
 */
package app.routine;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.fast.R;

import actions.ActionParameters;
import app.elrenix.RoutineActionHandler;

public final class ProtectLabelTask implements Runnable {
    public final RoutineActionHandler handler;
    public final Context context;
    public final Bundle bundle;
    public final Object lock;

    public ProtectLabelTask(RoutineActionHandler handler, Context context, String actionName, ActionParameters result, long instanceId, Bundle bundle, Object lock) {
        this.handler = handler;
        this.context = context;
        this.bundle = bundle;
        this.lock = lock;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RoutineActionHandler handler = this.handler;
        Context context = this.context;
        Bundle bundle = this.bundle;
        Object lock = this.lock;
        // Called only so that a null handler throws NullPointerException before the bundle is
        // touched.
        handler.getClass();
        bundle.putString("labelParams", context.getString(R.string.protect));
        // notify needs the lock's monitor, which is why it runs inside synchronized; calling it
        // outside would throw IllegalMonitorStateException.
        synchronized (lock) {
            lock.notify();
        }
    }
}
