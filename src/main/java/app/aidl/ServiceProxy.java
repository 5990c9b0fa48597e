/*
 * Turns each ISAService call into a Parcel, sends it through remote.transact with that method's
 * transaction code, and reads the result from the reply. Each call writes the interface token
 * first, then calls readException to rethrow any exception the remote side reported, and only then
 * reads the result. The two request methods share one helper because they send the same arguments
 * and differ only in their transaction code. Both parcels are recycled in finally blocks, so they
 * go back to the pool even when transact or readException throws.
 */
package app.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

/**
 * Sends ISAService calls to a binder of another process. remote must be set before the first call.
 */
public final class ServiceProxy implements ISAService {
    /**
     * asBinder returns this field as it is, including null.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(clientId);
            data.writeString(clientSecret);
            data.writeString(packageName);
            // A null callback is sent as a null binder rather than left out, so the receiver reads
            // the same number of arguments either way.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Flags 0 makes this a two-way call, so transact blocks until the remote side has
            // filled reply.
            remote.transact(TRANSACTION_registerCallback, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean unregisterCallback(String registrationCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(registrationCode);
            remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
            reply.readException();
            // The boolean comes back as an int, and any nonzero value reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean requestAccessToken(int requestCode, String registrationCode, Bundle bundle) throws RemoteException {
        return request(TRANSACTION_requestAccessToken, requestCode, registrationCode, bundle);
    }

    @Override
    public boolean requestRequiredConsent(int requestCode, String registrationCode, Bundle bundle) throws RemoteException {
        return request(TRANSACTION_requestRequiredConsent, requestCode, registrationCode, bundle);
    }

    private boolean request(int code, int requestCode, String registrationCode, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(requestCode);
            data.writeString(registrationCode);
            // writeTypedObject writes a presence marker before the bundle, so a null bundle
            // arrives as absent.
            data.writeTypedObject(bundle, 0);
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
