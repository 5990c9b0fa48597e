package com.samsung.android.fast.vpn.logic;

/**
 * Told by VpnStateService after its state or error has changed; the listener reads the new values
 * from the service.
 */
public interface VpnStateListener {
    void stateChanged();
}
