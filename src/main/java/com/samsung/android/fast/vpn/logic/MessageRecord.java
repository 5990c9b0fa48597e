/*
 * Copies only what, arg1 and arg2 from a Message and stamps the wall-clock creation time; elapsed
 * and retries start at zero for callers to update.
 */
package com.samsung.android.fast.vpn.logic;

import android.os.Message;

public final class MessageRecord {
	public final int what;
	public final int arg1;
	public final int arg2;
	public final long timestamp;
	public long elapsed;
	public int retries;

	public MessageRecord(Message message) {
		this.what = message.what;
		this.arg1 = message.arg1;
		this.arg2 = message.arg2;
		this.timestamp = System.currentTimeMillis();
		this.elapsed = 0;
		this.retries = 0;
	}
}
