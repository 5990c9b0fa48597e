// Stand-in for the platform's framework key attestation library
// com.samsung.android.security.keystore.AttestationUtils, backed by the AndroidKeyStore. attestKey
// answers for a key the caller made under alias: the key's own certificate, then the leaf and the
// root of the chain the key store issues for a fresh attestation key bound to the challenge.
// processCertificateChain checks that such a chain starts with the alias key's certificate.
package com.samsung.android.security.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

public class AttestationUtils {
    private static KeyStore keyStore() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    public Iterable<byte[]> attestKey(String alias, byte[] challenge) throws GeneralSecurityException, IOException {
        KeyStore keyStore = keyStore();
        Certificate keyCertificate = keyStore.getCertificate(alias);
        if (keyCertificate == null) {
            throw new KeyStoreException("no key under " + alias);
        }
        String attestationAlias = alias + "_attestation";
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder(attestationAlias, KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setAttestationChallenge(challenge)
                .build());
        generator.generateKeyPair();
        Certificate[] attestation = keyStore.getCertificateChain(attestationAlias);
        keyStore.deleteEntry(attestationAlias);
        if (attestation == null || attestation.length == 0) {
            throw new KeyStoreException("no attestation chain for " + alias);
        }
        List<byte[]> chain = new ArrayList<>();
        chain.add(keyCertificate.getEncoded());
        chain.add(attestation[0].getEncoded());
        chain.add(attestation[attestation.length - 1].getEncoded());
        return chain;
    }

    public void processCertificateChain(String alias, Iterable chain) throws GeneralSecurityException, IOException {
        Certificate keyCertificate = keyStore().getCertificate(alias);
        if (keyCertificate == null) {
            throw new KeyStoreException("no key under " + alias);
        }
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        Certificate first = null;
        for (Object encoded : chain) {
            Certificate certificate = factory.generateCertificate(new ByteArrayInputStream((byte[]) encoded));
            if (first == null) {
                first = certificate;
            }
        }
        if (first == null || !first.getPublicKey().equals(keyCertificate.getPublicKey())) {
            throw new CertificateException("chain does not start with the key of " + alias);
        }
    }
}
