/*
 * Network callback whose behaviour is chosen by kind. With kind 1, the context must be
 * MainActivity, and it mirrors whether Wi-Fi is the active network into the stored Wi-Fi status.
 * With kind 0, the context must be CharonVpnService, and it tears the VPN down when Wi-Fi stops
 * being active or loses internet capability. Any other kind, and any callback without a matching
 * case, only calls the base method. A context of the wrong type makes the casts throw
 * ClassCastException.
 */
package com.samsung.android.fast.vpn.logic;

import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import logging.Logger;
import app.device2.NetworkUtils;
import state.WifiStatus;
import app.valrovo.WifiNetworkCallback;

import com.samsung.android.fast.ui.MainActivity;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

	public final ContextWrapper context;
	public final int kind;

	public NetworkChangeCallback(ContextWrapper contextWrapper, int kind) {
		this.kind = kind;
		this.context = contextWrapper;
	}

	@Override
	public void onAvailable(Network network) {
		switch (this.kind) {

			case 1:
				super.onAvailable(network);
				if (NetworkUtils.isActiveNetworkWifi(((MainActivity) this.context).getApplicationContext())) {
					Logger.info("MainFragment:registerDefaultNetworkCallback onAvailable: WIFI_CONNECTED");
					// Only DISCONNECTED is promoted to CONNECTED, so any other stored status, such
					// as a secure one, is left as it is.
					if (((MainActivity) this.context).preferences.getWifiStatus() == WifiStatus.DISCONNECTED) {
						((MainActivity) this.context).preferences.setWifiStatus(WifiStatus.CONNECTED);
					}
					return;
				}
				Logger.info("MainFragment:registerDefaultNetworkCallback onAvailable: WIFI_DISCONNECTED");
				// Likewise, only CONNECTED is lowered to DISCONNECTED; other statuses are kept.
				if (((MainActivity) this.context).preferences.getWifiStatus() == WifiStatus.CONNECTED) {
					((MainActivity) this.context).preferences.setWifiStatus(WifiStatus.DISCONNECTED);
				}
			return;

			default:
				super.onAvailable(network);
		}
	}

	@Override
	public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
		switch (this.kind) {

			case 0:
				super.onCapabilitiesChanged(network, networkCapabilities);
				if (NetworkUtils.isActiveNetworkWifi(((CharonVpnService) this.context).getApplicationContext())) {
					// When Wi-Fi is active and has internet capability, nothing happens; the
					// handling below runs only for Wi-Fi without internet.
					if (!NetworkUtils.hasInternetCapability(((CharonVpnService) this.context).getApplicationContext())) {
						Logger.info("CharonVpnService: onCapabilitiesChanged - Wifi is connected but not available!");
						// While the bound state service reports CONNECTING, the change is only
						// logged, so a connection attempt in progress is not interrupted.
						if (CharonVpnService.getService((CharonVpnService) this.context) == null || CharonVpnService.getService((CharonVpnService) this.context).state != VpnState.CONNECTING) {
							WifiNetworkCallback.registerCallback(((CharonVpnService) this.context).getApplicationContext(), "CharonVpnService:onCapabilitiesChanged:1");
							// A last-state extra equal to "-24" takes the stopSelf path. Any other
							// extra, including null, goes on to the error report or teardown.
							if (CharonVpnService.getLastState((CharonVpnService) this.context).extra == null || !CharonVpnService.getLastState((CharonVpnService) this.context).extra.equals(Integer.toString(-24))) {
								// If there is no bound service or it is not CONNECTED, error (1,
								// -23) is reported through onProfileUpdateError. If it is
								// connected, the VPN is disconnected and the service handler
								// terminated.
								if (CharonVpnService.getService((CharonVpnService) this.context) == null || CharonVpnService.getService((CharonVpnService) this.context).state != VpnState.CONNECTED) {
									((CharonVpnService) this.context).onProfileUpdateError(1, -23);
								} else {
									// Status and extra are filled in only when no status is
									// recorded yet, so an earlier reason is never overwritten.
									if (CharonVpnService.getLastState((CharonVpnService) this.context).status == null) {
										CharonVpnService.getLastState((CharonVpnService) this.context).status = "terminated";
										CharonVpnService.getLastState((CharonVpnService) this.context).extra = Integer.toString(-25);
									}
									CharonVpnService.disconnectWithGenericError((CharonVpnService) this.context);
									CharonVpnService.getVpnServiceHandler((CharonVpnService) this.context).terminate();
								}
							} else {
								Logger.error("CharonVpnService: onCapabilitiesChanged - RESULT_VPN_DEAD_BY_DPD_FAILED");
								((CharonVpnService) this.context).stopSelf();
							}
							return;
						}
						Logger.info("CharonVpnService: onCapabilitiesChanged - VPN connecting");
						return;
					}
					return;
				}
				// Unlike the branch above, this path overwrites status with "terminated"
				// unconditionally and leaves extra unchanged before terminating.
				Logger.warn("CharonVpnService: onCapabilitiesChanged - WiFi is not active!");
				CharonVpnService.getLastState((CharonVpnService) this.context).status = "terminated";
				CharonVpnService.getVpnServiceHandler((CharonVpnService) this.context).terminate();
				WifiNetworkCallback.registerCallback(((CharonVpnService) this.context).getApplicationContext(), "CharonVpnService:onCapabilitiesChanged:2");
				return;

			default:
				super.onCapabilitiesChanged(network, networkCapabilities);
		}
	}

	@Override
	public void onLost(Network network) {
		switch (this.kind) {
			case 1:
				// The stored status is lowered only if Wi-Fi is no longer the active network,
				// because the lost network need not be the Wi-Fi one.
				if (!NetworkUtils.isActiveNetworkWifi(((MainActivity) this.context).getApplicationContext())) {
					Logger.info("MainFragment:registerDefaultNetworkCallback onLost: WIFI_DISCONNECTED");
					if (((MainActivity) this.context).preferences.getWifiStatus() == WifiStatus.CONNECTED) {
						((MainActivity) this.context).preferences.setWifiStatus(WifiStatus.DISCONNECTED);
					}
				}
				super.onLost(network);
			return;

			default:
				super.onLost(network);
		}
	}
}
