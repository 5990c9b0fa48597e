/*
 * Reports the current protect state as JSON in the bundle under parameterValues, then wakes one
 * thread waiting on lock. For swifi_protect it first detaches the handler from the VPN service and
 * the network callback. It then reports "on" when the VPN is established or a connection is still
 * marked in progress, and "off" otherwise. For any other action name the value map stays empty.
 */
package app.routine;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import actions.ActionParameters;
import app.analytics.MultiActionConsumer;
import protect.ProtectActionParams;
import valrovo.ValroVoUtils;
import app.elrenix.RoutineActionHandler;

import org.json.JSONObject;

public final class ProtectStateTask implements Runnable {
    public final RoutineActionHandler handler;
    public final Context context;
    public final String actionName;
    public final Bundle bundle;
    public final Object lock;

    public ProtectStateTask(RoutineActionHandler handler, Context context, String actionName, ActionParameters resultHolder, long instanceId, Bundle bundle, Object lock) {
        this.handler = handler;
        this.context = context;
        this.actionName = actionName;
        this.bundle = bundle;
        this.lock = lock;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RoutineActionHandler handler = this.handler;
        Context context = this.context;
        String actionName = this.actionName;
        Bundle bundle = this.bundle;
        Object lock = this.lock;
        HashMap values = new HashMap();
        if ("swifi_protect".equals(actionName)) {
            // The listener removal and unbindService run only while wasConnected is set, and the
            // flag is cleared right after.
            if (handler.wasConnected) {
                if (handler.vpnService != null) {
                    handler.vpnService.listeners.remove(handler);
                }
                context.unbindService(handler.vpnStateListener);
                handler.wasConnected = false;
            }
            handler.unregisterNetworkCallback(context);
            // handler.connecting counts as on even before the VPN is up, so a connection already
            // started is reported as on; type 4 is set the same way in both branches.
            if (ValroVoUtils.isValroVoVpnEstablished(context) || handler.connecting) {
                ProtectActionParams protectActionParams = new ProtectActionParams();
                protectActionParams.value = "on";
                protectActionParams.type = 4;
                values.put("protect_action", protectActionParams);
            } else {
                ProtectActionParams protectActionParams = new ProtectActionParams();
                protectActionParams.value = "off";
                protectActionParams.type = 4;
                values.put("protect_action", protectActionParams);
            }
            // With the listener gone, nothing else clears a connection still in progress.
            handler.connecting = false;
        }
        HashMap jsonValues = new HashMap();
        // Each entry of values is handed to a MultiActionConsumer created with jsonValues; when
        // values is empty, the consumer is never called.
        values.entrySet().forEach(new MultiActionConsumer(1, jsonValues));
        // The JSON string is stored before notify, so the thread woken below sees it.
        bundle.putString("parameterValues", new JSONObject(jsonValues).toString());
        synchronized (lock) {
            lock.notify();
        }
    }
}
