package com.samsung.android.fast.vpn.logic;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The CA certificates of the system store, by alias. loadCertificates runs under the write lock;
 * readers take the read lock.
 */
public final class TrustedCertificateManager {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public Hashtable<String, X509Certificate> certificates = new Hashtable<>();
    public boolean loaded;

    /**
     * Reads every X.509 certificate of the system CA store. A store that can't be read leaves the
     * table empty; it is still marked loaded.
     */
    public void loadCertificates() {
        Hashtable<String, X509Certificate> loadedCertificates = new Hashtable<>();
        try {
            KeyStore store = KeyStore.getInstance("AndroidCAStore");
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate certificate = store.getCertificate(alias);
                if (certificate instanceof X509Certificate) {
                    loadedCertificates.put(alias, (X509Certificate) certificate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        certificates = loadedCertificates;
        loaded = true;
    }

    public X509Certificate getCertificate(String alias) {
        lock.readLock().lock();
        try {
            return certificates.get(alias);
        } finally {
            lock.readLock().unlock();
        }
    }
}
