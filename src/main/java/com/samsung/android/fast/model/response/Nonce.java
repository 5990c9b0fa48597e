/*
 * Gson model holding one nonce string, which is empty until it is parsed or set.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

public class Nonce {

	@SerializedName("nonce")
	public String nonce = "";

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
}
