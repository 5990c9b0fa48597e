/*
 * Runs the stats session on its looper. Message 1 initializes the session and schedules message 2.
 * Message 2 runs an update and repeats every 20 seconds while the update returns true or the
 * database is locked. Message 3 finalizes the session and sets the stopped flag. The flag stops
 * the update loop without removing queued messages.
 */
package com.samsung.android.fast.vpn.logic;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionHandler extends Handler {
	public final CharonVpnService service;
	public final AtomicBoolean stopped;

	public SessionHandler(Looper looper, CharonVpnService service) {
		super(looper);
		this.service = service;
		this.stopped = new AtomicBoolean(false);
	}

	public final synchronized void stop() {
		this.stopped.set(true);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				// Removing messages 1 to 3 also drops a queued finalize, so a restart cancels a
				// pending stop.
				for (int i = 1; i <= 3; i++) {
					removeMessages(i);
				}
				this.service.onInitializeSessionRequested();
				sendEmptyMessageDelayed(2, 20000);
				return;
			case 2:
				if (!this.stopped.get()) {
					// The messages posted here carry no data, so force_update reads as false for
					// them.
					boolean forceUpdate = message.getData().getBoolean("force_update");
					try {
						if (this.service.onUpdateStatsRequested(forceUpdate)) {
							sendEmptyMessageDelayed(2, 20000);
						}
					} catch (SQLiteDatabaseLockedException e) {
						sendEmptyMessageDelayed(2, 20000);
					}
				}
				return;
			case 3:
				this.service.onFinalizeSessionRequested();
				stop();
				return;
			default:
				return;
		}
	}
}
