/*
 * Starts or ends the stats session when this app's own usage-stats app op changes. It acts only
 * when the SessionHandler and bound state service exist and the VPN is reported established. If
 * stats are available, it clears the stop flag and posts message 1. Otherwise it drops queued
 * updates and posts message 3.
 */
package com.samsung.android.fast.vpn.logic;

import android.app.AppOpsManager;
import android.os.Handler;

import logging.Logger;
import valrovo.ValroVoUtils;
import app.stats.AppStatsHandler;

public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
	public final CharonVpnService service;

	public AppOpsChangeListener(CharonVpnService service2) {
		this.service = service2;
	}

	@Override
	public final void onOpChanged(String op, String packageName) {
		if (this.service.getPackageName().equals(packageName) && "android:get_usage_stats".equals(op)) {
			if (CharonVpnService.getAppStatsUpdateHandler(this.service) != null && CharonVpnService.getService(this.service) != null && ValroVoUtils.isValroVoVpnEstablished(CharonVpnService.getService(this.service))) {
				if (AppStatsHandler.isAvailable(this.service.getApplicationContext())) {
					Logger.info("CharonVpnService: onOpChanged: initializeSession");
					SessionHandler handler = CharonVpnService.getAppStatsUpdateHandler(this.service);
					// Locking the handler matches SessionHandler.stop, which is synchronized on
					// the same object, so a stop cannot slip between clearing the flag and queuing
					// message 1.
					synchronized (handler) {
						handler.stopped.set(false);
						handler.sendEmptyMessage(1);
					}
					return;
				}
				Logger.info("CharonVpnService: onOpChanged: finalizeSession");
				Handler handler2 = CharonVpnService.getAppStatsUpdateHandler(this.service);
				synchronized (handler2) {
					// Removing queued message 2 before posting 3 keeps a pending stats update from
					// running after the finalize request.
					handler2.removeMessages(2);
					handler2.sendEmptyMessage(3);
				}
			}
		}
	}
}
