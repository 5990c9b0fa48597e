/*
 * Signed migration request carrying one integer request id.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class MigrationRequest extends CommonAuthRequest {
    @SerializedName("request_id")
    private int mRequestid;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // The two-dimensional array is passed as the varargs pair list, so the id is signed as
        // decimal text, e.g. 12 as "12".
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[][]{{"request_id", Integer.toString(mRequestid)}});
    }

    public void setRequestid(int requestid) {
        mRequestid = requestid;
    }
}
