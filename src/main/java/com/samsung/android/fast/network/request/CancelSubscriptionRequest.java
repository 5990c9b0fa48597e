/*
 * Signed cancel request that adds an optional reason code to the common auth fields.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class CancelSubscriptionRequest extends CommonAuthRequest {
    @SerializedName("reason")
    private Integer mReason;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // An unset reason gives null here, and makeAuth then leaves it out of the signature.
        String pReasonString = (mReason == null) ? null : mReason.toString();

        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{"reason", pReasonString });
    }

    public void setReason(int reason) {
        // Zero or negative reasons are ignored, keeping any earlier value.
        if (reason <= 0)
            return;

        mReason = reason;
    }
}
