package com.samsung.android.fast.network.request;

import b6.b_2;

/**
 * Stands alone, so it has no rebuildAuth and carries no signature; its fields stay null until set.
 */
public class ConsentAgreeRequest {
    @b_2("deviceId")
    private String deviceId;
    @b_2("modelName")
    private String modelName;
    @b_2("osVersion")
    private String osVersion;
    @b_2("applicationRegion")
    private String applicationRegion;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setApplicationRegion(String applicationRegion) {
        this.applicationRegion = applicationRegion;
    }
}
