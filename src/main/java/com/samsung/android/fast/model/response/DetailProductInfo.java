/*
 * Gson model for a detailed product response. It carries a service timestamp, base string,
 * signature, transaction token, user name and a nested product item payload. After parsing, only
 * the user name can be changed.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.fast.model.response.products.DetailProductItem;

import java.io.Serializable;

public class DetailProductInfo implements Serializable {
	@SerializedName("service_timestamp")
	private String mServiceTimestamp;
	@SerializedName("service_basestring")
	private String mServiceBasestring;
	@SerializedName("bsp_user_name")
	private String mBspUserName;
	@SerializedName("service_signature")
	private String mServiceSignature;
	@SerializedName("transaction_token")
	private String mTransactionToken;
	@SerializedName("payload")
	private DetailProductItem mPayload;

	/**
	 * Initialized with the constant 1, so getRequestType returns 1 whatever the response
	 * contained.
	 */
	public final int REQUEST_TYPE_CHANGPLAN = 1;

	public String getBspUsername() {
		return  mBspUserName;
	}

	public int getPlanId() {
		// Delegates to the payload, so this throws NullPointerException when the response had no
		// payload.
		return mPayload.getPlanId();
	}

	public DetailProductItem getProductItem() {
		return mPayload;
	}

	public int getRequestType() {
		return REQUEST_TYPE_CHANGPLAN;
	}

	public String getServiceBaseString() {
		return mServiceBasestring;
	}

	public String getServiceSignature() {
		return mServiceSignature;
	}

	public String getServiceTimestamp() {
		return mServiceTimestamp;
	}

	public String getTransactionToken() {
		return  mTransactionToken;
	}

	/**
	 * The only setter, letting the user name be filled in after parsing.
	 */
	public void setBspUserName(String bspUserName) {
		mBspUserName = bspUserName;
	}
}
