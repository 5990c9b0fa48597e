/*
 * Signed request for one product's details, keyed by a product id and an sa_id value, both as
 * strings.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class DetailProductInfoRequest extends CommonAuthRequest {
    @SerializedName("product_id")
    private String mProductId;

    @SerializedName("sa_id")
    private String mSaId;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // Signs product_id before sa_id; either is left out of the signature when null.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{ "product_id", mProductId }, new String[]{ "sa_id", mSaId });
    }

    /**
     * These getters let subclasses such as the legacy request reuse the values in their own
     * signature.
     */
    public String getProductId() {
        return mProductId;
    }

    public String getSaId() {
        return mSaId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setSaId(String saId) {
        mSaId = saId;
    }
}
