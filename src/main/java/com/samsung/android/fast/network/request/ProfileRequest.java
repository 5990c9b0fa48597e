/*
 * Signed profile request carrying block list, tos and pn version strings, like
 * EnhancedProfileRequest but without blocked ports.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class ProfileRequest extends CommonAuthRequest {
    @SerializedName("block_list_version")
    private String mBlockListVersion;

    @SerializedName("agreed_tos_version")
    private String mAgreedTosVersion;

    @SerializedName("agreed_pn_version")
    private String mAgreedPnVersion;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // Signs the block list version, then the tos version, then the pn version; a null version
        // is skipped rather than signed as empty text.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{"block_list_version", mBlockListVersion},
                new String[]{"agreed_tos_version", mAgreedTosVersion},
                new String[]{"agreed_pn_version", mAgreedPnVersion});
    }

    public void setAgreedPnVersion(String agreedPnVersion) {
        mAgreedPnVersion = agreedPnVersion;
    }

    public void setAgreedTosVersion(String agreedTosVersion) {
        mAgreedTosVersion = agreedTosVersion;
    }

    public void setBlockListVersion(String blockListVersion) {
        mBlockListVersion = blockListVersion;
    }
}
