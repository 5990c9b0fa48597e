package com.samsung.android.fast.testing;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's VPN interface, which Robolectric's Android lacks: establish() hands back one end of a
 * pipe as the tunnel's descriptor, so the engine's stand-in sees an established interface.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {

    @RealObject
    private VpnService.Builder builder;

    // The String forms parse with InetAddress.parseNumericAddress, which only Android's libcore has.
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
        return builder.addAddress(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
        return builder.addRoute(InetAddress.getByName(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
        return builder.addDnsServer(InetAddress.getByName(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            return ParcelFileDescriptor.createPipe()[0];
        } catch (IOException e) {
            return null;
        }
    }
}
