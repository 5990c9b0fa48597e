/*
 * Signed promotion request whose plan_id starts at 4; nothing shown changes it, so the signature
 * covers "4".
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class PromotionRequest extends CommonAuthRequest {
    @SerializedName("plan_id")
    private int mPlanId = 4;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[][]{{"plan_id", Integer.toString(mPlanId)}});
    }
}
