package com.samsung.android.fast.model.response.subscription;

import b6.b_2;

import java.io.Serializable;

public class OtherDevice implements Serializable {
    /**
     * Timestamps are primitive longs, zero until set; id and status are boxed and may be null.
     */
    @b_2("active_timestamp")
    private long mActiveTimestamp;

    @b_2("expire_timestamp")
    private long mExpireTimestamp;

    @b_2("id")
    private Integer mId;

    @b_2("model_display_name")
    private String mModelDisplayName;

    /**
     * Boxed, so unboxing a null status throws NullPointerException.
     */
    @b_2("status")
    private Integer mStatus;

    public long getActiveTimestamp() {
        return mActiveTimestamp;
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public Integer getId() {
        return mId;
    }

    public String getModelDisplayName() {
        return mModelDisplayName;
    }

    public Integer getStatus() {
        return mStatus;
    }
}
