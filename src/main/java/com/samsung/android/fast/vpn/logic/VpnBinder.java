/*
 * Binder that hands local clients the VpnStateService it was built with.
 */
package com.samsung.android.fast.vpn.logic;

import android.os.Binder;

public final class VpnBinder extends Binder {
    public final VpnStateService service;

    public VpnBinder(VpnStateService vpnStateService) {
        super();
        this.service = vpnStateService;
    }
}
