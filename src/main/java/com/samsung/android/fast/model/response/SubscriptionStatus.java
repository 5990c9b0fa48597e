/*
 * Gson model for a response's "status" code, with named constants for the codes it can take.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

public class SubscriptionStatus {

    public static final int ORDER_NEED_TO_RELOAD = -1;
    public static final int ORDER_ACTIVE = 1;
    public static final int ORDER_TERMINATED_WITH_REFUND = 2;
    public static final int ORDER_TERMINATED = 3;
    public static final int ORDER_CANCELED = 4;
    public static final int ORDER_WILL_BE_REFUND = 5;

    /**
     * Stays 0 if the key is absent, which matches none of the constants.
     */
    @SerializedName("status")
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }
}
