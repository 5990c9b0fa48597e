/*
 * Runs a Wi-Fi access point scan as a JobScheduler job, doing the work on a dedicated
 * HandlerThread through WifiScanHandler. onStartJob schedules one step: a service check, a scan
 * finish when background location permission or location is off, or a location request. It keeps
 * the job open until finishJob calls jobFinished. All three lifecycle methods lock on the handler,
 * whose busy and cancelled flags make a start a no-op while a run is busy or cancelled, and let
 * only one cancel message be sent.
 */
package com.samsung.android.fast.common;

import logging.Logger;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.HandlerThread;
import android.os.Message;

import app.analytics.AnalyticsTracker;

import app.valrovo.WifiScanHandler;
import valrovo.ValroVoUtils;

import app.device2.SystemUtils;

public class WifiAccessPointScanJobService extends JobService {
    public static final int jobId = 0;
    public WifiScanHandler handler;
    public HandlerThread handlerThread;
    public JobParameters params;

    @Override
    public final void onCreate() {
        Logger.log("WifiAccessPointScanJobService: onCreate");
        super.onCreate();
        AnalyticsTracker.initialize(getApplication());
        handlerThread = new HandlerThread("WifiAccessPointScanHandlerThread");
        handlerThread.start();
        handler = new WifiScanHandler(this, this, this, handlerThread.getLooper());
    }

    @Override
    public final void onDestroy(){
        Logger.log("WifiAccessPointScanJobService: onDestroy");
        // Pending messages 1 to 5 are removed before the thread quits, so queued scan steps do not
        // run after destruction.
        synchronized(handler) {
            for (int i = 1; i <= 5; i++) {
                handler.removeMessages(i);
            }
        }
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        Logger.log("WifiAccessPointScanJobService: onStartJob");
        this.params = params;
        synchronized (handler) {
            // A dead handler thread returns without scheduling; getAndSet marks the handler busy
            // in the same step that checks it.
            if (!handler.getLooper().getThread().isAlive()) {
                return true;
            }
            if (handler.cancelled.get() || handler.busy.getAndSet(true)) {
                return true;
            }
            if (!handler.settings.isServiceAvailable()) {
                handler.scheduleServiceCheck();
            } else if (!ValroVoUtils.hasBackgroundLocationPermission(handler.appContext) || !SystemUtils.isLocationEnabled(handler.appContext)) {
                handler.scheduleScanFinish();
            } else {
                handler.scheduleLocationRequest();
            }
            // True tells JobScheduler the work continues asynchronously until jobFinished.
            return true;
        }
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        synchronized(handler) {
            if (handler.getLooper().getThread().isAlive()) {
                String reason = "platformRequest";
                // Only the first stop sends the cancel: pending message 1 is dropped and message
                // 3, carrying the reason, goes to the front of the queue.
                if (!handler.cancelled.getAndSet(true)) {
                    Logger.info("WifiAccessPointScan: canceled. reason = " + reason);
                    handler.removeMessages(1);
                    Message cancelMessage = handler.obtainMessage();
                    cancelMessage.what = 3;
                    cancelMessage.obj = reason;
                    handler.sendMessageAtFrontOfQueue(cancelMessage);
                }
            }
            // False asks JobScheduler not to reschedule this job.
            return false;
        }
    }

    public static WifiScanHandler getScanHandler(WifiAccessPointScanJobService service) {
        return service.handler;
    }

    public static void finishJob(WifiAccessPointScanJobService service) {
        // params stays null until onStartJob has run; false requests no reschedule.
        if(service.params != null) {
            service.jobFinished(service.params, false);
        }
    }
}
