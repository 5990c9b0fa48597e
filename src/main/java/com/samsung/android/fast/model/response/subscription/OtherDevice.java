/*
 * Gson model of another device listed in a subscription, with its id, display name, status and
 * activation and expiry timestamps.
 */
package com.samsung.android.fast.model.response.subscription;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherDevice implements Serializable {
    /**
     * Both timestamps are primitive longs and stay 0 when absent, while id and status are boxed
     * and stay null.
     */
    @SerializedName("active_timestamp")
    private long mActiveTimestamp;

    @SerializedName("expire_timestamp")
    private long mExpireTimestamp;

    @SerializedName("id")
    private Integer mId;

    @SerializedName("model_display_name")
    private String mModelDisplayName;

    @SerializedName("status")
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
