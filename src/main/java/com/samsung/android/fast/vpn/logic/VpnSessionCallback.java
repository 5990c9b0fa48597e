/*
 * Stats session hooks; SessionHandler reschedules updates while onUpdateStatsRequested returns
 * true.
 */
package com.samsung.android.fast.vpn.logic;

public interface VpnSessionCallback {
	// (Z)Z
	boolean onUpdateStatsRequested(boolean z);

	// ()V
	void onInitializeSessionRequested();

	// ()V
	void onFinalizeSessionRequested();
}
