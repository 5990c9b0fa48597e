/*
 * Defines one Binder call, requestBilling, which sends an API version, an optional Bundle and a
 * package name and returns an optional Bundle. Stub is the receiving side: it unpacks a
 * transaction, calls the implementation and packs the result. Proxy is the calling side and writes
 * the same fields in the same order.
 */
package com.sec.android.app.billing.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IBillingService extends IInterface {

	public abstract Bundle requestBilling(int paramInt, Bundle paramBundle,
			String paramString) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IBillingService {
		private static final String DESCRIPTOR = "com.sec.android.app.billing.service.IBillingService";
		static final int TRANSACTION_requestBilling = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder; a binder in this process that already implements the
		 * interface is returned directly, and any other binder is wrapped in a Proxy.
		 */
		public static IBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if (iin != null) {
				if (iin instanceof IBillingService) {
					return ((IBillingService) iin);
				}
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_requestBilling:
				// Rejects the call unless the caller wrote this DESCRIPTOR as its interface token,
				// as Proxy does first.
				data.enforceInterface(DESCRIPTOR);
				int apiVersion = data.readInt();
				Bundle requestData = null;
				// An int flag comes before the Bundle: 0 means the caller passed null, and any
				// other value means a Bundle follows.
				if (data.readInt() != 0) {
					requestData = Bundle.CREATOR.createFromParcel(data);
				}

				String packageName = data.readString();
				Bundle result = requestBilling(apiVersion, requestData,
						packageName);
				// The no-exception header must come before the result, because Proxy calls
				// readException before it reads the flag and the Bundle.
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IBillingService {
			private IBinder mRemote;

			public Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			public Bundle requestBilling(int apiVersion, Bundle data,
					String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Stub.DESCRIPTOR);
					_data.writeInt(apiVersion);
					if (data != null) {
						_data.writeInt(1);
						data.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeString(packageName);
					this.mRemote.transact(Stub.TRANSACTION_requestBilling,
							_data, _reply, 0);
					_reply.readException();
					Bundle result;
					if (_reply.readInt() != 0) {
						result = (Bundle) Bundle.CREATOR.createFromParcel(_reply);
					} else {
						result = null;
					}
					return result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
