/*
 * Unsigned request for notices, sending a country code and an optional last id that stays null
 * when unset.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

public class NoticeListRequest extends RequestObject {
    @SerializedName("cc")
    private String CC;
    @SerializedName("last_id")
    private Integer lastId;

    public void setCC(String CC) {
        this.CC = CC;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }
}
