/*
 * Holds one of several unrelated roles in four untyped Object fields, chosen by the constructor
 * that runs and the mode it records. In the attestation role, built once through getInstance, the
 * constructor picks a backend: a framework attestor in registry when a matching system shared
 * library is found, otherwise the shared LegacyAttestor in primary. It also loads the Android key
 * store into keyStore and derives keyAlias from the package name. Each key operation first checks
 * primary and delegates to the legacy attestor when it is set, otherwise it uses keyStore,
 * keyAlias and the attestor in registry. The other roles reuse the same fields as containers: a
 * fragment list and saved-state map (mode 2), a dependency graph walked by visit (mode 3), and a
 * context with a callback.
 */
package app.valrovo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import app.device2.SystemUtils;
import framework.FrameworkAttestor;
import keystore.KeyStoreUtilsAttestor;
import legacy.LegacyAttestor;
import logging.Logger;

import com.google.firebase.iid.FirebaseInstanceId;
import com.samsung.android.security.keystore.AttestationUtils;
import com.samsung.android.security.keystore.SamsungKeyStoreUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Unified attestation with a legacy mode and a framework library mode.
 * : Framework attestation  : AttestationUtils or SamsungKeyStoreUtils
 * The mode value selects which role an instance plays.
 */

public final class UnifiedAttestation {

