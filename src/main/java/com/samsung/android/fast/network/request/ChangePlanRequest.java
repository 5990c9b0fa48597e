/*
 * Signed request to switch plans, carrying a plan id and a transaction token.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class ChangePlanRequest extends CommonAuthRequest {
    @SerializedName("transaction_token")
    private String mTransactionToken;

    @SerializedName("plan_id")
    private int mPlanId;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // Signs the plan id as decimal text before the token, e.g. "4" then the token string; an
        // unset plan id signs "0" and a null token is skipped.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{"plan_id", Integer.toString(mPlanId)},
                new String[]{"transaction_token", mTransactionToken});
    }

    public void setTransactionToken(String transactionToken) {
        mTransactionToken = transactionToken;
    }

    public void setPlanId(int planId) {
        mPlanId = planId;
    }
}
