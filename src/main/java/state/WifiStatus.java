package state;

/**
 * The protection status of the current Wi-Fi, stored under "wifi_status_changed" by its code.
 * Not the tunnel state of the VPN service (com.samsung.android.fast.vpn.logic.VpnState).
 */
public enum WifiStatus {
    DISCONNECTED(0),
    CONNECTED(1),
    CONNECTING_SECURE(2),
    SECURED(3),
    DISCONNECTING_SECURE(4),
    CONNECTING_DNS_SECURE(5),
    DNS_SECURED(6);

    public final int code;

    WifiStatus(int code) {
        this.code = code;
    }
}
