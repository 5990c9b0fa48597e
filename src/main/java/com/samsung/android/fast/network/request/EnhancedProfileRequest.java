/*
 * Signed profile request that sends a list of blocked ports with block list, tos and pn version
 * strings.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import crypto.Signer;

public class EnhancedProfileRequest extends CommonAuthRequest {
    /**
     * Serialized as a JSON array of numbers, while the signature uses the list's bracketed text.
     */
    @SerializedName("blocked_ports")
    private ArrayList<Integer> mBlockedPorts;

    @SerializedName("block_list_version")
    private String mBlockListVersion;

    @SerializedName("agreed_tos_version")
    private String mAgreedTosVersion;

    @SerializedName("agreed_pn_version")
    private String mAgreedPnVersion;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // Ports are signed as the list's toString text, e.g. [80, 443] becomes "[80, 443]",
        // followed by the three version strings in this order, with null versions skipped.
        // setBlockedPorts must be called before signing, since toString is called on the list
        // directly.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[] { "blocked_ports", mBlockedPorts.toString() },
                new String[] { "block_list_version", mBlockListVersion },
                new String[] { "agreed_tos_version", mAgreedTosVersion },
                new String[] { "agreed_pn_version", mAgreedPnVersion });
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

    public void setBlockedPorts(ArrayList<Integer> blockedPorts) {
        mBlockedPorts = blockedPorts;
    }
}
