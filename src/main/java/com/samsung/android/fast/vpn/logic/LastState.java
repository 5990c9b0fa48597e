/*
 * Mutable record of the last status and its extra detail, filled in by callers; toString shows
 * both quoted.
 */
package com.samsung.android.fast.vpn.logic;

public final class LastState {
	public String status;
	public String extra;

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CharonVpnLastState{lastStatus='").append(this.status).append('\'').append(", lastExtra='").append(this.extra).append('\'').append('}');
		return sb.toString();
	}
}
