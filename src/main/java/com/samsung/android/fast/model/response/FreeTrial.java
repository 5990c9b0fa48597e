package com.samsung.android.fast.model.response;

import b6.b_2;

public class FreeTrial {

    @b_2("trial_supported")
    private int mTrialSupported;

    /**
     * 1 means isExist and 2 means isPromotion, so both never hold; any other value makes both
     * false.
     */
    public boolean isExist() {
        return mTrialSupported == 1 ? true : false;
    }

    public boolean isPromotion() {
        return mTrialSupported == 2 ? true : false;
    }
}
