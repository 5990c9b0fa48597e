/*
 * Client side of a binder interface: each method takes a request parcel from BinderProxy, writes
 * its arguments in a fixed order and sends it under a fixed transaction code. Parcelable arguments
 * go through g_2.c, while strings, longs and ints are written directly. Methods returning data
 * read the reply parcel and then recycle it; the rest send with transactNoReply and read nothing
 * back. Write order and code must match what the remote side reads for that code.
 */
package app.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;

import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzkq;
import com.google.android.gms.measurement.internal.zzm;
import com.google.android.gms.measurement.internal.zzv;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxy implements MeasurementService {

    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final void putConditionalProperty(zzv conditionalProperty, zzm appData) {
        Parcel data = newRequest();
        g_2.c(data, conditionalProperty);
        g_2.c(data, appData);
        transactNoReply(data, 12);
    }

    /**
     * notifyAppReset, notifyAppUpdate and notifyAppLaunch write the same single argument and
     * differ only in code: 6, 18 and 4.
     */
    @Override
    public final void notifyAppReset(zzm appData) {
        Parcel data = newRequest();
        g_2.c(data, appData);
        transactNoReply(data, 6);
    }

    @Override
    public final void notifyAppUpdate(zzm appData) {
        Parcel data = newRequest();
        g_2.c(data, appData);
        transactNoReply(data, 18);
    }

    /**
     * Strings go first and app data last; the reply is read as a typed zzv list through
     * zzv.CREATOR, and it is recycled only after that list has been built.
     */
    @Override
    public final List getConditionalProperties(String origin, String propertyName, zzm appData) throws RemoteException {
        Parcel data = newRequest();
        data.writeString(origin);
        data.writeString(propertyName);
        g_2.c(data, appData);
        Parcel reply = transactForReply(data, 16);
        ArrayList properties = reply.createTypedArrayList(zzv.CREATOR);
        reply.recycle();
        return properties;
    }

    @Override
    public final void setUserProperty(zzkq userProperty, zzm appData) {
        Parcel data = newRequest();
        g_2.c(data, userProperty);
        g_2.c(data, appData);
        transactNoReply(data, 2);
    }

    @Override
    public final void logEvent(zzan event, zzm appData) {
        Parcel data = newRequest();
        g_2.c(data, event);
        g_2.c(data, appData);
        transactNoReply(data, 1);
    }

    /**
     * The boolean travels as an int, 1 for true and 0 for false, between the property name and the
     * app data.
     */
    @Override
    public final List getUserProperties(String origin, String propertyName, boolean includeAll, zzm appData)
            throws RemoteException {
        Parcel data = newRequest();
        data.writeString(origin);
        data.writeString(propertyName);
        ClassLoader classLoader = g_2.a;
        data.writeInt(includeAll ? 1 : 0);
        g_2.c(data, appData);
        Parcel reply = transactForReply(data, 14);
        ArrayList properties = reply.createTypedArrayList(zzkq.CREATOR);
        reply.recycle();
        return properties;
    }

    @Override
    public final void notifyAppLaunch(zzm appData) {
        Parcel data = newRequest();
        g_2.c(data, appData);
        transactNoReply(data, 4);
    }

    /**
     * Returns the one string read from the reply, which is null if the remote side wrote null.
     */
    @Override
    public final String getInstanceId(zzm appData) throws RemoteException {
        Parcel data = newRequest();
        g_2.c(data, appData);
        Parcel reply = transactForReply(data, 11);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * The only call that writes no parcelable; the four values go in parameter order.
     */
    @Override
    public final void setCurrentScreen(long eventId, String screenName, String screenClass, String appId) {
        Parcel data = newRequest();
        data.writeLong(eventId);
        data.writeString(screenName);
        data.writeString(screenClass);
        data.writeString(appId);
        transactNoReply(data, 10);
    }

    /**
     * Same encoding as getUserProperties, but led by the package name and with no app data
     * written.
     */
    @Override
    public final List getUserPropertiesForPackage(String packageName, String origin, String propertyName,
            boolean includeAll) throws RemoteException {
        Parcel data = newRequest();
        data.writeString(packageName);
        data.writeString(origin);
        data.writeString(propertyName);
        ClassLoader classLoader = g_2.a;
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = transactForReply(data, 15);
        ArrayList properties = reply.createTypedArrayList(zzkq.CREATOR);
        reply.recycle();
        return properties;
    }

    @Override
    public final List getConditionalPropertiesForPackage(String packageName, String origin, String propertyName)
            throws RemoteException {
        Parcel data = newRequest();
        data.writeString(packageName);
        data.writeString(origin);
        data.writeString(propertyName);
        Parcel reply = transactForReply(data, 17);
        ArrayList properties = reply.createTypedArrayList(zzv.CREATOR);
        reply.recycle();
        return properties;
    }

    /**
     * The event is written before the package name, and the reply's byte array is returned as
     * created from the parcel.
     */
    @Override
    public final byte[] encodeEvent(zzan event, String packageName) throws RemoteException {
        Parcel data = newRequest();
        g_2.c(data, event);
        data.writeString(packageName);
        Parcel reply = transactForReply(data, 9);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }
}
