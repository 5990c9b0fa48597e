package app.protection;

/**
 * Whether Wi-Fi protection starts by itself on an unsafe network (auto) or only when asked
 * (manual). The code is what is stored under "secure_wifi_mode".
 */
public enum ProtectionMode {
    MODE_MANUAL(0),
    MODE_AUTO(1);

    public final int code;

    ProtectionMode(int code) {
        this.code = code;
    }
}
