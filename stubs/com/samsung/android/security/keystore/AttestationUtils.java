// Stand-in for the platform's framework key attestation library
// com.samsung.android.security.keystore.AttestationUtils. The app only creates it (its attestor
// class, which would call it, is not in the tree), so it holds no members yet; key attestation on
// this host goes through the AndroidKeyStore path the app already has.
package com.samsung.android.security.keystore;

public class AttestationUtils {
}
