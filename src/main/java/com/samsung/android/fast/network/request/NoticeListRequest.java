package com.samsung.android.fast.network.request;

import b6.b_2;

public class NoticeListRequest extends RequestObject {
    @b_2("cc")
    private String CC;
    /**
     * Boxed, so the last id may be null, unlike a primitive.
     */
    @b_2("last_id")
    private Integer lastId;

    public void setCC(String CC) {
        this.CC = CC;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }
}
