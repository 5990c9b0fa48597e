/*
 * Forwards both attestation steps unchanged to the keyStoreUtils object: attestKey returns the
 * chain that object issues for the alias and challenge, and processCertificateChain hands a chain
 * back to it for that alias.
 */
package keystore;

import com.samsung.android.security.keystore.SamsungKeyStoreUtils;

import framework.FrameworkAttestor;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Library mode for targets below SDK 26: attestation through the key store utils library.
 */
public final class KeyStoreUtilsAttestor implements FrameworkAttestor {
    /**
     * Must be assigned by the caller before either method runs, since this class never sets it.
     */
    public SamsungKeyStoreUtils keyStoreUtils;

    @Override
    public Iterable<byte[]> attestKey(String alias, byte[] challenge) throws GeneralSecurityException, IOException {
        return keyStoreUtils.attestKey(alias, challenge);
    }

    @Override
    public void processCertificateChain(String alias, Iterable chain) throws GeneralSecurityException, IOException {
        keyStoreUtils.processCertificateChain(alias, chain);
    }
}
