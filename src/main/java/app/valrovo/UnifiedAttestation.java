package app.valrovo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.fragment.app.FragmentStateManager;

import annotations.AnnotationModel;
import collections.IterableSizing;
import collections.ListAccess;
import collections.MapSizing;
import constants.AnnotationConstant;
import constants.ClassLiteral;
import delegates.DelegateVisitor;
import descriptors.ClassKey;
import descriptors.ClassModel;
import descriptors.ModuleFunction;
import descriptors.ModuleModel;
import deserialization.DeserializedClassModel;
import app.device2.SystemUtils;
import app.dispatch.SwitchLambda;
import framework.FrameworkAttestor;
import holders.SourceHolder;
import holders.TargetHolder;
import keystore.KeyStoreUtilsAttestor;
import kotlin.jvm.internal.Intrinsics;
import legacy.LegacyAttestor;
import logging.Logger;
import names.ClassIdentifier;
import names.SimpleName;
import persistence.SharedPreferenceStore;
import persistence.StoreComponent;
import protos.EnumEntryProto;
import providers.EnumEntryProvider;
import storage.LockedStorage;
import storage.StorageHandle;
import storage.StoredFunction;
import storage.StoredLazyValue;
import app.valrovo.util.ValroVoUtils;
import visitors.ArgumentVisitor;
import visitors.ArrayArgumentVisitor;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.samsung.android.security.keystore.AttestationUtils;
import com.samsung.android.security.keystore.SamsungKeyStoreUtils;

import java.io.File;
import java.io.IOException;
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
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Unified attestation with a legacy mode and a framework library mode.
 * : Framework attestation  : AttestationUtils or SamsungKeyStoreUtils
 * The mode value selects which role an instance plays.
 */

public final class UnifiedAttestation implements ArgumentVisitor {

    /**
     * Mode 4. keyAlias and keyStore become functions created by the storage manager, so
     * resolveClass works only on an instance built here.
     */
    public UnifiedAttestation(StorageHandle storageManager, ModuleModel module) {
        this.mode = 4;
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(module, "module");
        this.primary = storageManager;
        this.registry = module;
        ModuleFunction aliasFactory = new ModuleFunction(this, 1);
        // storageManager must be a LockedStorage; any other StorageHandle fails here with
        // ClassCastException after the null checks pass.
        LockedStorage storage = (LockedStorage) storageManager;
        this.keyAlias = storage.createFunction(aliasFactory);
        this.keyStore = storage.createFunction(new ModuleFunction(this, 0));
    }

