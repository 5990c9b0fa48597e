/*
 * Gson model for one plan's traffic quota, holding the plan id, active and trial flags, used and
 * total traffic, and activation and expiry stamps, with a one-line toString wrapped in double
 * quotes.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

public class Quota {

    @SerializedName("plan_id")
    private String planId;

    /**
     * is_active arrives as a number, not a boolean, and getIsActive converts it.
     */
    @SerializedName("is_active")
    private long isActive;

    @SerializedName("is_trial")
    private  boolean isTrial;

    @SerializedName("used_traffic_quota")
    private long usedTrafficQuota;

    @SerializedName("total_traffic_quota")
    private long totalTrafficQuota;

    @SerializedName("active_timestamp")
    private long activeTimestamp;

    @SerializedName("expire_timestamp")
    private long expireTimestamp;

    public String getPlanId() {
        return planId;
    }

    public boolean getIsActive() {
        // True only for exactly 1; 0, an absent key or any other value such as 2 gives false.
        return isActive == 1 ? true : false;
    }

    public boolean getIsTrial() {
        return isTrial;
    }

    public long getUsedTrafficQuota() {
        return usedTrafficQuota;
    }

    public long getTotalTrafficQuota() {
        return totalTrafficQuota;
    }

    public long getActiveTimestamp() {
        return activeTimestamp;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    @Override
    public String toString() {
        // Goes through the getters, so is_active prints as a boolean rather than its raw number;
        // for example, is_active 1 prints "is_active: true".
        return ("\"plan_id: " + getPlanId() +
                ", is_active: " + getIsActive() +
                ", is_trial: " + getIsTrial() +
                ", used_traffic_quota: " + getUsedTrafficQuota() +
                ", total_traffic_quota: " + getTotalTrafficQuota() +
                ", active_timestamp: " + getActiveTimestamp() +
                ", expire_timestamp: " + getExpireTimestamp() + "\"");
    }
}
