package com.samsung.android.fast.vpn.logic;

import ike.VpnStateServiceRef;

import java.util.concurrent.Callable;

/**
 * kind is fixed by the constructor: 0 for the VPN state service (the measurement kind 1 stands
 * in StateUpdateCallableMeasurementParts, out of the build).
 * The remaining constructor arguments are not kept.
 */
public final class StateUpdateCallable implements Callable {
    public final int kind;
    public final Object target;

    public StateUpdateCallable(VpnStateService vpnStateService, VpnStateServiceRef vpnStateServiceRef) {
        kind = 0;
        this.target = vpnStateService;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            // Marks a connection attempt: state becomes CONNECTING and any earlier error is
            // cleared.
            case 0: {
                VpnStateService vpnStateService = (VpnStateService) this.target;
                vpnStateService.state = VpnState.CONNECTING;
                vpnStateService.error = ErrorCode.NO_ERROR;
                return true;
            }
        }
        return null;
    }
}
