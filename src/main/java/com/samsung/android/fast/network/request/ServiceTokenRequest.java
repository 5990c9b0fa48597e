package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Unsigned request: the attestation fields (signed_nonce, sak_cert, service_cert) are added to its
 * JSON form and read back with it, so they are fields here too.
 */
public class ServiceTokenRequest extends RequestObject {
    @SerializedName("sa_id")
    private String mSaId;

    @SerializedName("sa_cc")
    private String mSaCc;

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("sa_url")
    private String mSaUrl;

    @SerializedName("nonce")
    private String mNonce;

    @SerializedName("auth_type")
    private int mAuthType;

    @SerializedName("used_quota")
    private Map<String, Long> mUsedQuota;

    @SerializedName("signed_nonce")
    private String mSignedNonce;

    @SerializedName("sak_cert")
    private String mSakCert;

    @SerializedName("service_cert")
    private String mServiceCert;

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setAuthType(int authType) {
        mAuthType = authType;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public void setSaCc(String saCc) {
        mSaCc = saCc;
    }

    public void setSaId(String saId) {
        mSaId = saId;
    }

    public void setSaUrl(String saUrl) {
        mSaUrl = saUrl;
    }

    public void setUsedQuota(Map<String, Long> usedQuota) {
        mUsedQuota = usedQuota;
    }
}
