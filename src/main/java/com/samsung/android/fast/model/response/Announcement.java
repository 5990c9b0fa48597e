package com.samsung.android.fast.model.response;

import b6.b_2;

public class Announcement {

    @b_2("notice_updated")
    private int mNoticeUpdated;
    @b_2("latest_app_version")
    private String mlatestAppVersion;
    @b_2("latest_tos_version")
    private String mlatestTosVersoin;
    @b_2("latest_pp_version")
    private String mlatestPPVersion;

    public String getLatestAppVersion() {
        return mlatestAppVersion;
    }

    /**
     * Only the value 1 counts as updated; 0 or any other number reads as false.
     */
    public boolean getNoticeUpdated() {
        return mNoticeUpdated == 1 ? true : false;
    }

    public String getlatestPPVersion() {
        return mlatestPPVersion;
    }

    public String getlatestTosVersoin() {
        return mlatestTosVersoin;
    }
}
