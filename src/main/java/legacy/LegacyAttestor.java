package legacy;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.device2.SystemUtils;
import attest.KeySigner;
import logging.Logger;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Legacy mode, for devices without the attestation library: the key lives in the Android key
 * store and is attested by it when it is made, so the challenge is bound at generateKey and attest
 * returns the chain the key store issued for it.
 */
public final class LegacyAttestor implements KeySigner {
    /** Serial number of the key's certificate. */
    public static final BigInteger BASE_VALUE = BigInteger.ONE;
    public static LegacyAttestor instance;

    private final String alias;

    public LegacyAttestor(Context context) {
        this.alias = "AttestationKey_" + context.getPackageName().replace('.', '_');
    }

    private static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    public synchronized boolean hasKey() {
        try {
            return loadKeyStore().containsAlias(alias);
        } catch (Exception exception) {
            Logger.error("LegacyAttestor:hasKey: " + exception.getMessage());
            return false;
        }
    }

    /**
     * Returns 0 when the key was made and attested, -1 when the key store refused.
     */
    public synchronized int generateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN);
            builder.setDigests(KeyProperties.DIGEST_SHA256);
            builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
            builder.setKeySize(2048);
            builder.setCertificateSerialNumber(BASE_VALUE);
            builder.setAttestationChallenge(SystemUtils.generateRandomHex().getBytes(StandardCharsets.UTF_8));
            generator.initialize(builder.build());
            generator.generateKeyPair();
            return 0;
        } catch (Exception exception) {
            Logger.error("LegacyAttestor:generateKey: " + exception.getMessage());
            return -1;
        }
    }

    /**
     * The encoded certificate chain of the key, leaf first, or null when there is no key.
     */
    public synchronized List attest(String messageText) {
        try {
            Certificate[] chain = loadKeyStore().getCertificateChain(alias);
            if (chain == null) {
                return null;
            }
            List attested = new ArrayList<>();
            for (Certificate certificate : chain) {
                attested.add(certificate.getEncoded());
            }
            return attested;
        } catch (Exception exception) {
            Logger.error("LegacyAttestor:attest: " + exception.getMessage());
            return null;
        }
    }

    @Override
    public synchronized byte[] sign(String messageText) {
        try {
            KeyStore.Entry entry = loadKeyStore().getEntry(alias, null);
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                return null;
            }
            PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(messageText.getBytes(StandardCharsets.UTF_8));
            return signature.sign();
        } catch (Exception exception) {
            Logger.error("LegacyAttestor:sign: " + exception.getMessage());
            return null;
        }
    }

    public synchronized void deleteKey() {
        try {
            loadKeyStore().deleteEntry(alias);
        } catch (Exception exception) {
            Logger.warning("LegacyAttestor:deleteKey: " + exception.getMessage());
        }
    }
}
