/*
 * Logs an app-backgrounded event in two hops. Kind 0 posts a new kind 1 task to the session
 * tracker's scheduler, and any other kind, running there, logs "_ab" with an empty bundle at the
 * current wall-clock time.
 */
package app.measurement;

import android.os.Bundle;

import app.valrovo.HandlerRegistry;

public final class SessionBackgroundTask implements Runnable {
    public final int kind;
    public final HandlerRegistry owner;

    public SessionBackgroundTask(HandlerRegistry host, int kind) {
        this.kind = kind;
        this.owner = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HandlerRegistry registry = this.owner;
                ((SessionTracker) registry.target).getScheduler().post(new SessionBackgroundTask(registry, 1));
                return;
            default:
                HandlerRegistry registry2 = this.owner;
                ((SessionTracker) registry2.target).verifyThread();
                SessionTracker tracker = (SessionTracker) registry2.target;
                tracker.K0().info.log("Application backgrounded");
                EventLogger logger = tracker.getEventLogger();
                Bundle bundle = new Bundle();
                logger.verifyState();
                logger.verifyThread();
                ((MeasurementRuntime) logger.runtime).clock.getClass();
                logger.logEventAt("_ab", System.currentTimeMillis(), bundle);
                return;
        }
    }
}
