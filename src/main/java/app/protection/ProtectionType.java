package app.protection;

/**
 * The auto-protect level stored under "protection_level": 0 adaptive, 1 Wi-Fi only, 2 DNS only.
 */
public enum ProtectionType {
    ADAPTIVE_PROTECTION(0),
    WIFI_PROTECTION(1),
    DNS_PROTECTION(2);

    public final int level;

    ProtectionType(int level) {
        this.level = level;
    }

    /** Unknown levels read as WIFI_PROTECTION, the level used when none is stored. */
    public static ProtectionType fromValue(int level) {
        for (ProtectionType type : values()) {
            if (type.level == level) {
                return type;
            }
        }
        return WIFI_PROTECTION;
    }

    public static ProtectionType fromLevel(int level) {
        return fromValue(level);
    }
}
