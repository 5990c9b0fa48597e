/*
 * Fills a result bundle for one of two requests, chosen by type, then wakes one thread waiting on
 * lock. Type 0 logs an error and stores a null previewImageFileDescriptor; any other type stores
 * resultInt 1.
 */
package app.routine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import actions.ActionParameters;
import app.elrenix.RoutineActionHandler;

public final class PreviewImageTask implements Runnable {
    public final int type;
    public final RoutineActionHandler handler;
    public final Bundle bundle;
    public final Object lock;

    public PreviewImageTask(RoutineActionHandler handler, Context context, String actionName, ActionParameters result, long instanceId, Bundle bundle, Object lock, int _switch) {
        this.type = _switch;
        this.handler = handler;
        this.bundle = bundle;
        this.lock = lock;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                RoutineActionHandler handler = this.handler;
                Bundle bundle = this.bundle;
                Object lock = this.lock;
                // getClass() is called only so that a null handler throws NullPointerException
                // before anything is written.
                handler.getClass();
                Log.e("RoutineActionHandler", "getPreviewImageFileDescriptor: this should not be called without overriding!!!");
                bundle.putParcelable("previewImageFileDescriptor", null);
                // The bundle is written before notify inside the synchronized block, so the woken
                // thread sees the stored value once it takes the lock again.
                synchronized (lock) {
                    lock.notify();
                }
                return;
            }
            default: {
                RoutineActionHandler handler = this.handler;
                Bundle bundle = this.bundle;
                Object lock = this.lock;
                handler.getClass();
                bundle.putInt("resultInt", 1);
                synchronized (lock) {
                    lock.notify();
                }
                return;
            }
        }
    }
}
