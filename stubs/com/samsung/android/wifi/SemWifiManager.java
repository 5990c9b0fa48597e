// Stand-in for the platform's Wi-Fi extension service com.samsung.android.wifi.SemWifiManager
// (system service "sem_wifi"): the hotspot state, read from the plain WifiManager.
package com.samsung.android.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public class SemWifiManager {
    private final WifiManager wifiManager;

    public SemWifiManager(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * One of WifiManager's WIFI_AP_STATE_* values (13 is enabled).
     */
    public int getWifiApState() {
        return wifiManager == null ? WifiManager.WIFI_AP_STATE_FAILED : wifiManager.getWifiApState();
    }
}
