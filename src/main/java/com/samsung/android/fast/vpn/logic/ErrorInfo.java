/*
 * Immutable pair of an integer error code and its text.
 */
package com.samsung.android.fast.vpn.logic;

public final class ErrorInfo {
	public final String text;
	public final int code;

	public ErrorInfo(int code, String text) {
		this.text = text;
		this.code = code;
	}
}