    /**
     * In mode 2, primary holds added fragments, registry maps who to active state, and keyAlias
     * maps who to a saved Bundle. keyStore stays null, so removeActive needs it set before a
     * retained fragment is removed.
     */
    public UnifiedAttestation(int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                this.primary = new ArrayList<>();
                this.registry = new HashMap<>();
                this.keyAlias = new HashMap<>();
                return;
            // In mode 3, visit needs registry to map a vertex to an ArrayList of its dependencies.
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

    public UnifiedAttestation(Context context, int mode) {
        int index = 0;
        this.mode = mode;
        switch (mode) {
            // Mode 8 keeps Firebase instance-id state: preferences in primary, cached entries in
            // keyStore and the context in registry.
            case 8:
                {
                    StoreComponent storeComponent = new StoreComponent(6);
                    this.keyStore = new ArrayMap(0);
                    this.registry = context;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                    this.primary = sharedPreferences;
                    this.keyAlias = storeComponent;
                    // The no-backup directory is left out of backups, so a restore brings back the
                    // preferences but not this marker.
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    File markerFile = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                    if (!markerFile.exists()) {
                        try {
                            // A newly created marker with existing preferences means the app data was restored
                            if (markerFile.createNewFile()) {
                                boolean empty;
                                // The same lock as clearState, so the emptiness check can't see a
                                // half-cleared file.
                                synchronized (this) {
                                    empty = sharedPreferences.getAll().isEmpty();
                                }
                                if (!empty) {
                                    Log.i("FirebaseInstanceId", "App restored, clearing state");
                                    clearState();
                                    UnifiedAttestation store = FirebaseInstanceId.j;
                                    FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).j();
                                }
                            }
                        } catch (IOException exception) {
                            // A failure to create the marker is only logged, at DEBUG level 3, and
                            // construction continues. The next start tries again because the
                            // marker still doesn't exist.
                            if (Log.isLoggable("FirebaseInstanceId", 3)) {
                                String message = String.valueOf(exception.getMessage());
                                Log.d("FirebaseInstanceId",
                                        message.length() != 0 ? "Error creating file in no backup dir: ".concat(message)
                                        : new String("Error creating file in no backup dir: "));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // The alias comes from the package name, for example "com.example.app" gives
                    // "AttestationKey_com_example_app". sign, hasKey and deleteKey all look the
                    // key up by it.
                    this.keyAlias = "AttestationKey_" + context.getPackageName().replace('.', '_');
                    String[] libraryNames = context.getPackageManager().getSystemSharedLibraryNames();
                    // On leaving this block exactly one of primary (legacy) or registry (library)
                    // is set. Every later method treats primary == null as library mode.
                    detection: {
                        if (libraryNames != null) {
                            int length = libraryNames.length;
                            for (; index < length; index++) {
                                String libraryName = libraryNames[index];
                                // The match ignores case, and null entries in the list are
                                // skipped.
                                if (libraryName != null && libraryName.equalsIgnoreCase("samsungkeystoreutils")) {
                                    // Target SDK 26 or higher uses AttestationUtils, and lower
                                    // targets use the key store utils attestor.
                                    if (context.getApplicationInfo().targetSdkVersion >= 26) {
                                        // Framework library mode
                                        androidx.appcompat.app.v_2 frameworkAttestor = new androidx.appcompat.app.v_2(18);
                                        frameworkAttestor.d = new AttestationUtils();
                                        this.registry = frameworkAttestor;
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
                        // LegacyAttestor keeps one instance per process, created under its class
                        // lock.
                        synchronized (LegacyAttestor.class) {
                            if (LegacyAttestor.instance == null) {
                                LegacyAttestor.instance = new LegacyAttestor(context);
                            }
                        }
                        this.primary = LegacyAttestor.instance;
                    }
                    // Both modes run this keystore setup. If getInstance throws, keyStore stays
                    // null and hasKey throws NullPointerException. If only load fails, the field
                    // is set and later lookups fail inside their own catch blocks.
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
     * For example, "abc" gives "|S|abc", and the capacity 3 + 3 = 6 fits exactly.
     */
    public static String wrapSingleToken(String token) {
        int prefixLength = "|S|".length();
        int capacity = token.length() + prefixLength;
        StringBuilder builder = new StringBuilder(capacity);
        String result = builder.append("|S|").append(token).toString();
        return result;
    }

    /**
     * For example, ("a", "b") gives "|T|a|b".
     */
    public static String wrapPair(String first, String second) {
        StringBuilder builder = new StringBuilder(androidx.activity.h_2.i("|T|".length() + 1, first) + second.length());
        String result = builder.append("|T|").append(first).append('|').append(second).toString();
        return result;
    }

    /**
     * This is the lazily created mode 0 singleton. The null check runs inside the class lock, so
     * only one instance is ever made. Every call logs the chosen mode through toString.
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
     * Signs the UTF-8 bytes with the key under keyAlias using SHA256withRSA. It returns null when
     * no private key is found or on any error. The key must allow SHA-256 and PKCS1 padding, as
     * generateKeyPair sets.
     */
    public byte[] sign(String messageText) {
        try {
            KeyStore keyStore = (KeyStore) this.keyStore;
            String alias = (String) this.keyAlias;
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            // A missing alias gives a null entry and also ends up here.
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
     * Mode 8 only: keyStore must be an ArrayMap, registry a Context and primary SharedPreferences.
     */
    public synchronized void clearState() {
        ((ArrayMap) this.keyStore).clear();

        Context context = (Context) this.registry;
        File baseDirectory = context.getNoBackupFilesDir();
        // Falls back to the regular files directory when the no-backup one is null or not a
        // directory.
        if (baseDirectory == null || !baseDirectory.isDirectory()) {
            String warningTag = "FirebaseInstanceId";
            Log.w(warningTag, "noBackupFilesDir doesn't exist, using regular files directory instead");
            baseDirectory = context.getFilesDir();
        }
        for (File file : baseDirectory.listFiles()) {
            String name = file.getName();
            // Only files whose names start with this prefix are deleted, and the results of delete
            // are ignored.
            String filenamePrefix = "com.google.InstanceId";
            boolean startsWithName = name.startsWith(filenamePrefix);
            if (startsWithName) {
                file.delete();
            }
        }
        ((SharedPreferences) this.primary).edit().clear().commit();
    }

    /**
     * Adding a duplicate throws IllegalStateException. The list is locked only for the add,
     * matching the snapshot copy in getAddedFragments.
     */
    public void addFragment(Fragment fragment) {
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized ((ArrayList) this.primary) {
            ((ArrayList) this.primary).add(fragment);
        }
        fragment.mAdded = true;
    }

    /**
     * In library mode this returns the attestation results as a list, or null when the library
     * returns null or throws. In legacy mode it returns whatever LegacyAttestor gives.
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
     * Library-mode failures are logged as warnings and not rethrown, so hasKey can call this while
     * cleaning up.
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
     * Depth-first topological sort. Each vertex goes into sorted after all its dependencies, and
     * visiting holds the current path. Starting from A with A→[B] and B→[C] gives C, B, A. With
     * A→[B] and B→[A] it throws.
     */
    public void visit(Object vertex, ArrayList sorted, HashSet visiting) {
        // Vertices already placed are skipped, so a shared dependency appears only once.
        if (sorted.contains(vertex)) {
            return;
        } else if (visiting.contains(vertex)) {
            String errorMessage = "This graph contains cyclic dependencies";
            throw new RuntimeException(errorMessage);
        } else {
            visiting.add(vertex);

            // A vertex with no registry entry is treated as a leaf.
            ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.registry).get(vertex);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    Object dependency = dependencies.get(i);
                    visit(dependency, sorted, visiting);
                }
            }
            // The vertex leaves the path before it is appended, so a later branch that reaches it
            // hits the sorted check and not the cycle check.
            visiting.remove(vertex);
            sorted.add(vertex);
        }
    }

    @Override
    public String toString() {
        // Only mode 0 reports the attestation role, and legacy takes precedence over library.
        // Other modes use Object.toString.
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
     * In library mode this is true when any entry exists under the alias. An unrecoverable entry
     * is deleted and reported as absent, and any other error gives false.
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
            // deleteKey locks the same object, and Java monitors are reentrant, so this call
            // doesn't deadlock.
            deleteKey();
        } catch (Exception exception) {
            Logger.error(exception.getMessage());
        }
        return false;
    }

    /**
     * Mode 5 only stores the four holders.
     */
    public UnifiedAttestation(SourceHolder first, SourceHolder second, TargetHolder third, TargetHolder fourth) {
        this.mode = 5;
        this.primary = first;
        this.registry = second;
        this.keyAlias = third;
        this.keyStore = fourth;
    }

    /**
     * States are keyed by mWho. If a non-null state is already stored under that key, the new one
     * is ignored.
     */
    public void addActive(FragmentStateManager fragmentState) {
        Fragment fragment = fragmentState.mFragment;
        // A key mapped to null by removeActive counts as absent and gets replaced.
        Object existingState = ((HashMap) this.registry).get(fragment.mWho);
        if (existingState != null) {
            return;
        }

        HashMap activeStates = (HashMap) this.registry;
        String tag = fragment.mWho;
        activeStates.put(tag, fragmentState);

        String technicalTag = "FragmentManager";
        int activeCount = activeStates.size();
        // This DEBUG line is always written; the verbose line appears only when level 2 (VERBOSE)
        // is enabled.
        Log.d(technicalTag, this + " put " + fragment + " to Active Fragments, mActive size: " + activeCount);

        if (Log.isLoggable(technicalTag, 2)) {
            Log.v(technicalTag, "Added fragment to active set " + fragment);
        }
    }

    /**
     * Retained fragments are removed from the view model even when the stored state doesn't match.
     */
    public void removeActive(FragmentStateManager removedFragment) {
        Fragment fragment = removedFragment.mFragment;
        if (fragment.mRetainInstance) {
            FragmentManagerViewModel fragmentFactory = (FragmentManagerViewModel) this.keyStore;
            fragmentFactory.e(fragment);
        }
        HashMap activeStates = (HashMap) this.registry;
        String tag = fragment.mWho;
        Object storedFragmentState = activeStates.get(tag);
        // This is an identity check, so a different state object under the same who leaves the map
        // unchanged.
        if (storedFragmentState != removedFragment) return;

        String tag1 = fragment.mWho;
        // The key stays with a null value, so the map size doesn't drop. getActiveStates skips
        // these slots and getActiveFragments returns them as null.
        Object previousFragmentState = activeStates.put(tag1, null);

        String technicalTag = "FragmentManager";
        int activeCount = activeStates.size();
        Log.d(technicalTag, this + "put null to Active Fragments, mActive size: " + activeCount + ", fragment: " + fragment);

        if (previousFragmentState == null) return;

        if (Log.isLoggable(technicalTag, 2)) {
            Log.v(technicalTag, "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Returns null both for an unknown who and for a cleared slot.
     */
    public Fragment findActiveFragment(String tag) {
        HashMap activeStates = (HashMap) this.registry;
        Object activeState = activeStates.get(tag);
        if (activeState != null) {
            Fragment activeFragment = ((FragmentStateManager) activeState).mFragment;
            return activeFragment;
        } else {
            return null;
        }
    }

    /**
     * The argument is compared with mWho; when it doesn't match, the fragment's child store is
     * searched recursively. The first hit in HashMap iteration order wins, and that order is
     * unspecified.
     */
    public Fragment findFragmentByTag(String tag) {
        for (FragmentStateManager activeFragmentState : (Collection<FragmentStateManager>) ((HashMap) this.registry).values())
            if (activeFragmentState != null) {
                Fragment currentFragment = activeFragmentState.mFragment;
                if (!tag.equals(currentFragment.mWho)) {
                    currentFragment = currentFragment.mChildFragmentManager.mFragmentStore.findFragmentByTag(tag);
                }
                if (currentFragment != null) return currentFragment;
            }
        return null;
    }

    /**
     * Creates a 2048-bit RSA key pair under keyAlias in the Android key store, replacing any entry
     * with that alias. Returns null on failure.
     */
    public KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // Purpose 4 is KeyProperties.PURPOSE_SIGN, so the key can sign but not encrypt.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder((String) this.keyAlias, 4);

            String[] digestArray = new String[4];
            String sha224 = "SHA-224";
            digestArray[0] = sha224;
            String sha256 = "SHA-256";
            digestArray[1] = sha256;
            String sha384 = "SHA-384";
            digestArray[2] = sha384;
            String sha512 = "SHA-512";
            digestArray[3] = sha512;
            // Signatures may use only these digests, and sign relies on SHA-256 being among them.
            builder.setDigests(digestArray);

            int keySize1 = 2048;
            // F4 is the public exponent 65537.
            BigInteger exponent = RSAKeyGenParameterSpec.F4;

            RSAKeyGenParameterSpec keySpec = new RSAKeyGenParameterSpec(keySize1, exponent);
            builder.setAlgorithmParameterSpec(keySpec);

            // This is the subject of the self-signed certificate the key store issues for the key.
            X500Principal subjectPrincipal = new X500Principal("C=US,ST=California,L=Mountain View,O=Example Org,OU=B2b,CN=attestation.example");
            builder.setCertificateSubject(subjectPrincipal);

            String paddingTechnique1 = "PSS";
            String paddingTechnique2 = "PKCS1";
            // sign needs PKCS1 for SHA256withRSA; PSS is allowed as well.
            builder.setSignaturePaddings(paddingTechnique1, paddingTechnique2);

            // The serial is the current time in whole seconds, so 12345678 ms gives 12345. Two
            // keys made in the same second share a serial.
            long currentMillis = System.currentTimeMillis();
            long currentSeconds = currentMillis / 1000L;
            BigInteger seconds = BigInteger.valueOf(currentSeconds);
            builder.setCertificateSerialNumber(seconds);

            // This must equal the size in keySpec, because the key store rejects a mismatch.
            int keySize2 = 2048;
            builder.setKeySize(keySize2);

            // The key can be used without any user authentication.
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
     * Returns 0 on success, -1 if key pair generation failed, and -2 if attestation or chain
     * processing threw. Legacy mode returns LegacyAttestor's own code.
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
                    // Each call uses a fresh random hex challenge, encoded as UTF-8 bytes.
                    byte[] additionalKeyData = SystemUtils.generateRandomHex().getBytes(StandardCharsets.UTF_8);
                    Iterable attestedKeys = keyAttestor.attestKey(alias, additionalKeyData);

                    FrameworkAttestor keyDestructor = (FrameworkAttestor) this.registry;
                    String keyDeleterAlias = (String) this.keyAlias;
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
     * Wrappers are matched by identity of the wrapped ActionMode, so each mode maps to one
     * wrapper. Null slots are skipped, and this method only ever adds to the list.
     */
    public SupportActionModeWrapper getWrapper(androidx.appcompat.view.ActionMode delegate) {
        ArrayList wrappers = (ArrayList) this.keyAlias;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            Object item = wrappers.get(i);
            SupportActionModeWrapper wrapper = (SupportActionModeWrapper) item;
            if (wrapper != null && wrapper.mWrappedObject == delegate) return wrapper;
        }
        Context context = (Context) this.registry;
        SupportActionModeWrapper wrapper = new SupportActionModeWrapper(context, delegate);
        wrappers.add(wrapper);
        return wrapper;
    }

    public boolean onActionItemClicked2(androidx.appcompat.view.ActionMode actionMode, MenuItem menuItem) {
        SupportActionModeWrapper wrapper = getWrapper(actionMode);
        Context context = (Context) this.registry;
        // A new item wrapper is made on every click; only menus are cached.
        MenuItemWrapperICS mXMenuItem = new MenuItemWrapperICS(context, (SupportMenuItem) menuItem);
        ActionMode.Callback callback = (ActionMode.Callback) this.primary;
        return callback.onActionItemClicked(wrapper, mXMenuItem);
    }

    public boolean onCreateActionMode2(androidx.appcompat.view.ActionMode actionMode, MenuBuilder menuBuilder) {
        SupportActionModeWrapper wrapper = getWrapper(actionMode);

        // Menu wrappers are cached per MenuBuilder, so repeated callbacks reuse the same one.
        SimpleArrayMap menuCache = (SimpleArrayMap) this.keyStore;
        Object cachedMenu = menuCache.get(menuBuilder);
        Menu menu = (Menu) cachedMenu;
        if (menu == null) {
            Context context = (Context) this.registry;
            menu = new MenuWrapperICS(context, menuBuilder);
            menuCache.put(menuBuilder, menu);
        }
        ActionMode.Callback callback = (ActionMode.Callback) this.primary;
        return callback.onCreateActionMode(wrapper, menu);
    }

    /**
     * When empty, this returns the immutable Collections.emptyList. Otherwise it returns a copy
     * made under the list's lock, which the caller may change freely.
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

    public ArrayList getActiveStates() {
        ArrayList activeStates = new ArrayList();
        HashMap stateMap = (HashMap) this.registry;
        for (FragmentStateManager fragmentState : (Collection<FragmentStateManager>) stateMap.values()) {
            if (fragmentState != null) {
                activeStates.add(fragmentState);
            }
        }
        return activeStates;
    }

    /**
     * A null bundle removes the entry. The previous bundle is returned, or null if there was none.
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

    public ArrayList getActiveFragments() {
        ArrayList activeFragments = new ArrayList();
        HashMap stateMap = (HashMap) this.registry;
        for (FragmentStateManager fragmentState : (Collection<FragmentStateManager>) stateMap.values()) {
            if (fragmentState != null) {
                activeFragments.add(fragmentState.mFragment);
            } else {
                Object nullFragment = null;
                activeFragments.add(nullFragment);
            }
        }
        return activeFragments;
    }

    /**
     * The delegate is ended before keyStore is read. Then one AnnotationConstant built from the
     * collected model is added to the store's entries.
     */
    @Override
    public void visitEnd() {
        ((DelegateVisitor) this.registry).visitEnd();
        AnnotationConstant resultAnnotation = new AnnotationConstant((AnnotationModel) ListAccess.single((ArrayList) this.keyStore));
        ((ArrayList) ((SharedPreferenceStore) this.keyAlias).entries).add(resultAnnotation);
    }

    /**
     * Mode 6 bridges appcompat action mode callbacks to the framework ActionMode.Callback in
     * primary. Wrappers go in keyAlias and the menu cache in keyStore.
     */
    public UnifiedAttestation(Context context, ActionMode.Callback callback) {
        this.mode = 6;
        this.registry = context;
        this.primary = callback;
        this.keyAlias = new ArrayList();
        this.keyStore = new SimpleArrayMap(0);
    }

    /**
     * Only for mode 4, where keyStore is the storage function.
     */
    public ClassModel resolveClass(ClassIdentifier classId, List dependentClasses) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        ClassKey parameter = new ClassKey(classId, dependentClasses);
        return (ClassModel) ((StoredFunction) this.keyStore).invoke(parameter);
    }

    /**
     * In mode 9, primary and registry are the same delegate, so the visit calls and visitEnd reach
     * one object.
     */
    public UnifiedAttestation(DelegateVisitor delegate, SharedPreferenceStore sharedPreferenceStore, ArrayList arrayList) {
        this.mode = 9;
        this.registry = delegate;
        this.keyAlias = sharedPreferenceStore;
        this.keyStore = arrayList;
        this.primary = delegate;
    }

    /**
     * In mode 7, primary maps each resolved enum entry name to its proto in declaration order.
     * registry is a nullable function and keyAlias a lazy value from the storage manager.
     */
    public UnifiedAttestation(DeserializedClassModel classModel) {
        this.mode = 7;
        this.keyStore = classModel;
        List<EnumEntryProto> enumEntryList = classModel.classProto.enumEntryList;
        Intrinsics.checkNotNullExpressionValue(enumEntryList, "classProto.enumEntryList");
        Iterable sortedItems = (Iterable) enumEntryList;
        int sizeHint = MapSizing.mapCapacity(IterableSizing.collectionSize(sortedItems));
        int threshold = 16;
        // The initial capacity is never below 16.
        int capacity = sizeHint < threshold ? threshold : sizeHint;
        LinkedHashMap initialEntries = new LinkedHashMap(capacity);

        for (Object entryObject : sortedItems) {
            Object key = entryObject;
            EnumEntryProto proto = (EnumEntryProto) entryObject;
            Object enumEntryName = ValroVoUtils.getName(classModel.context.nameResolver, proto.name);
            // If two entries resolve to the same name, the later proto is kept.
            initialEntries.put(enumEntryName, key);
        }
        this.primary = initialEntries;
        DeserializedClassModel outer = (DeserializedClassModel) this.keyStore;
        StorageHandle storageManager = outer.context.components.storageManager;
        EnumEntryProvider valueLambda = new EnumEntryProvider(this, 3, outer);
        LockedStorage storage = (LockedStorage) storageManager;
        this.registry = storage.createNullableFunction(valueLambda);
        StorageHandle sourceElementMapManager = ((DeserializedClassModel) this.keyStore).context.components.storageManager;
        SwitchLambda sourceElementLambda = new SwitchLambda(22, this);
        storage = (LockedStorage) sourceElementMapManager;
        this.keyAlias = new StoredLazyValue(storage, sourceElementLambda, 0);
    }

    @Override
    public void visitEnum(SimpleName name, ClassLiteral value) {
        ((DelegateVisitor) this.primary).visitEnum(name, value);
    }

    @Override
    public ArgumentVisitor visitAnnotation(ClassIdentifier classId, SimpleName name) {
        return ((DelegateVisitor) this.primary).visitAnnotation(classId, name);
    }

    @Override
    public void visitEnumEntry(SimpleName name, ClassIdentifier enumClassId, SimpleName entryName) {
        ((DelegateVisitor) this.primary).visitEnumEntry(name, enumClassId, entryName);
    }

    @Override
    public ArrayArgumentVisitor visitArray(SimpleName name) {
        return ((DelegateVisitor) this.primary).visitArray(name);
    }

    @Override
    public void visitValue(SimpleName name, Object value) {
        ((DelegateVisitor) this.primary).visitValue(name, value);
    }

    /**
     * What each field holds depends on mode. Methods cast fields to the types their own mode's
     * constructor stores, so calling a method on an instance of another mode throws
     * ClassCastException or NullPointerException.
     */
    public final Object keyAlias;
    public Object keyStore;
    /**
     * Used only by getInstance.
     */
    public static volatile UnifiedAttestation instance;
    public final int mode;
    public Object registry;
    public Object primary;
}
