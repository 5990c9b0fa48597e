// Stand-in for the account app's AIDL service interface com.msc.sa.aidl.ISAService, written as a
// plain Binder interface with the calls the app makes. Stub is the receiving side that the
// account service stand-in (com.msc.sa.service.RequestService) extends; the app's own sending
// side is app.aidl.ServiceProxy, which uses the TRANSACTION_* codes below.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISAService extends IInterface {
    String DESCRIPTOR = "com.msc.sa.aidl.ISAService";
    int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_requestAccessToken = IBinder.FIRST_CALL_TRANSACTION + 2;
    int TRANSACTION_requestRequiredConsent = IBinder.FIRST_CALL_TRANSACTION + 3;

    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    boolean requestAccessToken(int requestCode, String registrationCode, Bundle data) throws RemoteException;

    boolean requestRequiredConsent(int requestCode, String registrationCode, Bundle data) throws RemoteException;

    /**
     * Unlike a Stub generated by the AIDL tool, this one has no static asInterface method and no
     * nested Proxy, so a binder received from bindService has to be wrapped by the caller's own
     * proxy.
     */
    abstract class Stub extends Binder implements ISAService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String clientId = data.readString();
                    String clientSecret = data.readString();
                    String packageName = data.readString();
                    ISACallback callback = ISACallback.Stub.asInterface(data.readStrongBinder());
                    String result = registerCallback(clientId, clientSecret, packageName, callback);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = unregisterCallback(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_requestAccessToken:
                case TRANSACTION_requestRequiredConsent: {
                    data.enforceInterface(DESCRIPTOR);
                    int requestCode = data.readInt();
                    String registrationCode = data.readString();
                    Bundle bundle = data.readTypedObject(Bundle.CREATOR);
                    boolean result = code == TRANSACTION_requestAccessToken
                            ? requestAccessToken(requestCode, registrationCode, bundle)
                            : requestRequiredConsent(requestCode, registrationCode, bundle);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
