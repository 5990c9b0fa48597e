/*
 * Bound service that hands out VpnBinder, through which in-process clients read its state and
 * error code and register VpnStateListener objects. The state starts DISABLED with NO_ERROR, and
 * the listener list is emptied on destroy.
 */
package com.samsung.android.fast.vpn.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;

public class VpnStateService extends Service {
	public final ArrayList listeners = new ArrayList();
	public Handler handler;
	public final VpnBinder binder = new VpnBinder(this);
	public VpnState state = VpnState.DISABLED;
	public ErrorCode error;

	public VpnStateService() {
		this.error = ErrorCode.NO_ERROR;
	}

	public final void addListener(VpnStateListener listener) {
		// contains uses equals, so adding the same listener twice keeps a single entry.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public final void onCreate() {
		// The no-argument Handler binds to the calling thread's looper, which in onCreate is the
		// main thread.
		this.handler = new Handler();
	}

	@Override
	public final void onDestroy() {
		this.listeners.clear();
	}
}
