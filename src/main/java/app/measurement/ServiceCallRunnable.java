/*
 * Answers two requests through the receiver. Task 0 runs on the worker thread, builds the app info
 * and queues a task-8 MultiTaskRunnable on the service, which sends the app instance id, or null,
 * to the receiver. Any other task id sends a boolean at once.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzm;

public final class ServiceCallRunnable implements Runnable {
    public final int taskId;
    public final AppMeasurementDynamiteService service;
    public final v8_2 receiver;

    public ServiceCallRunnable(AppMeasurementDynamiteService service, v8_2 receiver, int taskId) {
        this.taskId = taskId;
        this.service = service;
        this.receiver = receiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                AppContext appContext = this.service.b.getAppContext();
                appContext.checkOnWorkerThread();
                appContext.checkReady();
                zzm appInfo = appContext.createAppInfo(false);
                appContext.runOnService(new MultiTaskRunnable(appContext, appInfo, this.receiver, 8));
                return;
            }
            default: {
                AppMeasurementDynamiteService dynamiteService = this.service;
                MeasurementUtils utils = dynamiteService.b.utils;
                MeasurementCore.ensurePresent(utils);
                MeasurementCore core = dynamiteService.b;
                // A null dataCollectionDefault counts as false, so the receiver gets true only
                // when the default has been explicitly set to true.
                boolean enabled = core.dataCollectionDefault != null && core.dataCollectionDefault;
                utils.sendBoolean(this.receiver, enabled);
                return;
            }
        }
    }
}
