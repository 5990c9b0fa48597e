package com.samsung.android.fast.model.response.subscription;

import b6.b_2;

import java.io.Serializable;
import java.util.List;

public class SubscriptionInfo implements Serializable {
    @b_2("current_device")
    private CurrentDevice mCurrentDevice;

    /**
     * Null until assigned, so callers must check before iterating.
     */
    @b_2("other_devices")
    private List<OtherDevice> mOtherDeviceList = null;

    public CurrentDevice getCurrentDevice() {
        return mCurrentDevice;
    }

    public List<OtherDevice> getOtherDeviceList() {
        return mOtherDeviceList;
    }
}
