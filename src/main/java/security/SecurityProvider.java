package security;

import java.security.Provider;

/**
 * The app's security provider, added by FastApplication when it loads. No code of the app asks a
 * provider by this name for a service, so it registers none.
 */
public final class SecurityProvider extends Provider {
    public SecurityProvider() {
        super("FastSecurity", 1.0, "Secure Wi-Fi security provider");
    }
}
