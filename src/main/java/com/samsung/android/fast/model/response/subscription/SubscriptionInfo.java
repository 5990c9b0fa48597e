/*
 * Groups the current device's subscription details with a list of other devices, both read by
 * Gson.
 */
package com.samsung.android.fast.model.response.subscription;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscriptionInfo implements Serializable {
    @SerializedName("current_device")
    private CurrentDevice mCurrentDevice;

    /**
     * Stays null when other_devices is absent; the getter returns this list itself.
     */
    @SerializedName("other_devices")
    private List<OtherDevice> mOtherDeviceList = null;

    public CurrentDevice getCurrentDevice() {
        return mCurrentDevice;
    }

    public List<OtherDevice> getOtherDeviceList() {
        return mOtherDeviceList;
    }
}
