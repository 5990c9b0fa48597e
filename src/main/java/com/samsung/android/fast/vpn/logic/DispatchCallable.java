/*
 * Wraps a deferred state change as a Callable: for kind 0 it treats owner as a VpnStateService,
 * stores argument as its new VpnState and returns whether that changed anything; any other kind
 * returns null.
 */
package com.samsung.android.fast.vpn.logic;

import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {
    public final int kind;
    public final Object owner, argument;

    public DispatchCallable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                VpnStateService service = (VpnStateService) this.owner;
                VpnState state = service.state;
                VpnState newState = (VpnState) this.argument;
                if (state == newState) {
                    return false;
                }
                service.state = newState;
                return true;
            }
        }
        return null;
    }
}
