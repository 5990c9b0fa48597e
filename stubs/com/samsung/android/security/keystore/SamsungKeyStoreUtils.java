// Stand-in for the platform's key store utility library
// com.samsung.android.security.keystore.SamsungKeyStoreUtils: its key attestation calls, answered
// through the AndroidKeyStore the same way as the AttestationUtils stand-in.
package com.samsung.android.security.keystore;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SamsungKeyStoreUtils {
    private final AttestationUtils attestation = new AttestationUtils();

    public Iterable<byte[]> attestKey(String alias, byte[] challenge) throws GeneralSecurityException, IOException {
        return attestation.attestKey(alias, challenge);
    }

    public void processCertificateChain(String alias, Iterable chain) throws GeneralSecurityException, IOException {
        attestation.processCertificateChain(alias, chain);
    }
}
