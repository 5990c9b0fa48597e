/*
 * Applies one boolean flag according to the task id. Task 0 persists the app measurement enabled
 * setting. Task 1 changes the core's default data collection state and logs a notice when the
 * result disagrees with the actual state. Any other id passes the flag to the SecureWifiTile in
 * target. Both measurement tasks finish by calling updateMeasurementState.
 */
package app.measurement;

import android.content.SharedPreferences;

import com.samsung.android.fast.quicksetting.SecureWifiTile;

public final class SettingRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final boolean flag;

    public SettingRunnable(int taskId, Object target, boolean flag) {
        this.taskId = taskId;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                EventLogger eventLogger = (EventLogger) this.target;
                eventLogger.checkOnWorkerThread();
                eventLogger.checkClient();
                eventLogger.checkReady();
                PlaceRepository placeRepository = eventLogger.getPlaceRepository();
                boolean enabled = this.flag;
                Boolean enabledValue = enabled;
                placeRepository.info.log(enabledValue, "Setting app measurement enabled (FE)");
                PreferenceStore preferences = eventLogger.getPreferences();
                preferences.checkOnWorkerThread();
                // The flag is written under "measurement_enabled" with apply, which commits
                // asynchronously, and the state is recomputed afterwards.
                SharedPreferences.Editor edit = preferences.getSharedPreferences().edit();
                edit.putBoolean("measurement_enabled", enabled);
                edit.apply();
                eventLogger.updateMeasurementState();
                return;
            }
            case 1: {
                EventLogger eventLogger = (EventLogger) this.target;
                // wasEnabled is captured before the default changes so the effect can be compared
                // afterwards; a null previous default counts as false.
                boolean wasEnabled = ((MeasurementCore) eventLogger.core).isEnabled();
                MeasurementCore core = (MeasurementCore) eventLogger.core;
                Boolean previous = core.dataCollectionDefault;
                boolean fallback = false;
                boolean previousDefault = previous != null && core.dataCollectionDefault;
                MeasurementCore updatedCore = (MeasurementCore) eventLogger.core;
                boolean newDefault = this.flag;
                updatedCore.dataCollectionDefault = newDefault;
                // An unchanged default is only logged verbosely, and processing continues.
                if (previousDefault == newDefault) {
                    PlaceRepository placeRepository = ((MeasurementCore) eventLogger.core).placeRepository;
                    MeasurementCore.ensureInitialized(placeRepository);
                    Boolean newValue = newDefault;
                    placeRepository.verbose.log(newValue, "Default data collection state already set to");
                }
                // If the enabled state changed and now agrees with the new default, only the
                // refresh runs. Otherwise the notice is logged first. For example, with wasEnabled
                // false and a new default of true: if isEnabled becomes true, only the update
                // runs; if it stays false, the notice is logged too.
                if (((MeasurementCore) eventLogger.core).isEnabled() != wasEnabled) {
                    boolean nowEnabled = ((MeasurementCore) eventLogger.core).isEnabled();
                    MeasurementCore currentCore = (MeasurementCore) eventLogger.core;
                    if (nowEnabled == (currentCore.dataCollectionDefault != null && currentCore.dataCollectionDefault.booleanValue() ? true : fallback)) {
                        eventLogger.updateMeasurementState();
                        return;
                    }
                }
                PlaceRepository placeRepository = ((MeasurementCore) eventLogger.core).placeRepository;
                MeasurementCore.ensureInitialized(placeRepository);
                Boolean newValue = newDefault;
                Boolean wasEnabledValue = wasEnabled;
                placeRepository.notice.log("Default data collection is different than actual status", newValue, wasEnabledValue);
                eventLogger.updateMeasurementState();
                return;
            }
            default: {
                // Any other task id treats target as the tile and passes the flag to updateState.
                int state = SecureWifiTile.tileState;
                ((SecureWifiTile) this.target).updateState(this.flag);
                return;
            }
        }
    }
}
