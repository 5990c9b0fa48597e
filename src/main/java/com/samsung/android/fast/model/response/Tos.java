/*
 * Gson model of terms-of-service data: a version string, an agreement flag and a URL, with setters
 * so code can fill it without JSON.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

import valrovo.Version;

public class Tos {
    @SerializedName("tos_version")
    private String mTosVersion = "";

    @SerializedName("user_agreed")
    private int mUserAgreed = 0;

    @SerializedName("url")
    private String mUrl = "";

    public String getUrl() {
        return mUrl;
    }

    /**
     * Wraps the raw string in a new Version object on each call, so each caller gets its own
     * instance.
     */
    public Version getTosVersion() {
        return new Version(mTosVersion);
    }

    public int getUserAgreed() {
        return mUserAgreed;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTosVersion(String tosVersion) {
        mTosVersion = tosVersion;
    }

    public void setUserAgreed(int userAgreed) {
        mUserAgreed = userAgreed;
    }
}
