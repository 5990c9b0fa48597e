package com.samsung.android.fast.model.response;

import b6.b_2;

public class Nonce {

	@b_2("nonce")
	public String nonce = "";

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
}
