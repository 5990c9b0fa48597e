/*
 * Callbacks for profile updates and errors, suspended user data, shutdown requests and account
 * deletion.
 */
package com.samsung.android.fast.vpn.logic;

public interface VpnProfileListener {
	void onProfileUpdated();

	// (II)V
	void onProfileUpdateError(int i, int i2);

	void onUserDataSuspended();

	// (Z)V
	void onShutdownRequested(boolean z);

	void onSamsungAccountDeleted();
}
