/*
 * Plain request body for a consent agreement with device id, model name, OS version and region
 * under camelCase keys. It does not extend RequestObject, so it has no rebuildAuth hook and no
 * signing.
 */
package com.samsung.android.fast.network.request;

import com.google.gson.annotations.SerializedName;

public class ConsentAgreeRequest {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("applicationRegion")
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
