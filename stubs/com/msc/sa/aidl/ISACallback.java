// Stand-in for the account app's AIDL callback interface com.msc.sa.aidl.ISACallback, written as
// a plain Binder interface: the result callbacks that the account service calls, with transaction
// codes 1 to 10 in the order below (each carries request code, success flag, result Bundle).
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISACallback extends IInterface {
    String DESCRIPTOR = "com.msc.sa.aidl.ISACallback";

    void onReceiveAccessToken(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveChecklistValidation(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveDisclaimerAgreement(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceivePasswordConfirmation(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveClearConsentData(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveAuthCode(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveSCloudAccessToken(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveRubinRequest(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveRequiredConsent(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    void onReceiveRLControlFMM(int requestCode, boolean success, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ISACallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISACallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISACallback) {
                return (ISACallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 10) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int requestCode = data.readInt();
            boolean success = data.readInt() != 0;
            Bundle resultData = data.readTypedObject(Bundle.CREATOR);
            switch (code) {
                case 1: onReceiveAccessToken(requestCode, success, resultData); break;
                case 2: onReceiveChecklistValidation(requestCode, success, resultData); break;
                case 3: onReceiveDisclaimerAgreement(requestCode, success, resultData); break;
                case 4: onReceivePasswordConfirmation(requestCode, success, resultData); break;
                case 5: onReceiveClearConsentData(requestCode, success, resultData); break;
                case 6: onReceiveAuthCode(requestCode, success, resultData); break;
                case 7: onReceiveSCloudAccessToken(requestCode, success, resultData); break;
                case 8: onReceiveRubinRequest(requestCode, success, resultData); break;
                case 9: onReceiveRequiredConsent(requestCode, success, resultData); break;
                default: onReceiveRLControlFMM(requestCode, success, resultData); break;
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements ISACallback {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, int requestCode, boolean success, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestCode);
                    data.writeInt(success ? 1 : 0);
                    data.writeTypedObject(resultData, 0);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReceiveAccessToken(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(1, requestCode, success, resultData);
            }

            @Override
            public void onReceiveChecklistValidation(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(2, requestCode, success, resultData);
            }

            @Override
            public void onReceiveDisclaimerAgreement(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(3, requestCode, success, resultData);
            }

            @Override
            public void onReceivePasswordConfirmation(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(4, requestCode, success, resultData);
            }

            @Override
            public void onReceiveClearConsentData(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(5, requestCode, success, resultData);
            }

            @Override
            public void onReceiveAuthCode(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(6, requestCode, success, resultData);
            }

            @Override
            public void onReceiveSCloudAccessToken(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(7, requestCode, success, resultData);
            }

            @Override
            public void onReceiveRubinRequest(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(8, requestCode, success, resultData);
            }

            @Override
            public void onReceiveRequiredConsent(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(9, requestCode, success, resultData);
            }

            @Override
            public void onReceiveRLControlFMM(int requestCode, boolean success, Bundle resultData) throws RemoteException {
                call(10, requestCode, success, resultData);
            }
        }
    }
}
