// Measurement-service kind of StateUpdateCallable (gms measurement internals merged by R8), moved
// out of StateUpdateCallable.java verbatim; no app code runs it. Left out of the build.
package com.samsung.android.fast.vpn.logic;

import androidx.fragment.app.i_2;

import com.google.android.gms.measurement.internal.zzan;

import measurement.MeasurementEngine;
import measurement.MeasurementServiceImpl;

public final class StateUpdateCallableMeasurementParts {
    // The moved members, under the class name they were written in.
    static final class StateUpdateCallable {
    public StateUpdateCallable(MeasurementServiceImpl service, zzan event, String name) {
        kind = 1;
        target = service;
    }

    public final Object call() {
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
}
