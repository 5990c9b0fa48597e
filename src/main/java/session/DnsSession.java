package session;

import valrovo.GeoLocation;

/**
 * One stay on a Wi-Fi network, a row of the Wi-Fi sessions table. An endTime of 0 means the
 * session is still open.
 */
public class DnsSession {
    public String bssid;
    public String ssid;
    public int securityType;
    public long startTime;
    public long endTime;
    public boolean vpnConnected;
    public int vpnTriggerMethod;
    public boolean privateDnsOn;
    public boolean publicLocation;
    public String locationArea;
    public GeoLocation geoLocation;

    public DnsSession() {
    }

    public DnsSession(String bssid, String ssid, int securityType, long startTime, long endTime, boolean vpnConnected,
            int vpnTriggerMethod, boolean privateDnsOn, boolean publicLocation, String locationArea, GeoLocation geoLocation) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.securityType = securityType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.vpnConnected = vpnConnected;
        this.vpnTriggerMethod = vpnTriggerMethod;
        this.privateDnsOn = privateDnsOn;
        this.publicLocation = publicLocation;
        this.locationArea = locationArea;
        this.geoLocation = geoLocation;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    /** The network a session belongs to, as stored in the table's ssid column. */
    public String getKey() {
        return ssid;
    }

    /** The end of the session, or now while it is still open. */
    public long getEndTime(long now) {
        return endTime == 0 ? now : endTime;
    }
}
