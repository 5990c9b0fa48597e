// Measurement-service kinds of DispatchCallable (gms measurement internals merged by R8), moved
// out of DispatchCallable.java verbatim; no app code runs them. Left out of the build.
package com.samsung.android.fast.vpn.logic;

import com.google.android.gms.measurement.internal.zzm;

import measurement.MeasurementEngine;
import measurement.MeasurementServiceImpl;

public final class DispatchCallableMeasurementParts {
    public final Object call() {
        switch (this.kind) {
            case 1: {
                MeasurementServiceImpl remote = (MeasurementServiceImpl) this.owner;
                remote.engine.ensureStarted();
                MeasurementEngine engine = remote.engine;
                zzm appMetadata = (zzm) this.argument;
                return engine.getStorage().getAppEntry(appMetadata.c);
            }
        }
        // Any kind other than 0 or 1 expects a MeasurementEngine owner.
        return ((MeasurementEngine) this.owner).resolve((zzm) this.argument).serialize();
    }
}
