/*
 * Holds one shared VpnDefaults instance, created when this class is initialized.
 */
package com.samsung.android.fast.vpn.logic;

public abstract class VpnConstants {
	public static final VpnDefaults instance = new VpnDefaults();
}
