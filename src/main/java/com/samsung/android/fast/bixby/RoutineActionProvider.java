/*
 * Serves one routine action, "Secure Wi-Fi": it reports whether the action is available, reports
 * its current on or off value, and performs it. Turning it on checks setup, permission and
 * service, and plan status, returning -100, -200 or -300 on failure. Otherwise, if the VPN is not
 * already up, it waits through a network callback for validated Wi-Fi, then binds to
 * VpnStateService and asks the VPN to connect. Turning it off drops the callback and the binding
 * and shuts the VPN down. VPN state changes from the listener update actionResult, which isValid
 * returns, and the connecting flag, which getCurrentParam counts as on.
 */
package com.samsung.android.fast.bixby;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;

import com.samsung.android.fast.common.AppStatus;
import valrovo.ValroVoUtils;
import com.samsung.android.fast.vpn.logic.ErrorCode;
import com.samsung.android.fast.vpn.logic.VpnBinder;
import com.samsung.android.fast.vpn.logic.VpnState;
import com.samsung.android.fast.vpn.logic.VpnStateListener;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import plan.PlanStatus;

import routine.RoutineProviderBase;

import app.device2.NetworkUtils;

/**
 * provider for bixby routine
 */
public class RoutineActionProvider extends RoutineProviderBase implements VpnStateListener {
    /**
     * Outcome of the last on request: 0 for success or pending, or a negative code set later by
     * the network callback or stateChanged; the immediate failures that onAct returns are not
     * stored here.
     */
    private int actionResult = 0;
    /**
     * Non-null only while a Wi-Fi wait is registered; the synchronized register and unregister
     * pair keeps at most one registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * True from a successful bindService call until unbindVpnService or a disconnect, so
     * bindVpnService does not bind twice.
     */
    private boolean serviceBound = false;
    /**
     * Set when the binding connects and cleared when it disconnects.
     */
    private VpnStateService vpnService;
    /**
     * Set while the VPN reports CONNECTING. Cleared on CONNECTED, on DISABLED, on an off
     * request, or when the VPN binding is dropped.
     */
    private boolean connecting = false;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns "1" when the VPN is established or a connect is in progress, "0" otherwise, and null
     * for other actions. As a side effect it cancels any pending Wi-Fi wait and drops the binding.
     */
    @Override
    public String getCurrentParam(String actionName) {
        if ("Secure Wi-Fi".equals(actionName)) {
            // The value is read before unbinding, because unbindVpnService clears connecting.
            boolean on = ValroVoUtils.isValroVoVpnEstablished(getContext()) || connecting;
            unbindVpnService();
            unregisterNetworkCallback();

            if (on) {
                return "1";
            } else {
                return "0";
            }
        }
        return null;
    }

    @Override
    public int isAvailable(String actionName) {
        // Reports 1 once setup is complete, 0 before that, and -1 for any action this provider
        // does not serve.
        if ("Secure Wi-Fi".equals(actionName)) {
            if (AppStatus.isSetupComplete(getContext())) {
                return 1;
            } else {
                return 0;
            }
        }
        return -1;
    }

    @Override
    public String getParameterLabel(String actionName, String value, boolean isDeviceLocked) {
        return super.getParameterLabel(actionName, value, isDeviceLocked);
    }

    @Override
    public int isValid(String actionName, String value, boolean isDeviceLocked) {
        // Ignores its arguments and reports whatever code the last onAct or a later VPN callback
        // left behind.
        logging.Logger.Detail.info("RoutineActionProvider: isValid: OnActReturn: " + actionResult);
        return actionResult;
    }

    @Override
    public int onAct(String actionName, String value, boolean isDeviceLocked) {
        logging.Logger.Detail.info("RoutineActionProvider: onAct: " + actionName + "_" + value + "_" + isDeviceLocked);
        if ("Secure Wi-Fi".equals(actionName)) {
            // Any earlier Wi-Fi wait is cancelled first, so a new on or off request replaces it.
            unregisterNetworkCallback();
            if ("1".equals(value)) {
                // Reset before the checks so an error from an earlier attempt is not reported for
                // this one.
                actionResult = 0;
                if (!AppStatus.isSetupComplete(getContext())) {
                    return -100;
                } else if (!AppStatus.isPermissionGranted(getContext(), false) || !AppStatus.isServiceEnabled(getContext())) {
                    return -200;
                } else if (AppStatus.getPlanStatus(getContext()) == PlanStatus.NOT_VALID) {
                    return -300;
                } else {
                    // If the VPN is already up, nothing more is done and 0 is returned; otherwise
                    // the start waits until validated Wi-Fi appears.
                    if (!ValroVoUtils.isValroVoVpnEstablished(getContext())) {
                        registerNetworkCallback();
                    }
                }
            } else {
                // Cleared before shutdown so getCurrentParam no longer counts a pending connect as
                // on.
                connecting = false;
                unbindVpnService();
                ValroVoUtils.shutdownVpn(getContext());
            }
        }
        return 0;
    }

