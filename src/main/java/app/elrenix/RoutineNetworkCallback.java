/*
 * Waits for a network to become available and then answers the routine handler's pending request,
 * or starts a VPN connection for it. Checks run in a fixed order, and the first one that fails
 * writes resultType 16 with a distinct resultInt (7, 8 or 9) and wakes the waiter. If every check
 * passes, it binds to the VPN state service and starts a connection, reporting success at once
 * when that call does not return -1.
 */
package app.elrenix;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;

import com.samsung.android.fast.vpn.logic.VpnStateService;

import app.routine.ActionArgs;

import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;

import state.WifiStatus;

import logging.Logger;

public final class RoutineNetworkCallback extends ConnectivityManager.NetworkCallback {

    public final RoutineActionHandler handler;
    public final Context context;

    public RoutineNetworkCallback(RoutineActionHandler handler, Context context) {
        super();
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onAvailable(Network network) {
        Logger.log("RoutineActionHandlerImpl: callback onAvailable");
        super.onAvailable(network);
        // While Wi-Fi is off the callback stays registered, so a later network can still trigger
        // it.
        if (!((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            return;
        }
        // From here on the callback is one-shot: it unregisters itself before deciding the result.
        handler.unregisterNetworkCallback(context);
        if (!ValroVoUtils2.isServiceEnabled(context)) {
            ActionArgs pendingResult = handler.pendingResult;
            if (pendingResult != null) {
                pendingResult.bundle.putLong("instanceId", pendingResult.instanceId);
                pendingResult.bundle.putInt("resultType", 16);
                pendingResult.bundle.putInt("resultInt", 7);
                Object secondLayerLock = pendingResult.lock;
                synchronized (secondLayerLock) {
                    secondLayerLock.notify();
                }
            }
            return;
        }
        // Fails with resultInt 8 if auto-protect requirements or service availability fail, or if
        // Wi-Fi is still in the secure-DNS connecting state.
        if (!(ValroVoUtils2.checkAutoProtectRequirements(context, false) &&
                ValroVoUtils2.isServiceAvailable(context)) ||
                new ValroVoSettings(context).getWifiStatus() == WifiStatus.CONNECTING_DNS_SECURE) {
            ActionArgs pendingResult = handler.pendingResult;
            if (pendingResult != null) {
                pendingResult.bundle.putLong("instanceId", pendingResult.instanceId);
                pendingResult.bundle.putInt("resultType", 16);
                pendingResult.bundle.putInt("resultInt", 8);
                Object secondLayerLock = pendingResult.lock;
                synchronized (secondLayerLock) {
                    secondLayerLock.notify();
                }
            }
            return;
        }
        if (ValroVoUtils2.getQuotaStatus(context) == 3) {
            ActionArgs pendingResult = handler.pendingResult;
            if (pendingResult != null) {
                pendingResult.bundle.putLong("instanceId", pendingResult.instanceId);
                pendingResult.bundle.putInt("resultType", 16);
                pendingResult.bundle.putInt("resultInt", 9);
                Object secondLayerLock = pendingResult.lock;
                synchronized (secondLayerLock) {
                    secondLayerLock.notify();
                }
            }
            return;
        }
        // Binding makes the handler's connection listener receive VPN state updates, which its
        // stateChanged uses to answer later.
        handler.wasConnected = context.bindService(new Intent(context, VpnStateService.class), handler.vpnStateListener, Context.BIND_AUTO_CREATE);
        // A result of -1 writes nothing here, leaving the request waiting.
        if (ValroVoUtils.connectVpn(context, 1) != -1) {
            ActionArgs pendingResult = handler.pendingResult;
            if (pendingResult != null) {
                pendingResult.bundle.putLong("instanceId", pendingResult.instanceId);
                pendingResult.bundle.putInt("resultInt", 1);
                Object secondLayerLock = pendingResult.lock;
                synchronized (secondLayerLock) {
                    secondLayerLock.notify();
                }
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        Logger.log("RoutineActionHandlerImpl: callback onLost");
        super.onLost(network);
    }
}
