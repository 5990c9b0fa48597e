/*
 * Acts as the binder endpoint for the account service's callbacks. onTransact reads transaction
 * codes 1 to 10 as a request code, a success flag and an optional Bundle, then calls the matching
 * method. Only the access-token (1201), checklist (1202) and required-consent (1204) callbacks
 * store a result: they set resultBundle or errorCode and release the one-count latch. A thread
 * waiting on latch.await() can then read those fields, since CountDownLatch makes writes made
 * before countDown visible after await returns. The other callbacks do nothing, and a wrong
 * request code throws before the latch is released.
 */
package app.valrovo;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;

import java.util.concurrent.CountDownLatch;

import logging.Logger;

// AIDL callback receiving results from the account service
public final class SaCallbackReceiver extends Binder implements ISACallback {
	public Bundle resultBundle;
	/**
	 * The latch has a count of one, so the first storing callback releases waiters. Later
	 * callbacks can still overwrite the fields, but they no longer signal.
	 */
	public final CountDownLatch latch;
	public String errorCode = null;

	/**
	 * attachInterface registers this object under the descriptor, so queryLocalInterface in the
	 * same process returns it directly.
	 */
	public SaCallbackReceiver() {
		attachInterface(this, "com.msc.sa.aidl.ISACallback");
		latch = new CountDownLatch(1);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Every call in the user transaction range must carry the matching interface token, or
		// enforceInterface throws.
		if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION)
			data.enforceInterface("com.msc.sa.aidl.ISACallback");

		// A descriptor query is answered with the descriptor string and needs no further parsing.
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString("com.msc.sa.aidl.ISACallback");
			return true;
		}

		switch (code) {
		// For every code the arguments are read in this order: request code, a success int where
		// any non-zero value means true, and a typed Bundle that may be null.
		case 1:
			onReceiveAccessToken(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 2:
			onReceiveChecklistValidation(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 3:
			onReceiveDisclaimerAgreement(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 4:
			onReceivePasswordConfirmation(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 5:
			onReceiveClearConsentData(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 6:
			onReceiveAuthCode(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 7:
			onReceiveSCloudAccessToken(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 8:
			onReceiveRubinRequest(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 9:
			onReceiveRequiredConsent(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;

		case 10:
			onReceiveRLControlFMM(data.readInt(), data.readInt() != 0,
					(Bundle) data.readTypedObject(Bundle.CREATOR));
			reply.writeNoException();
			return true;
		}
		// Codes outside 1 to 10 go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	@Override
	public void onReceiveAccessToken(int mRequestCode, boolean success,
			Bundle mBundle) {
		// The request code must match this callback. Otherwise an exception is thrown and the
		// latch stays closed.
		if (mRequestCode != 1201)
			throw new IllegalStateException("unknown request code = "
					+ mRequestCode);

		if (success) {
			resultBundle = mBundle;
		} else {
			// On failure only error_code is kept, resultBundle is left as it was, and the bundle
			// must be non-null here.
			errorCode = mBundle.getString("error_code");
		}
		latch.countDown();
	}

	@Override
	public void onReceiveChecklistValidation(int mRequestCode,
			boolean success, Bundle resultData) {
		if (mRequestCode != 1202)
			throw new IllegalStateException("unknown request code = "
					+ mRequestCode);

		// Unlike the other two storing callbacks, this one keeps the bundle even on failure, so
		// resultBundle and errorCode can both be set.
		if (!success) {
			errorCode = resultData.getString("error_code");
		}
		this.resultBundle = resultData;
		latch.countDown();
	}

	@Override
	public void onReceiveRequiredConsent(int mRequestCode, boolean success,
			Bundle resultData) {

		Logger.info("onReceiveRequiredConsent: resultData : " + resultData
				+ "   isSuccess : " + success + "requestID" + mRequestCode);

		if (mRequestCode != 1204)
			throw new IllegalStateException("unknown request code = "
					+ mRequestCode);

		if (success) {
			resultBundle = resultData;
		} else {
			errorCode = resultData.getString("error_code");
		}
		latch.countDown();
	}

	/**
	 * This and the callbacks below ignore their results and never release the latch.
	 */
	@Override
	public void onReceiveDisclaimerAgreement(int requestCode, boolean success, Bundle resultData) {
	}

	@Override
	public void onReceivePasswordConfirmation(int requestCode, boolean success, Bundle resultData) {
	}
	
	@Override
    public void onReceiveRLControlFMM(int requestCode, boolean success, Bundle resultData) {
    }

	@Override
	public void onReceiveClearConsentData(int requestCode, boolean success, Bundle resultData) {
	}

	@Override
	public void onReceiveAuthCode(int requestCode, boolean success, Bundle resultData) {
	}

	@Override
	public void onReceiveSCloudAccessToken(int requestCode, boolean success, Bundle resultData) {
	}

	@Override
	public void onReceiveRubinRequest(int requestCode, boolean success, Bundle resultData) {
	}
}
