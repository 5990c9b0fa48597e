package com.samsung.android.fast.testing;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's descriptor hand-over, which the JVM's FileDescriptor can't do (it has no owner id):
 * detachFd() hands the native side a descriptor of its own to close, one that Java never closes.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowTunnelDescriptor extends ShadowParcelFileDescriptor {

    private static final List<RandomAccessFile> DETACHED = new ArrayList<>();

    @Implementation
    protected int detachFd() {
        try {
            RandomAccessFile file = new RandomAccessFile("/dev/null", "r");
            DETACHED.add(file);
            return ReflectionHelpers.getField(file.getFD(), "fd");
        } catch (IOException e) {
            return -1;
        }
    }
}
