/*
 * When called, replaces the error held by a VpnStateService with the given ErrorCode; it returns
 * true only if the stored error actually changed and enabled was set, so an unchanged error or a
 * false enabled flag yields false.
 */
package com.samsung.android.fast.vpn.logic;

import java.util.concurrent.Callable;

public final class ErrorStateCallable implements Callable {
    public final VpnStateService service;
    public final ErrorCode error;
    public final boolean enabled;

    public ErrorStateCallable(final VpnStateService service, final ErrorCode error, final boolean enabled) {
        this.service = service;
        this.error = error;
        this.enabled = enabled;
    }

    @Override
    public final Object call() {
        final VpnStateService service = this.service;
        final ErrorCode error = service.error;
        final ErrorCode newError = this.error;
        boolean result = false;

        if (error != newError) {
            service.error = newError;
            if (enabled) {
                result = true;
            }
        }
        return result;
    }
}
