/*
 * Applies one of three session setting changes, chosen by kind, using the long given at
 * construction. Kind 0 resets analytics data, 1 persists a minimum session duration, and any other
 * value persists a session timeout. The reset branch stops the engagement timer and rewrites
 * persisted state. It then clears the local store and asks the service client to run two tasks,
 * each built from its own metadata snapshot.
 */
package app.measurement;

import android.text.TextUtils;

import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.measurement.internal.zzm;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionConfigTask implements Runnable {
    public final int kind;
    public final EventLogger owner;
    /**
     * In milliseconds: the reset time for kind 0, otherwise the duration to persist.
     */
    public final long value;

    public SessionConfigTask(EventLogger logger, long value, int kind) {
        this.kind = kind;
        this.owner = logger;
        this.value = value;
    }

    @Override
    public final void run() {
        EventLogger logger;
        long millis;
        switch (this.kind) {
            case 0:
                logger = this.owner;
                logger.verifyThread();
                logger.verifyState();
                logger.verifyInitialized();
                logger.K0().info.log("Resetting analytics data (FE)");
                SessionTracker tracker = logger.getSessionTracker();
                tracker.verifyThread();
                EngagementTimer engagementTimer = tracker.engagementTimer;
                // The engagement timer's callback is cancelled and both of its time bases are
                // zeroed, so nothing scheduled before the reset stays pending.
                engagementTimer.timer.cancel();
                engagementTimer.startTime = 0;
                engagementTimer.lastTick = 0;
                MeasurementRuntime runtime = (MeasurementRuntime) logger.runtime;
                // Read once, before any state changes. setDisabled and logger.disabled below both
                // receive its negation.
                boolean enabled = runtime.isEnabled();
                PersistedState state = logger.Z0();
                millis = this.value;
                state.resetTime.set(millis);
                // The stored value is overwritten with null only when the checked value is
                // non-empty, so an already empty value causes no write.
                if (!TextUtils.isEmpty(state.Z0().storedValue.get())) {
                    state.storedValue.set(null);
                }
                w6_2.b();
                MeasurementRuntime stateRuntime = (MeasurementRuntime) state.runtime;
                MeasurementConfig config = stateRuntime.config;
                FlagValue flagValue = BaseSettingsStore.ENGAGEMENT_TIME_PERSISTENCE;
                if (config.isFlagEnabled(null, flagValue)) {
                    state.lastEngagementTime.set(0);
                }
                // Only when the config reports it is not configured does the persisted disabled
                // flag follow the runtime's enabled state.
                if (!stateRuntime.config.isConfigured()) {
                    state.setDisabled(enabled ^ true);
                }
                ServiceClient client = runtime.getServiceClient();
                client.verifyThread();
                client.verifyState();
                client.verifyInitialized();
                // Metadata is built before the local store is cleared, then handed to the kind 0
                // ServiceTask that the client runs.
                zzm metadata = client.buildMetadata(false);
                MeasurementRuntime clientRuntime = (MeasurementRuntime) client.runtime;
                RuntimeEnvironment environment = clientRuntime.environment;
                clientRuntime.getLocalStore().clearData();
                client.runOnService(new ServiceTask(client, metadata, 0));
                w6_2.b();
                // The same persistence flag that zeroed lastEngagementTime above also gates
                // resetting the tracker's in-memory session state.
                if (runtime.config.isFlagEnabled(null, flagValue)) {
                    logger.getSessionTracker().sessionState.reset();
                }
                logger.disabled = enabled ^ true;
                ServiceClient resetClient = runtime.getServiceClient();
                AtomicReference atomicReference = new AtomicReference();
                resetClient.verifyThread();
                resetClient.verifyInitialized();
                // A second metadata snapshot is built for the kind 7 task, which is paired with a
                // new, empty AtomicReference.
                resetClient.runOnService(new MultiTaskRunnable(resetClient, atomicReference, resetClient.buildMetadata(false), 7));
                return;
            case 1:
                logger = this.owner;
                // The duration is persisted first and then logged at info level with the same
                // value.
                logger.Z0().minimumSessionDuration.set(this.value);
                PlaceRepository repository = logger.K0();
                millis = this.value;
                repository.info.logValue(Long.valueOf(millis), "Minimum session duration set");
                return;
            default:
                logger = this.owner;
                // As in kind 1, but the value is stored as the session timeout duration.
                logger.Z0().sessionTimeoutDuration.set(this.value);
                PlaceRepository sessionRepository = logger.K0();
                millis = this.value;
                sessionRepository.info.logValue(Long.valueOf(millis), "Session timeout duration set");
                return;
        }
    }
}
