package valrovo;

/**
 * A Wi-Fi network of the access point table: its SSID, whether the user trusts it and where it
 * was seen. selected marks it in the trusted list's edit mode.
 */
public class TrustedDevice {
    public String ssid;
    public boolean trusted;
    public GeoLocation location;
    public boolean selected;

    public TrustedDevice(String ssid, boolean trusted, GeoLocation location) {
        this.ssid = ssid;
        this.trusted = trusted;
        this.location = location;
    }
}
