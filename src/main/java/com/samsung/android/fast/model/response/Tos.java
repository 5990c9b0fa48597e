package com.samsung.android.fast.model.response;

import b6.b_2;

import valrovo.Version;

public class Tos {
    @b_2("tos_version")
    private String mTosVersion = "";

    /**
     * Kept as an int, not a boolean, and zero until set.
     */
    @b_2("user_agreed")
    private int mUserAgreed = 0;

    @b_2("url")
    private String mUrl = "";

    public String getUrl() {
        return mUrl;
    }

    /**
     * A new Version is built from the stored string on every call, so callers never share an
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
