package ike;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The IKEv2 connection types; identifier is the name the engine's settings use.
 */
public enum VpnType {
    IKEV2_PSK("ikev2-psk", EnumSet.of(VpnTypeFeature.PSK));

    public final String identifier;
    public final Set<VpnTypeFeature> features;

    VpnType(String identifier, EnumSet<VpnTypeFeature> features) {
        this.identifier = identifier;
        this.features = Collections.unmodifiableSet(features);
    }
}
