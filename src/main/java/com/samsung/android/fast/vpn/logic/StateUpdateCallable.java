package com.samsung.android.fast.vpn.logic;

import androidx.fragment.app.i_2;

import com.google.android.gms.measurement.internal.zzan;

import measurement.MeasurementEngine;
import measurement.MeasurementServiceImpl;
import vpn.VpnStateServiceRef;

import java.util.concurrent.Callable;

/**
 * kind is fixed by the constructor: 0 for the VPN state service, 1 for the measurement service.
 * The remaining constructor arguments are not kept.
 */
public final class StateUpdateCallable implements Callable {
    public final int kind;
    public final Object target;

    public StateUpdateCallable(MeasurementServiceImpl service, zzan event, String name) {
        kind = 1;
        target = service;
    }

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
        // Kind 1 never returns normally and ends with IllegalStateException.
        MeasurementServiceImpl remote = (MeasurementServiceImpl) this.target;
        remote.engine.ensureStarted();
        MeasurementEngine engine = remote.engine;
        MeasurementEngine.checkInitialized(engine.component);
        i_2 component = engine.component;
        component.W0();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
