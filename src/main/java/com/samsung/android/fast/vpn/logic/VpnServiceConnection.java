/*
 * Receives the in-process binder of VpnStateService and hands its service to the owning object.
 * Where needed, it registers the owner as a state listener or syncs stored status. On disconnect
 * it clears the references it set.
 */
package com.samsung.android.fast.vpn.logic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.subscription.MainFragment;
import app.subscription.PerAppNetworkSecurityFragment;
import logging.Logger;
import app.device2.NetworkUtils;
import state.WifiStatus;
import app.elrenix.RoutineActionHandler;
import valrovo.ValroVoUtils;

import com.samsung.android.fast.ui.MainActivity;

/**
 * kind picks the target type: 0 CharonVpnService, 1 MainActivity, 2 PerAppNetworkSecurityFragment, any other
 * RoutineActionHandler. A mismatched target throws ClassCastException. The binder must be a
 * VpnBinder, so this works only for a binding within the same process.
 */
public final class VpnServiceConnection implements ServiceConnection {

	public final Object target;
	public final int kind;

	public VpnServiceConnection(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		switch (this.kind) {

			case 0:
				// Setting the service under getServiceLock pairs with the clear in
				// onServiceDisconnected, which takes the same lock.
				synchronized (CharonVpnService.getServiceLock((CharonVpnService) this.target)) {
					CharonVpnService.setService((CharonVpnService) this.target, ((VpnBinder) iBinder).service);
				}
				// The CharonVpnService registers itself so it receives later state changes from
				// the state service.
				CharonVpnService.getService((CharonVpnService) this.target).addListener((CharonVpnService) this.target);
				WifiStatus vpnState = CharonVpnService.getPreferenceData((CharonVpnService) this.target).getWifiStatus();
				Logger.info("CharonVpnService: onServiceConnected: status=" + vpnState);
				// An established VPN is forwarded as CONNECTED first. Only otherwise does a stored
				// CONNECTING_SECURE forward CONNECTING, and any other stored status forwards
				// nothing.
				if (ValroVoUtils.isValroVoVpnEstablished(CharonVpnService.getService((CharonVpnService) this.target))) {
					CharonVpnService.forwardState((CharonVpnService) this.target, VpnState.CONNECTED);
				} else if (vpnState == WifiStatus.CONNECTING_SECURE) {
					CharonVpnService.forwardState((CharonVpnService) this.target, VpnState.CONNECTING);
				}
			return;

			case 1:
				Logger.info("MainActivity:onServiceConnected");
				MainActivity mainActivity = (MainActivity) this.target;
				((MainActivity) this.target).vpnBinder = iBinder;
				((MainActivity) this.target).vpnService = ((VpnBinder) iBinder).service;
				WifiStatus state = ((MainActivity) this.target).preferences.getWifiStatus();
				// A DISABLED service with a stored SECURED or CONNECTING_SECURE status is treated
				// as stale: notification 2 is cancelled and the status reset. For example,
				// DISABLED with SECURED and Wi-Fi active gives CONNECTED, and without Wi-Fi gives
				// DISCONNECTED.
				if (((MainActivity) this.target).vpnService != null && ((MainActivity) this.target).vpnService.state == VpnState.DISABLED && (state == WifiStatus.SECURED || state == WifiStatus.CONNECTING_SECURE)) {
					if (((MainActivity) this.target).notificationHelper.isActive(2)) {
						((MainActivity) this.target).notificationHelper.cancelNotification(2);
					}
					WifiStatus vpnState2 = WifiStatus.DISCONNECTED;
					if (NetworkUtils.isActiveNetworkWifi(mainActivity)) {
						vpnState2 = WifiStatus.CONNECTED;
					}
					((MainActivity) this.target).preferences.setWifiStatus(vpnState2);
				}
				// Only a MainFragment that is currently shown gets the service and is registered
				// as a listener here.
				if (((MainActivity) this.target).currentFragment instanceof MainFragment) {
					Logger.info("MainActivity:onServiceConnected: updated to main fragment");
					MainFragment mainFragment = (MainFragment) ((MainActivity) this.target).currentFragment;
					VpnStateService vpnStateService = ((MainActivity) this.target).vpnService;
					Logger.info("MainFragment.VpnStateServiceConnected: VpnStateService is set");
					mainFragment.vpnService = vpnStateService;
					vpnStateService.addListener(mainFragment);
					// The fragment is registered as a listener before the refresh, so it still
					// gets later state changes if this refresh throws.
					try {
						mainFragment.refreshVpnState();
					} catch (Exception e) {
						// a failed refresh is ignored
					}
				}
			return;

			case 2:
				((PerAppNetworkSecurityFragment) this.target).vpnService = ((VpnBinder) iBinder).service;
			return;

			default:
				// wasConnected marks that the handler now holds a bound service;
				// onServiceDisconnected resets it to false.
				Logger.info("RoutineActionHandlerImpl: mServiceConnection is connected ");
				((RoutineActionHandler) this.target).vpnService = ((VpnBinder) iBinder).service;
				((RoutineActionHandler) this.target).vpnService.addListener((RoutineActionHandler) this.target);
				((RoutineActionHandler) this.target).wasConnected = true;
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		switch (this.kind) {
			case 0:
				// Cleared under the same lock used when it was set, so readers holding that lock
				// see either the service or null.
				synchronized (CharonVpnService.getServiceLock((CharonVpnService) this.target)) {
					CharonVpnService.setService((CharonVpnService) this.target, null);
				}
			return;

			case 1:
				Logger.info("MainActivity:onServiceDisconnected");
				((MainActivity) this.target).destroyVpnStateServiceInstance();
			return;

			case 2:
				((PerAppNetworkSecurityFragment) this.target).vpnService = null;
			return;

			default:
				Logger.info("RoutineActionHandlerImpl: mServiceConnection is disconnected ");
				((RoutineActionHandler) this.target).vpnService = null;
				((RoutineActionHandler) this.target).wasConnected = false;
		}
	}
}
