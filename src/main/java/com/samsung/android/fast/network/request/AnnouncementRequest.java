package com.samsung.android.fast.network.request;

import b6.b_2;

/**
 * Unsigned request: it extends RequestObject directly, so rebuildAuth is the empty base method and
 * there is no auth field.
 */
public class AnnouncementRequest extends RequestObject {
    @b_2("cc")
    private String mCountryCode;

    @b_2("model_name")
    private String mModelName;

    @b_2("os_version")
    private String mOsVersion;

    @b_2("app_version")
    private String mAppVersion;

    @b_2("tos_version")
    private String mTosVersion;

    @b_2("pp_version")
    private String mPpVersion;

    /**
     * A primitive int, so the notice id is 0 until setNoticeId is called, while the string fields
     * stay null.
     */
    @b_2("notice_id")
    private int mNoticeId;


    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    public void setTosVersion(String tosVersion) {
        mTosVersion = tosVersion;
    }

    public void setPpVersion(String ppVersion) {
        mPpVersion = ppVersion;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setNoticeId(int noticeId) {
        mNoticeId = noticeId;
    }
}
