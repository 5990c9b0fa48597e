/*
 * Request body for announcements carrying country code, device model, OS and app versions, tos and
 * pp versions and a notice id, each under its own JSON key. It extends RequestObject without
 * overriding rebuildAuth, so it has no auth fields.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

public class AnnouncementRequest extends RequestObject {
    @SerializedName("cc")
    private String mCountryCode;

    @SerializedName("model_name")
    private String mModelName;

    @SerializedName("os_version")
    private String mOsVersion;

    @SerializedName("app_version")
    private String mAppVersion;

    @SerializedName("tos_version")
    private String mTosVersion;

    @SerializedName("pp_version")
    private String mPpVersion;

    /**
     * Primitive int, so it holds 0 unless setNoticeId is called, while unset strings stay null.
     */
    @SerializedName("notice_id")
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
