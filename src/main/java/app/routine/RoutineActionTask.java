/*
 * Runs one routine action request for RoutineActionHandler and answers through bundle, waking a
 * thread waiting on lock. actionType 0 takes the reverse path: it reports -3 at once, tears down
 * the handler's VPN listener and network callback, then turns the VPN on or off to match
 * protect_action. Any other actionType takes the perform path, where swifi_protect goes through a
 * series of checks that either answer at once or register a network callback and return without
 * answering.
 */
package app.routine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import actions.ActionParameters;
import logging.Logger;
import protect.ProtectActionParams;
import app.valrovo.ValroVoUtils2;
import valrovo.ValroVoUtils;
import app.elrenix.RoutineActionHandler;
import app.elrenix.RoutineNetworkCallback;

public final class RoutineActionTask implements Runnable {
    public final int actionType;
    public final RoutineActionHandler handler;
    public final Context context;
    public final String actionName;
    public final ActionParameters resultHolder;
    public final long instanceId;
    public final Bundle bundle;
    public final Object lock;

    public RoutineActionTask(RoutineActionHandler handler, Context context, String actionName, ActionParameters resultHolder, long instanceId, Bundle bundle, Object lock, int _switch) {
        this.actionType = _switch;
        this.handler = handler;
        this.context = context;
        this.actionName = actionName;
        this.resultHolder = resultHolder;
        this.instanceId = instanceId;
        this.bundle = bundle;
        this.lock = lock;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        switch (this.actionType) {
            case 0: {
                RoutineActionHandler handler = this.handler;
                Context context = this.context;
                String actionName = this.actionName;
                ActionParameters resultHolder = this.resultHolder;
                long instanceId = this.instanceId;
                Bundle bundle = this.bundle;
                Object lock = this.lock;
                // The result is written and the lock notified before the teardown and VPN change
                // that follow, so the waiting thread is released without waiting for them.
                Log.e("RoutineActionHandler", "onPerformReverseAction: this should not be called without overriding!!!");
                bundle.putLong("instanceId", instanceId);
                bundle.putInt("resultInt", -3);
                synchronized (lock) {
                    lock.notify();
                }
                handler.unregisterNetworkCallback(context);
                // Only while wasConnected is set does the handler leave vpnService.listeners and
                // unbind vpnStateListener; clearing the flag keeps this from running again.
                if (handler.wasConnected) {
                    if (handler.vpnService != null) {
                        handler.vpnService.listeners.remove(handler);
                    }
                    context.unbindService(handler.vpnStateListener);
                    handler.wasConnected = false;
                }
                if ("swifi_protect".equals(actionName)) {
                    ProtectActionParams protectActionParams = (ProtectActionParams) ((HashMap) resultHolder.parameters).get("protect_action");
                    String emptyValue = "";
                    // A missing parameter or null value becomes the empty string, which counts as
                    // not "off": with no protect_action, the VPN is connected unless it is already
                    // established.
                    String protectValue = (protectActionParams == null || protectActionParams.value == null) ? emptyValue : (String) protectActionParams.value;
                    if ("off".equals(protectValue)) {
                        if (ValroVoUtils.isValroVoVpnEstablished(context)) {
                            ValroVoUtils.shutdownVpn(context);
                        }
                    } else if (!ValroVoUtils.isValroVoVpnEstablished(context)) {
                        ValroVoUtils.connectVpn(context, 1);
                    }
                }
                return;
            }
            default: {
                RoutineActionHandler handler = this.handler;
                Context context = this.context;
                String actionName = this.actionName;
                ActionParameters resultHolder = this.resultHolder;
                long instanceId = this.instanceId;
                Bundle bundle = this.bundle;
                Object lock = this.lock;
                // Stored in handler.pendingResult below, so on the paths that return without
                // answering, the bundle, instanceId and lock stay reachable from the handler.
                ActionArgs actionArgs = new ActionArgs(bundle, instanceId, lock);
                StringBuilder message = new StringBuilder().append("RoutineActionHandlerImpl: onPerformAction: ").append(actionName).append("_");
                String protectValue = "";
                ProtectActionParams protectActionParams = (ProtectActionParams) ((HashMap) resultHolder.parameters).get("protect_action");
                if (protectActionParams != null && protectActionParams.value != null) {
                    protectValue = (String) protectActionParams.value;
                }
                Logger.info(message.append(protectValue).append("_").append(instanceId).toString());
                handler.pendingResult = actionArgs;
                // -2 is the code for any action other than swifi_protect; it fails the range check
                // below and becomes 1.
                int customCode = -2;
                if ("swifi_protect".equals(actionName)) {
                    handler.unregisterNetworkCallback(context);
                    // The checks run in order and the first failure picks the code: a disabled
                    // service gives 7, unmet auto-protect requirements or an unavailable service
                    // give 8, and quota status 3 gives 9.
                    if (!ValroVoUtils2.isServiceEnabled(context)) {
                        customCode = 7;
                    } else {
                        if (ValroVoUtils2.checkAutoProtectRequirements(context, false) && ValroVoUtils2.isServiceAvailable(context)) {
                            if (ValroVoUtils2.getQuotaStatus(context) == 3) {
                                customCode = 9;
                            } else {
                                // An already-established VPN is answered at once with resultInt 1
                                // and no resultType.
                                if (ValroVoUtils.isValroVoVpnEstablished(context)) {
                                    bundle.putLong("instanceId", instanceId);
                                    bundle.putInt("resultInt", 1);
                                    synchronized (lock) {
                                        lock.notify();
                                        return;
                                    }
                                }
                                // Otherwise a callback is created and registered once; this path
                                // returns without writing a result or notifying lock.
                                if (handler.networkCallback == null) {
                                    handler.networkCallback = new RoutineNetworkCallback(handler, context);
                                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                                    builder.addTransportType(1);
                                    builder.addCapability(12);
                                    builder.addCapability(16);
                                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                                    if (connectivityManager != null) {
                                        connectivityManager.registerNetworkCallback(builder.build(), handler.networkCallback);
                                        Logger.info("RoutineActionHandlerImpl: registerNetworkCallback");
                                    }
                                    return;
                                }
                                // A callback is already stored, so no new one is made and, as
                                // above, no result is written.
                                Logger.warn("RoutineActionHandlerImpl: registerNetworkCallback already");
                                return;
                            }
                        } else {
                            customCode = 8;
                        }
                    }
                }
                // Custom codes must lie between 1 and 16777215: 7 passes unchanged, while -2 is
                // logged as out of range and replaced by 1.
                if (customCode >= 1 && customCode <= 16777215) {
                    i = customCode;
                } else {
                    Log.e("RoutineSDK", "ActionResult: Out of range of custom code:" + customCode);
                    i = 1;
                }
                bundle.putLong("instanceId", instanceId);
                // A code in range is stored together with resultType 16, so code 9 yields
                // resultType 16 and resultInt 9.
                if (i >= 1 && i <= 16777215) {
                    bundle.putInt("resultType", 16);
                    bundle.putInt("resultInt", i);
                } else {
                    bundle.putInt("resultInt", -2);
                }
                synchronized (lock) {
                    lock.notify();
                }
                return;
            }
        }
    }
}
