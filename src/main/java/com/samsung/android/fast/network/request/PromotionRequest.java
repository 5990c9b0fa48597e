package com.samsung.android.fast.network.request;

import b6.b_2;

import crypto.Signer;

public class PromotionRequest extends CommonAuthRequest {
    @b_2("plan_id")
    private int mPlanId = 4;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[][]{{"plan_id", Integer.toString(mPlanId)}});
    }
}
