/*
 * Gson model that reads trial_supported as a code: 1 makes isExist true, 2 makes isPromotion true,
 * and any other value makes both false.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

public class FreeTrial {

    @SerializedName("trial_supported")
    private int mTrialSupported;

    public boolean isExist() {
        return mTrialSupported == 1 ? true : false;
    }

    public boolean isPromotion() {
        return mTrialSupported == 2 ? true : false;
    }
}
