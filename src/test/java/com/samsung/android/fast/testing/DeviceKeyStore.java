/*
 * Registers a JCA provider named AndroidKeyStore with two services, a KeyStore and an RSA
 * KeyPairGenerator, both backed by the static ENTRIES map. Generating a key under a
 * KeyGenParameterSpec alias stores its private key with a three-certificate chain whose last two
 * certificates hold the shared device public key. The KeyStore side only reads or deletes those
 * entries. install must run before the provider is asked for, and newDevice replaces the device
 * key and drops every entry.
 */
package com.samsung.android.fast.testing;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's "AndroidKeyStore" provider, which Robolectric does not have: RSA keys made in
 * memory under their alias, each with a chain of three certificates (key, device, root) as key
 * attestation gives. The certificates carry only their encoding and public key.
 */
public final class DeviceKeyStore extends Provider {

    /**
     * Keyed by keystore alias and shared by every Store and Generator instance, so a key made
     * through one KeyPairGenerator is visible through any KeyStore; the concurrent map lets app
     * threads generate and read at once.
     */
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new ConcurrentHashMap<>();
    /**
     * Set by newDevice before the provider is added; Generator reads its public key for the last
     * two certificates of every chain.
     */
    private static KeyPair device;

    private DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "device key store");
        // Each service builds its class directly in newInstance instead of having Provider.Service
        // create it by class name.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /** Adds the provider once per run. */
    public static synchronized void install() {
        // The check by name makes install idempotent: a second call neither adds a duplicate
        // provider nor replaces the device key, so keys from earlier tests in the same JVM stay.
        if (Security.getProvider("AndroidKeyStore") == null) {
            newDevice();
            Security.addProvider(new DeviceKeyStore());
        }
    }

    /** The phone becomes another device: a new device key, and none of the keys made before. */
    public static synchronized void newDevice() {
        try {
            // Security.addProvider appends this provider last, so getInstance("RSA") here finds a
            // platform RSA generator first, not Generator, which would reject a plain key size.
            KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
            rsa.initialize(2048);
            device = rsa.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Cleared after the new pair is made, so every alias from the previous device disappears,
        // even for callers still holding a Store.
        ENTRIES.clear();
    }

    /**
     * A certificate of type X.509 that carries only a public key and a subject label; it is never
     * parsed, and only getEncoded and getPublicKey hold data.
     */
    static final class Cert extends Certificate {
        private final PublicKey key;
        private final String subject;

        Cert(PublicKey key, String subject) {
            super("X.509");
            this.key = key;
            this.subject = subject;
        }

        @Override
        public byte[] getEncoded() {
            // The encoding is the UTF-8 subject followed by the key's encoded bytes; the device
            // and root certificates share a key, so they differ only in that prefix, 6 bytes for
            // "device" and 4 for "root".
            byte[] name = subject.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            byte[] encoded = key.getEncoded();
            byte[] all = new byte[name.length + encoded.length];
            System.arraycopy(name, 0, all, 0, name.length);
            System.arraycopy(encoded, 0, all, name.length, encoded.length);
            return all;
        }

        @Override
        public void verify(PublicKey publicKey) {
        }

        @Override
        public void verify(PublicKey publicKey, String provider) {
        }

        @Override
        public String toString() {
            return subject;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    /**
     * Keys are made only after initialize gets a KeyGenParameterSpec, since the alias comes from
     * it; the key-size-only form always throws.
     */
    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                // A size of 0 or less, such as the -1 an unset KeyGenParameterSpec reports, falls
                // back to 2048 bits.
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = rsa.generateKeyPair();
                // Leaf first: index 0 is the new key labelled "key " plus the alias, then "device"
                // and "root". A second key under the same alias replaces the earlier entry.
                Certificate[] chain = {new Cert(pair.getPublic(), "key " + spec.getKeystoreAlias()),
                        new Cert(device.getPublic(), "device"), new Cert(device.getPublic(), "root")};
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(), chain));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Reads straight from ENTRIES, and an unknown alias gives null from every getter; only
     * deletion changes the map, and the set methods throw, so keys enter only through Generator.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept, so the date is the time of the call and changes from call
            // to call for the same alias.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public java.util.Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a private-key entry, so the key-entry check matches
            // containsAlias and the certificate-entry check is always false.
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * The stream and password are ignored, so the usual KeyStore.load(null) before use leaves
         * ENTRIES as they are.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
