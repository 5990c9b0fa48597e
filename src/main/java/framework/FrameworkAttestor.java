package framework;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The attestation library as UnifiedAttestation uses it in library mode: attestKey returns the
 * encoded certificate chain for the key under alias with the challenge, and
 * processCertificateChain checks such a chain against that key.
 */
public interface FrameworkAttestor {
    Iterable<byte[]> attestKey(String alias, byte[] challenge) throws GeneralSecurityException, IOException;

    void processCertificateChain(String alias, Iterable chain) throws GeneralSecurityException, IOException;
}
