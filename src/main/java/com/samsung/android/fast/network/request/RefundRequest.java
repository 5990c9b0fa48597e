/*
 * Signed refund request carrying a plan id string and an optional reason code.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class RefundRequest extends CommonAuthRequest {
    @SerializedName("reason")
    private Integer mReason;

    @SerializedName("plan_id")
    private String mPlanId;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        String pReasonString = (mReason == null) ? null : mReason.toString();

        // Signs plan_id before reason; an unset reason or plan id is left out.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{"plan_id", mPlanId}, new String[]{"reason", pReasonString});

    }

    public void setReason(int reason) {
        // Zero or negative reasons are ignored, keeping mReason null or its earlier value.
        if (reason <= 0)
            return;

        mReason = reason;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }
}
