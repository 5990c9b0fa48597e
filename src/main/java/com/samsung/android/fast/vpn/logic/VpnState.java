package com.samsung.android.fast.vpn.logic;

/**
 * Value of VpnStateService.state. A change is reported only when the new value differs.
 */
public enum VpnState {
    DISABLED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
}
