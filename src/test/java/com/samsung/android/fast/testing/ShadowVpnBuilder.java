package com.samsung.android.fast.testing;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's VPN interface, which Robolectric's Android lacks: establish() hands back one end of a
 * pipe as the tunnel's descriptor, so the engine's stand-in sees an established interface.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            return ParcelFileDescriptor.createPipe()[0];
        } catch (IOException e) {
            return null;
        }
    }
}
