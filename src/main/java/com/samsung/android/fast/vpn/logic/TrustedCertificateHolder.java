package com.samsung.android.fast.vpn.logic;

/**
 * Holds the one TrustedCertificateManager of the process.
 */
public final class TrustedCertificateHolder {
    public static final TrustedCertificateManager instance = new TrustedCertificateManager();
}