    /**
     * Fills the fields with empty containers whose types depend on mode. Mode 2 leaves keyStore
     * null, and any value other than 2 or 3 takes the default set. Callers must pair each method
     * with its mode: getAddedFragments and putSavedState cast to the mode 2 types, and visit casts
     * registry to the mode 3 map.
     */
    public UnifiedAttestation(int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                this.primary = new ArrayList<>();
                this.registry = new HashMap<>();
                this.keyAlias = new HashMap<>();
                return;
            case 3:
                this.primary = new Pools.SimplePool(10);
                this.registry = new SimpleArrayMap(0);
                this.keyAlias = new ArrayList<>();
                this.keyStore = new HashSet<>();
                return;
            default:
                this.primary = new ArrayMap(0);
                this.registry = new SparseArray<>();
                this.keyAlias = new LongSparseArray();
                this.keyStore = new ArrayMap(0);
                return;
        }
    }

    /**
     * Every mode value falls into the default branch, so mode is only stored here and read back by
     * toString. The detection block ends with exactly one of registry and primary set. That one
     * field is what attest, deleteKey, hasKey and generateKey test to choose a path.
     */
    public UnifiedAttestation(Context context, int mode) {
        int index = 0;
        this.mode = mode;
        switch (mode) {
            default:
                {
                    // Dots become underscores, so a package named com.example.app gives the alias
                    // AttestationKey_com_example_app.
                    this.keyAlias = "AttestationKey_" + context.getPackageName().replace('.', '_');
                    String[] libraryNames = context.getPackageManager().getSystemSharedLibraryNames();
                    detection: {
                        // The package manager may return null here; that case skips the scan and
                        // falls through to legacy mode.
                        if (libraryNames != null) {
                            int length = libraryNames.length;
                            for (; index < length; index++) {
                                String libraryName = libraryNames[index];
                                if (libraryName != null && libraryName.equalsIgnoreCase("samsungkeystoreutils")) {
                                    // Targets at API 26 or above get the AttestationUtils-backed
                                    // object; lower targets get KeyStoreUtilsAttestor. In both
                                    // cases primary stays null.
                                    if (context.getApplicationInfo().targetSdkVersion >= 26) {
                                        // Framework library mode
                                        androidx.appcompat.app.v_2 frameworkAttestor = new androidx.appcompat.app.v_2(18);
                                        frameworkAttestor.d = new AttestationUtils();
                                        this.registry = frameworkAttestor;
                                        // Leaving the labeled block skips the legacy setup but
                                        // still reaches the key store loading below.
                                        break detection;
                                    }
                                    KeyStoreUtilsAttestor utilsAttestor = new KeyStoreUtilsAttestor();
                                    utilsAttestor.keyStoreUtils = new SamsungKeyStoreUtils();
                                    this.registry = utilsAttestor;
                                    break detection;
                                }
                            }
                        }
                        // Legacy mode
                        Logger.warning("UnifiedSakAttestation: API level > 26 should support framework library but not found. So enable legacy mode");
                        BigInteger baseValue = LegacyAttestor.BASE_VALUE;
                        // The legacy attestor is a process-wide singleton created under the class
                        // lock, so every instance in legacy mode shares it.
                        synchronized (LegacyAttestor.class) {
                            if (LegacyAttestor.instance == null) {
                                LegacyAttestor.instance = new LegacyAttestor(context);
                            }
                        }
                        this.primary = LegacyAttestor.instance;
                    }
                    // Runs for both backends. If getInstance throws, keyStore stays null and
                    // hasKey later throws "No Keystore". If load throws, the store object is kept
                    // but not loaded; the error is only logged.
                    try {
                        KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
                        this.keyStore = androidKeyStore;
                        androidKeyStore.load(null);
                    } catch (Exception exception) {
                        Logger.error("UnifiedSakAttestation: failed initialization of key store." + exception.getMessage());
                    }
                    return;
                }
        }
    }

    /**
     * The capacity is exact: the token "abc" gives capacity 6 and the result "|S|abc".
     */
    public static String wrapSingleToken(String token) {
        int prefixLength = "|S|".length();
        int capacity = token.length() + prefixLength;
        StringBuilder builder = new StringBuilder(capacity);
        String result = builder.append("|S|").append(token).toString();
        return result;
    }

    /**
     * Builds "|T|", then first, a single '|', then second, so ("a", "b") gives "|T|a|b".
     */
    public static String wrapPair(String first, String second) {
        StringBuilder builder = new StringBuilder(androidx.activity.h_2.i("|T|".length() + 1, first) + second.length());
        String result = builder.append("|T|").append(first).append('|').append(second).toString();
        return result;
    }

    /**
     * Lazily creates the mode 0 attestation instance under the class lock; the volatile field
     * makes the finished object visible to other threads. Every call logs the backend description
     * from toString.
     */
    public static UnifiedAttestation getInstance(Context context) {
        synchronized (UnifiedAttestation.class) {
            if (UnifiedAttestation.instance == null) {
                UnifiedAttestation.instance = new UnifiedAttestation(context, 0);
            }
        }
        Logger.debug(UnifiedAttestation.instance.toString());
        return UnifiedAttestation.instance;
    }

    /**
     * Signs the UTF-8 bytes of the text with SHA256withRSA, using the private key stored under
     * keyAlias. generateKeyPair permits this because it allows SHA-256 and PKCS1 padding. Returns
     * null when there is no key or when any step throws.
     */
    public byte[] sign(String messageText) {
        try {
            KeyStore keyStore = (KeyStore) this.keyStore;
            String alias = (String) this.keyAlias;
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            // getEntry gives null for a missing alias, and null fails instanceof, so a missing key
            // and a non-private entry both end here.
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                Logger.error("UnifiedSakAttestation:sing: No private key for sign is found");
                return null;
            }

            Signature signature = Signature.getInstance("SHA256withRSA");
            PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            signature.initSign(privateKey);

            Charset charset = StandardCharsets.UTF_8;
            byte[] messageBytes = messageText.getBytes(charset);
            signature.update(messageBytes);

            byte[] signatureBytes = signature.sign();
            return signatureBytes;
        } catch (Exception exception) {
            Logger.error("UnifiedSakAttestation:sign:" + exception.getMessage());
            return null;
        }
    }

    /**
     * Requires keyStore to hold an ArrayMap, registry a Context and primary a SharedPreferences;
     * the cast fails if a field holds anything else. Clears the map first, then deletes the
     * matching files, then wipes the preferences.
     */
    public synchronized void clearState() {
        ((ArrayMap) this.keyStore).clear();

        Context context = (Context) this.registry;
        File baseDirectory = context.getNoBackupFilesDir();
        // Uses the no-backup directory when it exists as a directory; otherwise it logs a warning
        // and uses the regular files directory.
        if (baseDirectory == null || !baseDirectory.isDirectory()) {
            String warningTag = "FirebaseInstanceId";
            Log.w(warningTag, "noBackupFilesDir doesn't exist, using regular files directory instead");
            baseDirectory = context.getFilesDir();
        }
        // Only files whose names start with "com.google.InstanceId" are deleted; the result of
        // each delete is ignored.
        for (File file : baseDirectory.listFiles()) {
            String name = file.getName();
            String filenamePrefix = "com.google.InstanceId";
            boolean startsWithName = name.startsWith(filenamePrefix);
            if (startsWithName) {
                file.delete();
            }
        }
        ((SharedPreferences) this.primary).edit().clear().commit();
    }

    /**
     * In library mode, the attestor's results are copied into a new list. A null from the attestor
     * returns null, unlike an empty iterable, which gives an empty list. Any exception is logged
     * and also returns null.
     */
    public List attest(String messageText) {
        synchronized (this) {
            LegacyAttestor legacyAttestor = (LegacyAttestor) this.primary;
            if (legacyAttestor == null) {
                try {
                    // Library mode
                    FrameworkAttestor keyAttester = (FrameworkAttestor) this.registry;
                    String alias = (String) this.keyAlias;
                    Charset charset = StandardCharsets.UTF_8;
                    byte[] messageBytes = messageText.getBytes(charset);
                    Iterable<byte[]> attestedKeys = keyAttester.attestKey(alias, messageBytes);
                    if (attestedKeys == null) {
                        return null;
                    }
                    List attestedList = new ArrayList<>();
                    for (byte[] attestedKey : attestedKeys) {
                        attestedList.add(attestedKey);
                    }
                    return attestedList;
                } catch (Exception exception) {
                    Logger.error("UnifiedSakAttestation:attest: " + exception.getMessage());
                    return null;
                }
            } else {
                // Legacy mode
                List legacyResult = legacyAttestor.attest(messageText);
                return legacyResult;
            }
        }
    }

    /**
     * In legacy mode the legacy attestor handles deletion; otherwise the key store entry under
     * keyAlias is removed. Failures are only logged, so callers cannot tell whether the key is
     * gone.
     */
    public synchronized void deleteKey() {
        LegacyAttestor legacyAttestor = (LegacyAttestor) this.primary;
        if (legacyAttestor != null) {
            // Legacy mode
            legacyAttestor.deleteKey();
            return;
        }

        try {
            // Library mode
            KeyStore keyStore = (KeyStore) this.keyStore;
            String alias = (String) this.keyAlias;
            keyStore.deleteEntry(alias);
        } catch (Exception exception) {
            Logger.warning("UnifiedSakAttestation:delete key: " + exception.getMessage());
        }
    }

    /**
     * Depth-first topological sort over the mode 3 registry map from each vertex to its list of
     * dependencies. Dependencies are appended to sorted before the vertex itself: with A→[B] and
     * B→[C], visit(A) leaves sorted as [C, B, A].
     */
    public void visit(Object vertex, ArrayList sorted, HashSet visiting) {
        if (sorted.contains(vertex)) {
            return;
        } else if (visiting.contains(vertex)) {
            String errorMessage = "This graph contains cyclic dependencies";
            throw new RuntimeException(errorMessage);
        } else {
            visiting.add(vertex);

            ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.registry).get(vertex);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    Object dependency = dependencies.get(i);
                    visit(dependency, sorted, visiting);
                }
            }
            // Removing from visiting before appending lets later paths reach this vertex through
            // sorted and return early, instead of reporting a false cycle.
            visiting.remove(vertex);
            sorted.add(vertex);
        }
    }

    @Override
    public String toString() {
        // For mode 0, primary is checked before registry, matching the order used by the key
        // operations. Other modes use Object's default text.
        switch (this.mode) {
            case 0:
                if ((LegacyAttestor) this.primary != null) {
                    return "UnifiedSakAttestation:Mode: Legacy";
                } else if ((FrameworkAttestor) this.registry != null) {
                    return "UnifiedSakAttestation:Mode: Framework library";
                } else {
                    return "UnifiedSakAttestation:Mode: unsupported";
                }
            default:
                String description = super.toString();
                return description;
        }
    }

    /**
     * Reports whether any entry exists under keyAlias; unlike sign, it does not require the entry
     * to be a private key.
     */
    public synchronized boolean hasKey() {
        LegacyAttestor legacyAttestor = (LegacyAttestor) this.primary;
        if (legacyAttestor != null) {
            return legacyAttestor.hasKey();
        }

        KeyStore keyStore = (KeyStore) this.keyStore;
        if (keyStore == null) {
            NullPointerException exception = new NullPointerException("No Keystore");
            throw exception;
        }

        try {
            String alias = (String) this.keyAlias;
            KeyStore.ProtectionParameter passwordParameter = null;
            KeyStore.Entry keyEntry = keyStore.getEntry(alias, passwordParameter);
            return keyEntry != null;
        } catch (UnrecoverableEntryException exception) {
            Logger.warning("UnifiedAttestation: key corrupted and remove it");
            deleteKey();
        } catch (Exception exception) {
            Logger.error(exception.getMessage());
        }
        return false;
    }

    /**
     * Creates a 2048-bit RSA signing key pair in the Android key store under keyAlias, without
     * user authentication. Returns null on any failure; generateKey turns that null into -1.
     */
    public KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // The key can sign but not encrypt.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder((String) this.keyAlias, KeyProperties.PURPOSE_SIGN);

            String[] digestArray = new String[4];
            String sha224 = "SHA-224";
            digestArray[0] = sha224;
            String sha256 = "SHA-256";
            digestArray[1] = sha256;
            String sha384 = "SHA-384";
            digestArray[2] = sha384;
            String sha512 = "SHA-512";
            digestArray[3] = sha512;
            builder.setDigests(digestArray);

            int keySize1 = 2048;
            // F4 is the public exponent 65537.
            BigInteger exponent = RSAKeyGenParameterSpec.F4;

            RSAKeyGenParameterSpec keySpec = new RSAKeyGenParameterSpec(keySize1, exponent);
            builder.setAlgorithmParameterSpec(keySpec);

            X500Principal subjectPrincipal = new X500Principal("C=US,ST=California,L=Mountain View,O=Example Org,OU=B2b,CN=attestation.example");
            builder.setCertificateSubject(subjectPrincipal);

            String paddingTechnique1 = "PSS";
            String paddingTechnique2 = "PKCS1";
            builder.setSignaturePaddings(paddingTechnique1, paddingTechnique2);

            // The certificate serial is the current time in whole seconds; for example, 5000 ms
            // gives serial 5.
            long currentMillis = System.currentTimeMillis();
            long currentSeconds = currentMillis / 1000L;
            BigInteger seconds = BigInteger.valueOf(currentSeconds);
            builder.setCertificateSerialNumber(seconds);

            // This matches the 2048 used in the RSA parameter spec above.
            int keySize2 = 2048;
            builder.setKeySize(keySize2);

            boolean authRequired = false;
            builder.setUserAuthenticationRequired(authRequired);

            KeyGenParameterSpec parameterSpec = builder.build();
            generator.initialize(parameterSpec);

            KeyPair result = generator.generateKeyPair();
            return result;
        } catch (Exception exception) {
            Logger.error("UnifiedSakAttestation: key generation was failed. reason =  " + exception.getMessage());
            return null;
        }
    }

    /**
     * Returns the legacy attestor's code in legacy mode. In library mode it returns -1 if key pair
     * creation fails, -2 if attestation or chain handling throws, and 0 otherwise.
     */
    public int generateKey() {
        synchronized (this) {
            LegacyAttestor legacyAttestor = (LegacyAttestor) this.primary;
            if (legacyAttestor == null) {
                KeyPair keyPair = generateKeyPair();
                if (keyPair == null) {
                    return -1;
                }

                int result;
                try {
                    FrameworkAttestor keyAttestor = (FrameworkAttestor) this.registry;
                    String alias = (String) this.keyAlias;
                    // A fresh random hex string, encoded as UTF-8, is the challenge data passed
                    // with the alias.
                    byte[] additionalKeyData = SystemUtils.generateRandomHex().getBytes(StandardCharsets.UTF_8);
                    Iterable attestedKeys = keyAttestor.attestKey(alias, additionalKeyData);

                    FrameworkAttestor keyDestructor = (FrameworkAttestor) this.registry;
                    String keyDeleterAlias = (String) this.keyAlias;
                    // The certificate chain from attestKey is passed on unchecked; a null chain is
                    // not filtered out here.
                    keyDestructor.processCertificateChain(keyDeleterAlias, attestedKeys);
                    int attestationPassed = 0;
                    result = attestationPassed;
                } catch (Exception exception) {
                    Logger.error("UnifiedSakAttestation:generateKey:" + exception.getMessage());
                    result = -2;
                }
                return result;
            } else {
                // For Legacy key generation
                int result = legacyAttestor.generateKey();
                return result;
            }
        }
    }

    /**
     * The emptiness check runs outside the lock. The copy is made while holding the list's
     * monitor, so callers get a snapshot they can change without touching primary.
     */
    public List getAddedFragments() {
        boolean noFragments = ((ArrayList) this.primary).isEmpty();
        if (noFragments) {
            return Collections.emptyList();
        }

        synchronized ((ArrayList) this.primary) {
            return new ArrayList<>((ArrayList) this.primary);
        }
    }

    /**
     * Stores the bundle under who and returns the bundle it replaced. A null bundle instead
     * removes the entry and returns what was removed. Requires the mode 2 HashMap in keyAlias.
     */
    public Bundle putSavedState(Bundle savedState, String who) {
        HashMap savedStateMap = (HashMap) this.keyAlias;
        if (savedState != null) {
            Bundle previousState = (Bundle) savedStateMap.put(who, savedState);
            return previousState;
        } else {
            Bundle removedState = (Bundle) savedStateMap.remove(who);
            return removedState;
        }
    }

    /**
     * Records mode 6 and keeps the context in registry and the callback in primary, with empty
     * containers in keyAlias and keyStore. None of the attestation methods can run on this
     * instance.
     */
    public UnifiedAttestation(Context context, ActionMode.Callback callback) {
        this.mode = 6;
        this.registry = context;
        this.primary = callback;
        this.keyAlias = new ArrayList();
        this.keyStore = new SimpleArrayMap(0);
    }

    /**
     * Holds a String alias in the attestation role; the other constructors store a HashMap,
     * ArrayList or LongSparseArray here instead.
     */
    public final Object keyAlias;
    /**
     * Holds the loaded Android key store in the attestation role, or a container whose type
     * depends on the constructor. It stays null in mode 2.
     */
    public Object keyStore;
    public static volatile UnifiedAttestation instance;
    public final int mode;
    /**
     * In the attestation role, set only when the framework library is found, and cast to
     * FrameworkAttestor by attest and generateKey.
     */
    public Object registry;
    /**
     * In the attestation role, set only in legacy mode. A non-null value here sends every key
     * operation to the legacy attestor.
     */
    public Object primary;
}
