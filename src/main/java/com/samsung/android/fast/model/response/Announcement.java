/*
 * Gson model for an announcement response, holding a notice flag and the latest app, terms and
 * privacy policy version strings.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

public class Announcement {

    @SerializedName("notice_updated")
    private int mNoticeUpdated;
    @SerializedName("latest_app_version")
    private String mlatestAppVersion;
    @SerializedName("latest_tos_version")
    private String mlatestTosVersoin;
    @SerializedName("latest_pp_version")
    private String mlatestPPVersion;

    public String getLatestAppVersion() {
        return mlatestAppVersion;
    }

    public boolean getNoticeUpdated() {
        // True only for exactly 1; 0, an absent key (read as 0) or any other value gives false.
        return mNoticeUpdated == 1 ? true : false;
    }

    public String getlatestPPVersion() {
        return mlatestPPVersion;
    }

    public String getlatestTosVersoin() {
        return mlatestTosVersoin;
    }
}
