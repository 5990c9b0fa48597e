// Stand-in for the Samsung Analytics SDK's Configuration (com.samsung.context.sdk.samsunganalytics):
// holds the tracking id, version and device-id choice it is given.
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {
    private String trackingId;
    private String version;
    private boolean autoDeviceId;

    public Configuration setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public Configuration setVersion(String version) {
        this.version = version;
        return this;
    }

    public Configuration enableAutoDeviceId() {
        this.autoDeviceId = true;
        return this;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAutoDeviceId() {
        return autoDeviceId;
    }
}
