/*
 * Error values held in VpnStateService.error, with NO_ERROR meaning none.
 */
package com.samsung.android.fast.vpn.logic;

public enum ErrorCode {
    NO_ERROR,
    AUTH_FAILED,
    PEER_AUTH_FAILED,
    LOOKUP_FAILED,
    UNREACHABLE,
    CERTIFICATE_UNAVAILABLE,
    GENERIC_ERROR,
}
