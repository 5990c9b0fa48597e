package ike;

/**
 * What a VPN type needs from its profile or from the device.
 */
public enum VpnTypeFeature {
    /** a pre-shared key */
    PSK,
    /** client authentication handled by the device (BYOD) */
    BYOD
}
