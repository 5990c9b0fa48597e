/*
 * Name paired with a timestamp, ordered by ascending timestamp; comparing against another type
 * throws ClassCastException.
 */
package com.samsung.android.fast.vpn.logic;

public final class TimedEntry implements Comparable {
	public String name;
	public long timestamp;

	public TimedEntry() {
	}

	public final int compareTo(Object obj) {
		return Long.compare(this.timestamp, ((TimedEntry) obj).timestamp);
	}
}
