/*
 * Turns three broadcasts into a VPN termination: a tethering change with Wi-Fi AP state 12 or 13,
 * an account sign-out after which no account remains, and an MPTCP state extra of 1. Any other
 * action or value returns early. A qualifying broadcast stores "terminated" for the sign-out and
 * "canceled" otherwise, with the action as extra, then asks the handler to terminate.
 */
package com.samsung.android.fast.vpn.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device2.NetworkUtils;
import app.valrovo.SamsungAccountHelper;
import logging.Logger;

public final class VpnStateReceiver extends BroadcastReceiver {
	public final LastState lastState;
	public final VpnServiceControlHandler callback;

	public VpnStateReceiver(LastState lastState, VpnServiceControlHandler callback) {
		this.lastState = lastState;
		this.callback = callback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			String action;
			Logger.debug("VpnService: BroadcastReceiver : intent --- " + intent.getAction());
			action = intent.getAction();
			switch (action) {
				case "android.net.conn.TETHER_STATE_CHANGED": {
					int apState = NetworkUtils.getWifiApState2(context);
					// Only AP states 12 and 13 fall through to termination; any other state
					// returns.
					if (apState != 13 && apState != 12) {
						return;
					}
					break;
				}
				case "com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED":
					if (!SamsungAccountHelper.hasAccount(context)) {
						Logger.info("VpnService: BroadcastReceiver: sa signed out");
						break;
					}
					return;
				case "com.samsung.android.mptcp.MPTCP_STATE":
					if (intent.getIntExtra("mptcp_state", 0) == 1) {
						break;
					}
					return;
				default:
					return;
			}

			// While a status is already set, nothing is overwritten and terminate is not called
			// again. For example, an MPTCP broadcast with no prior status gives status "canceled"
			// and the MPTCP action as extra.
			if (this.lastState.status == null) {
				if (intent.getAction().equals("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED")) {
					this.lastState.status = "terminated";
				} else {
					this.lastState.status = "canceled";
				}
				this.lastState.extra = intent.getAction();
				this.callback.terminate();
			}
		}
	}
}