    @Override
    public void stateChanged() {
        VpnState state = vpnService.state;
        logging.Logger.info("RoutineActionProvider: stateChanged() : " + state);

        // A successful connect overwrites any earlier error code with 0.
        if (state == VpnState.CONNECTED) {
            app.analytics.AnalyticsTracker.trackEvent(27, 138);
            actionResult = 0;
            connecting = false;
        } else if (state == VpnState.DISABLED) {
            // On DISABLED an invalid plan takes precedence as -300 and any other error maps to
            // -200; a disable with no error leaves actionResult unchanged.
            if (AppStatus.getPlanStatus(getContext()) == PlanStatus.NOT_VALID) {
                actionResult = -300;
            } else if (vpnService.error != ErrorCode.NO_ERROR) {
                actionResult = -200;
            }
            connecting = false;
        } else if (state == VpnState.CONNECTING) {
            connecting = true;
        }

    }

    private void bindVpnService() {
        // The guard keeps repeated onAvailable calls from binding a second time.
        if (!serviceBound) {
            Intent serviceIntent = new Intent(getContext(), VpnStateService.class);
            serviceBound = getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Removes this listener before unbinding so this binding delivers no more stateChanged calls;
     * does nothing when nothing is bound.
     */
    private void unbindVpnService() {
        if (serviceBound) {
            if (vpnService != null) {
                vpnService.listeners.remove(this);
            }
            connecting = false;
            if (serviceConnection != null) {
                getContext().unbindService(serviceConnection);
            }
            serviceBound = false;
        }
    }

    /**
     * Synchronized with unregisterNetworkCallback because onAvailable, which runs on the
     * ConnectivityManager callback thread, unregisters the callback itself.
     */
    private synchronized void registerNetworkCallback() {
        if (networkCallback == null) {
            networkCallback =
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            logging.Logger.Detail.info("RoutineActionProvider: callback onAvailable");
                            super.onAvailable(network);
                            // Stays registered until NetworkUtils reports Wi-Fi, so a later
                            // matching network can still trigger the start.
                            if (!NetworkUtils.isActiveNetworkWifi(getContext())) {
                                return;
                            }

                            // Unregistered before acting, so this callback starts the connect at
                            // most once.
                            unregisterNetworkCallback();

                            // Repeats the onAct checks because setup, permission or plan may have
                            // changed while waiting; failures go into actionResult for isValid,
                            // since there is no caller to return them to.
                            if (!AppStatus.isSetupComplete(getContext())) {
                                actionResult = -100;
                            } else if (!AppStatus.isPermissionGranted(getContext(), false) || !AppStatus.isServiceEnabled(getContext())) {
                                actionResult = -200;
                            } else if (AppStatus.getPlanStatus(getContext()) == PlanStatus.NOT_VALID) {
                                actionResult = -300;
                            } else {
                                // Binding before connectVpn lets this provider receive the state
                                // changes the connect produces.
                                bindVpnService();
                                ValroVoUtils.connectVpn(getContext(), 1);
                            }
                        }

                        @Override
                        public void onLost(Network network) {
                            logging.Logger.Detail.info("RoutineActionProvider: callback onLost");
                            super.onLost(network);
                        }
                    };

            // Matches only Wi-Fi networks that have internet capability and that the system has
            // validated, so unvalidated Wi-Fi does not trigger onAvailable.
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            ConnectivityManager cm = (ConnectivityManager)getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                cm.registerNetworkCallback(builder.build(), networkCallback);
                logging.Logger.Detail.info("RoutineActionProvider: registerNetworkCallback");
            }
        } else {
            logging.Logger.Detail.debug("RoutineActionProvider: registerNetworkCallback already");
        }
    }

    private synchronized void unregisterNetworkCallback() {
        if (networkCallback != null) {
            logging.Logger.Detail.info("RoutineActionProvider: unregisterNetworkCallback");
            ConnectivityManager cm = (ConnectivityManager)getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
            // Cleared so the next on request registers a fresh callback.
            networkCallback = null;
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            logging.Logger.info("RoutineActionProvider: mServiceConnection is connected ");
            // The binder must be a VpnBinder; its service is used both here and in stateChanged.
            vpnService = ((VpnBinder) service).service;
            vpnService.addListener(RoutineActionProvider.this);
            // serviceBound is also set when bindService succeeds, so unbindVpnService can
            // release a binding that has not connected yet.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            logging.Logger.info("RoutineActionProvider: mServiceConnection is disconnected ");
            // Resetting serviceBound lets a later bindVpnService bind again.
            vpnService = null;
            serviceBound = false;
        }

    };
}
