package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

import crypto.Signer;

public class UpdateCustomerEmailRequest extends CommonAuthRequest {
    @SerializedName("email")
    private String mEmail;

    @SerializedName("locale")
    private String mLocale;

    @SerializedName("sa_url")
    private String mSaUrl;

    @Override
    public String createAuth(Signer signer, String serviceTokenSecret) {
        // Signs email, locale and sa_url in this order; null values are skipped.
        return makeAuth(signer, getServiceToken(), serviceTokenSecret, getCurrentTime(), getNonce(),
                new String[]{"email", mEmail},
                new String[]{"locale", mLocale},
                new String[]{"sa_url", mSaUrl});
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public void setSaUrl(String saUrl) {
        mSaUrl = saUrl;
    }
}
