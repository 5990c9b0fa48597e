/*
 * Variant of the product detail request that also sends and signs an sa_url value.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class DetailProductInfoLegacyRequest extends DetailProductInfoRequest {
    @SerializedName("sa_url")
    private String mSaUrl;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // Signs product_id, then sa_url, then sa_id, so sa_url sits between the two parent values.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{ "product_id", getProductId() }, new String[]{ "sa_url", mSaUrl }, new String[]{ "sa_id", getSaId() });
    }

    public void setSaUrl(String saUrl) {
        mSaUrl = saUrl;
    }
}
