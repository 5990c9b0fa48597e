package com.samsung.android.fast.vpn.logic;

/**
 * The shared instance held by VpnConstants. No code reads a value from it, so it carries none.
 */
public final class VpnDefaults {
}
