/*
 * Measures how long the user has been engaged and logs it as an "_e" event, with the duration in
 * milliseconds under "_et". startTime is the base for each duration, and recordEngagement moves it
 * forward only when it records an event. After each recorded event it cancels and reschedules the
 * owned TimedCallback. takeElapsed keeps a separate lastTick base that only the
 * fragment-engagement branch resets.
 */
package app.measurement;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.g6_2;
import com.google.android.gms.internal.measurement.w6_2;

public final class EngagementTimer {
    public final SessionTracker owner;
    public long startTime;
    public final TimedCallback timer;
    public long lastTick;

    public EngagementTimer(SessionTracker host) {
        this.owner = host;
        this.timer = new TimedCallback(this, (MeasurementRuntime) this.owner.runtime, 2);
        ((MeasurementRuntime) this.owner.runtime).clock.getClass();
        // Both bases start at the same elapsed-realtime instant, so the first duration and the
        // first takeElapsed result both count from construction.
        this.lastTick = this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns the milliseconds since the previous call, or since construction, and moves lastTick
     * to now. Consecutive calls therefore split time without overlap: lastTick 2000 and now 2750
     * returns 750.
     */
    public final long takeElapsed() {
        ((MeasurementRuntime) this.owner.runtime).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsed = elapsedRealtime - this.lastTick;
        this.lastTick = elapsedRealtime;
        return elapsed;
    }

    public final boolean recordEngagement(boolean force, boolean secondary, long timestamp) {
        SessionTracker tracker = this.owner;
        tracker.verifyThread();
        tracker.verifyInitialized();
        ((g6_2) d6_2.d.a()).getClass();
        MeasurementRuntime runtime = (MeasurementRuntime) tracker.runtime;
        // Unless this flag allows the caller's timestamp, the timestamp is replaced by the current
        // elapsed realtime. Durations are then measured on the same monotonic clock as startTime.
        if (!runtime.config.isFlagEnabled(null, BaseSettingsStore.USE_PROVIDED_TIMESTAMP)) {
            runtime.clock.getClass();
            timestamp = SystemClock.elapsedRealtime();
        }
        w6_2.b();
        // The wall-clock time of this engagement is persisted in every case except when the
        // persistence flag is on and the runtime is disabled.
        if (!runtime.config.isFlagEnabled(null, BaseSettingsStore.ENGAGEMENT_TIME_PERSISTENCE) || runtime.isEnabled()) {
            PersistedState state = tracker.Z0();
            runtime.clock.getClass();
            state.lastEngagementTime.set(System.currentTimeMillis());
        }
        long duration = timestamp - this.startTime;
        // Short exposures are dropped unless forced, and startTime stays put. The next call then
        // measures from the same base: startTime 5000 and timestamp 5800 gives 800 ms, which
        // returns false.
        if (force || duration >= 1000) {
            tracker.Z0().engagementTime.set(duration);
            tracker.K0().verbose.logValue(Long.valueOf(duration), "Recording user engagement, ms");
            Bundle bundle = new Bundle();
            bundle.putLong("_et", duration);
            ScreenParams.putScreenParams(tracker.getScreenTracker().getCurrentScreen(), bundle, true);
            FlagValue flagValue = BaseSettingsStore.SKIP_FRAGMENT_ENGAGEMENT_EVENT;
            MeasurementConfig config = runtime.config;
            AppIdentity identity = runtime.getAppIdentity();
            identity.verifyInitialized();
            // With fragment engagement on, a primary call resets the takeElapsed base. A secondary
            // call is tagged "_fr"=1 only when the skip flag is off, and it never touches that
            // base.
            if (config.isFlagEnabled(identity.appId, BaseSettingsStore.FRAGMENT_ENGAGEMENT)) {
                if (runtime.config.isFlagEnabled(null, flagValue)) {
                    if (!secondary) {
                        takeElapsed();
                    }
                } else if (secondary) {
                    bundle.putLong("_fr", 1);
                } else {
                    takeElapsed();
                }
            }
            // With the skip flag on, a secondary call still stores the duration, moves startTime
            // and reschedules the callback, but sends no event.
            if (!runtime.config.isFlagEnabled(null, flagValue) || !secondary) {
                tracker.getEventLogger().logEvent("auto", "_e", bundle);
            }
            this.startTime = timestamp;
            // Reschedule the timer for what is left of the hour.
            this.timer.cancel();
            // For example, a stored duration of 600000 ms schedules 3000000 ms, and any duration
            // of an hour or more clamps the delay to 0.
            this.timer.schedule(Math.max(0, 3600000 - tracker.Z0().engagementTime.get()));
            return true;
        }
        tracker.K0().verbose.logValue(Long.valueOf(duration), "Screen exposed for less than 1000 ms. Event not sent. time");
        return false;
    }
}
