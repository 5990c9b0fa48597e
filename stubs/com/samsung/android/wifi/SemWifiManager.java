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
     * WifiManager's WIFI_AP_STATE_ENABLED (13) or WIFI_AP_STATE_DISABLED (11).
     */
    public int getWifiApState() {
        return wifiManager != null && wifiManager.isWifiApEnabled() ? WifiManager.WIFI_AP_STATE_ENABLED : WifiManager.WIFI_AP_STATE_DISABLED;
    }
}
