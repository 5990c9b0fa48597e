/*
 * Serves routine requests for the protection action by handing each one to a task on a single
 * background thread. The tasks get this handler, the request's result bundle and its lock; a
 * pending request is kept in pendingResult. When a VPN state change or a network callback settles
 * that request, the result is written into its bundle and its lock is notified to wake the waiting
 * thread. The connecting flag tracks whether a VPN connection is in progress.
 */
package app.elrenix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import actions.ActionHandler;
import actions.ActionParameters;

import logging.Logger;

import app.analytics.AnalyticsTracker;

import app.routine.ActionArgs;
import app.routine.PreviewImageTask;
import app.routine.ProtectLabelTask;
import app.routine.ProtectStateTask;
import app.routine.RoutineActionTask;

import com.samsung.android.fast.vpn.logic.ErrorCode;
import com.samsung.android.fast.vpn.logic.VpnServiceConnection;
import com.samsung.android.fast.vpn.logic.VpnState;
import com.samsung.android.fast.vpn.logic.VpnStateListener;
import com.samsung.android.fast.vpn.logic.VpnStateService;

public final class RoutineActionHandler implements VpnStateListener, ActionHandler {

    /**
     * The request still waiting for an answer; null means there is nothing to notify.
     */
    public ActionArgs pendingResult;
    /**
     * Set from the result of bindService in the network callback.
     */
    public boolean wasConnected = false;
    /**
     * True from CONNECTING until the state becomes CONNECTED or DISABLED.
     */
    public boolean connecting = false;
    /**
     * Binding connection built with this handler as its state listener.
     */
    public final VpnServiceConnection vpnStateListener = new VpnServiceConnection(3, this);
    /**
     * Registered network callback, or null when none is registered.
     */
    public RoutineNetworkCallback networkCallback;
    /**
     * Read in stateChanged, so it must be set before any state change arrives.
     */
    public VpnStateService vpnService;
    /**
     * The routine SDK waits on each request's lock, so every request runs here, off its thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Perform and reverse share one task type, told apart by the last argument: 1 to perform, 0 to
     * reverse.
     */
    @Override
    public final void onPerformAction(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock) {
        executor.execute(new RoutineActionTask(this, context, actionName, parameters, instanceId, result, lock, 1));
    }

    @Override
    public final void onPerformReverseAction(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock) {
        executor.execute(new RoutineActionTask(this, context, actionName, parameters, instanceId, result, lock, 0));
    }

    @Override
    public final void getCurrentParameterValues(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock) {
        executor.execute(new ProtectStateTask(this, context, actionName, parameters, instanceId, result, lock));
    }

    @Override
    public final void getParameterLabel(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock) {
        executor.execute(new ProtectLabelTask(this, context, actionName, parameters, instanceId, result, lock));
    }

    /**
     * Preview image and validity checks share one task type: flag 0 for the preview image, 1 for
     * isValid.
     */
    @Override
    public final void getPreviewImageFileDescriptor(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock) {
        executor.execute(new PreviewImageTask(this, context, actionName, parameters, instanceId, result, lock, 0));
    }

    @Override
    public final void isValid(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock) {
        executor.execute(new PreviewImageTask(this, context, actionName, parameters, instanceId, result, lock, 1));
    }

    /**
     * Clearing the field afterwards makes repeated calls no-ops and lets a new callback be
     * registered later.
     */
    public final void unregisterNetworkCallback(Context context) {
        if (networkCallback != null) {
            logging.Logger.log("RoutineActionHandlerImpl: unregisterNetworkCallback");
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The callback is still dropped from this field even if the connectivity service is
            // missing.
            if (mConnectivityManager != null) {
                mConnectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
    }

    @Override
    public final void stateChanged() {
        VpnState state = vpnService.state;
        Logger.log("RoutineActionHandlerImpl: stateChanged() : " + state);
        // Reaching CONNECTED answers the pending request with resultInt 1.
        if (state == VpnState.CONNECTED) {
            AnalyticsTracker.trackEvent(27, 138);
            ActionArgs pendingResult = this.pendingResult;
            if (pendingResult != null) {
                pendingResult.bundle.putLong("instanceId", pendingResult.instanceId);
                pendingResult.bundle.putInt("resultInt", 1);
                Object secondLayerLock = pendingResult.lock;
                // notify must run while holding the lock's monitor, or it throws
                // IllegalMonitorStateException.
                synchronized (secondLayerLock) {
                    secondLayerLock.notify();
                }
            }
            connecting = false;
        } else if (state == VpnState.DISABLED) {
            ErrorCode error = vpnService.error;
            // A DISABLED state with no error code writes no result, so the pending request keeps
            // waiting.
            if (error != ErrorCode.NO_ERROR) {
                ActionArgs pendingResult = this.pendingResult;
                if (pendingResult != null) {
                    pendingResult.bundle.putLong("instanceId", pendingResult.instanceId);
                    // An error sets resultType 16 and resultInt 8 before waking the waiter.
                    pendingResult.bundle.putInt("resultType", 16);
                    pendingResult.bundle.putInt("resultInt", 8);
                    Object secondLayerLock = pendingResult.lock;
                    synchronized (secondLayerLock) {
                        secondLayerLock.notify();
                    }
                }
            }
            connecting = false;
        } else if (state == VpnState.CONNECTING) {
            connecting = true;
        }
    }
}
