// Library parts of UnifiedAttestation (kotlin-reflect annotation deserializer, androidx
// FragmentStore and action-mode wrapper internals, firebase-iid store merged by R8), moved out of
// UnifiedAttestation.java verbatim under the class line they were written in; no app code calls
// them. Left out of the build.
package app.valrovo;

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
import app.dispatch.SwitchLambda;
import holders.SourceHolder;
import holders.TargetHolder;
import kotlin.jvm.internal.Intrinsics;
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
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;

/**
 * Only groups the nested UnifiedAttestation class; it has no state or methods of its own.
 */
public final class UnifiedAttestationLibraryParts {
/**
 * Keeps four untyped fields, primary, registry, keyAlias and keyStore, whose meaning is fixed by
 * the constructor that built the instance; several constructors also record that choice in mode.
 * Each method casts those fields to the types its own constructor stored, so calling a method on
 * an instance built by a different constructor fails with a ClassCastException.
 */
public final class UnifiedAttestation implements ArgumentVisitor {
    // Mode 8 of UnifiedAttestation(Context, int): the Firebase instance-id store.
    public UnifiedAttestation(Context context, int mode) {
        // Only mode 8 is handled; any other mode returns with every field left at its default.
        switch (mode) {
            case 8:
                {
                    // The StoreComponent ends up in keyAlias and an empty ArrayMap in keyStore,
                    // while primary holds the appid preferences and registry the context.
                    StoreComponent storeComponent = new StoreComponent(6);
                    this.keyStore = new ArrayMap(0);
                    this.registry = context;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                    this.primary = sharedPreferences;
                    this.keyAlias = storeComponent;
                    // Files in the no-backup directory are left out of backups, so after a restore
                    // the marker is missing while the preferences came back.
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    File markerFile = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                    // An existing marker skips the check; createNewFile returns false when the
                    // file already exists by then, which also skips it.
                    if (!markerFile.exists()) {
                        try {
                            // A newly created marker with existing preferences means the app data was restored
                            if (markerFile.createNewFile()) {
                                boolean empty;
                                // Reads the preferences while holding this instance's monitor.
                                synchronized (this) {
                                    empty = sharedPreferences.getAll().isEmpty();
                                }
                                if (!empty) {
                                    Log.i("FirebaseInstanceId", "App restored, clearing state");
                                    // Clears the stored state before calling j() on the instance
                                    // for the default FirebaseApp.
                                    clearState();
                                    UnifiedAttestation store = FirebaseInstanceId.j;
                                    FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).j();
                                }
                            }
                        } catch (IOException exception) {
                            // Level 3 is Log.DEBUG, so the failure is logged only when debug
                            // logging is on for the tag; otherwise the error is dropped and the
                            // marker check runs again on the next construction.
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
        }
    }

    /**
     * Mode 4: both fields are functions made by the storage manager, which must be a LockedStorage
     * or the cast throws. keyStore wraps ModuleFunction(this, 0) and serves resolveClass; keyAlias
     * wraps ModuleFunction(this, 1).
     */
    public UnifiedAttestation(StorageHandle storageManager, ModuleModel module) {
        this.mode = 4;
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(module, "module");
        this.primary = storageManager;
        this.registry = module;
        ModuleFunction aliasFactory = new ModuleFunction(this, 1);
        LockedStorage storage = (LockedStorage) storageManager;
        this.keyAlias = storage.createFunction(aliasFactory);
        this.keyStore = storage.createFunction(new ModuleFunction(this, 0));
    }

    /**
     * primary is the list of added fragments. A duplicate throws IllegalStateException before
     * anything changes; the contains check runs outside the lock, so only the add itself is
     * synchronized. mAdded is set after the fragment is in the list.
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
     * Mode 5 just stores the two sources and the two targets in order.
     */
    public UnifiedAttestation(SourceHolder first, SourceHolder second, TargetHolder third, TargetHolder fourth) {
        this.mode = 5;
        this.primary = first;
        this.registry = second;
        this.keyAlias = third;
        this.keyStore = fourth;
    }

    /**
     * registry maps mWho to the fragment's state. A non-null entry for the same mWho makes the
     * call a no-op, so the first state registered wins; a key left null by removeActive is filled
     * again.
     */
    public void addActive(FragmentStateManager fragmentState) {
        Fragment fragment = fragmentState.mFragment;
        Object existingState = ((HashMap) this.registry).get(fragment.mWho);
        if (existingState != null) {
            return;
        }

        HashMap activeStates = (HashMap) this.registry;
        String tag = fragment.mWho;
        activeStates.put(tag, fragmentState);

        String technicalTag = "FragmentManager";
        int activeCount = activeStates.size();
        Log.d(technicalTag, this + " put " + fragment + " to Active Fragments, mActive size: " + activeCount);

        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable(technicalTag, 2)) {
            Log.v(technicalTag, "Added fragment to active set " + fragment);
        }
    }

    /**
     * Retained fragments are passed to keyStore's e() first, even when the stored state turns out
     * to be a different object.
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
        // Only the exact state object that was added is cleared; a newer state under the same mWho
        // is kept.
        if (storedFragmentState != removedFragment) return;

        String tag1 = fragment.mWho;
        // The key is set to null rather than removed, so size still counts it and
        // getActiveFragments later reports the slot as null.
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
     * Returns null both for an unknown mWho and for one whose entry removeActive set to null.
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
     * Compares the argument with mWho of each active fragment and, when it differs, searches that
     * fragment's child store the same way, so the search runs depth first through nested managers.
     * The first match in the map's iteration order is returned; null entries are skipped.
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
     * keyAlias holds one wrapper per action mode, found by identity of the wrapped object in a
     * linear scan; a mode not seen before gets a new wrapper built with the registry context and
     * appended, so later calls for the same mode return the same wrapper.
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

    /**
     * Drops the null slots left by removeActive, so the result can be shorter than the map.
     */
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
     * Unlike getActiveStates, keeps a null element for each nulled slot, so the list size equals
     * the map size.
     */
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
     * Mode 9: the registry delegate finishes first, then the single element of the keyStore list
     * is wrapped as an AnnotationConstant and appended to the entries of keyAlias.
     */
    @Override
    public void visitEnd() {
        ((DelegateVisitor) this.registry).visitEnd();
        AnnotationConstant resultAnnotation = new AnnotationConstant((AnnotationModel) ListAccess.single((ArrayList) this.keyStore));
        ((ArrayList) ((SharedPreferenceStore) this.keyAlias).entries).add(resultAnnotation);
    }

    /**
     * Packs the class id and the dependent classes into one ClassKey and hands it to the keyStore
     * function built in the mode-4 constructor.
     */
    public ClassModel resolveClass(ClassIdentifier classId, List dependentClasses) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        ClassKey parameter = new ClassKey(classId, dependentClasses);
        return (ClassModel) ((StoredFunction) this.keyStore).invoke(parameter);
    }

    /**
     * The same delegate goes to registry and primary: the visit methods forward through primary,
     * while visitEnd calls it through registry.
     */
    public UnifiedAttestation(DelegateVisitor delegate, SharedPreferenceStore sharedPreferenceStore, ArrayList arrayList) {
        this.mode = 9;
        this.registry = delegate;
        this.keyAlias = sharedPreferenceStore;
        this.keyStore = arrayList;
        this.primary = delegate;
    }

    /**
     * Mode 7: primary maps each enum entry's resolved name to its proto, in proto order.
     */
    public UnifiedAttestation(DeserializedClassModel classModel) {
        this.mode = 7;
        this.keyStore = classModel;
        List<EnumEntryProto> enumEntryList = classModel.classProto.enumEntryList;
        Intrinsics.checkNotNullExpressionValue(enumEntryList, "classProto.enumEntryList");
        Iterable sortedItems = (Iterable) enumEntryList;
        // Capacity is the larger of 16 and mapCapacity of the entry count, so small enums still
        // start at 16.
        int sizeHint = MapSizing.mapCapacity(IterableSizing.collectionSize(sortedItems));
        int threshold = 16;
        int capacity = sizeHint < threshold ? threshold : sizeHint;
        LinkedHashMap initialEntries = new LinkedHashMap(capacity);

        for (Object entryObject : sortedItems) {
            Object key = entryObject;
            EnumEntryProto proto = (EnumEntryProto) entryObject;
            Object enumEntryName = ValroVoUtils.getName(classModel.context.nameResolver, proto.name);
            // Two entries resolving to the same name leave only the later proto under that name.
            initialEntries.put(enumEntryName, key);
        }
        this.primary = initialEntries;
        DeserializedClassModel outer = (DeserializedClassModel) this.keyStore;
        StorageHandle storageManager = outer.context.components.storageManager;
        EnumEntryProvider valueLambda = new EnumEntryProvider(this, 3, outer);
        LockedStorage storage = (LockedStorage) storageManager;
        // registry is a nullable function from the storage manager built on EnumEntryProvider, and
        // keyAlias a lazy value over SwitchLambda(22, this); both come from the same manager, cast
        // to LockedStorage.
        this.registry = storage.createNullableFunction(valueLambda);
        StorageHandle sourceElementMapManager = ((DeserializedClassModel) this.keyStore).context.components.storageManager;
        SwitchLambda sourceElementLambda = new SwitchLambda(22, this);
        storage = (LockedStorage) sourceElementMapManager;
        this.keyAlias = new StoredLazyValue(storage, sourceElementLambda, 0);
    }

    /**
     * This and the other visit methods pass each call unchanged to the delegate in primary and
     * return what it returns.
     */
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
     * Each click builds a fresh item wrapper with the registry context, while the action-mode
     * wrapper is reused through getWrapper; the result is the primary callback's answer.
     */
    public boolean onActionItemClicked2(androidx.appcompat.view.ActionMode actionMode, MenuItem menuItem) {
        SupportActionModeWrapper wrapper = getWrapper(actionMode);
        Context context = (Context) this.registry;
        MenuItemWrapperICS mXMenuItem = new MenuItemWrapperICS(context, (SupportMenuItem) menuItem);
        ActionMode.Callback callback = (ActionMode.Callback) this.primary;
        return callback.onActionItemClicked(wrapper, mXMenuItem);
    }

    public boolean onCreateActionMode2(androidx.appcompat.view.ActionMode actionMode, MenuBuilder menuBuilder) {
        SupportActionModeWrapper wrapper = getWrapper(actionMode);

        // keyStore caches one menu wrapper per MenuBuilder, so creating the mode again for the
        // same builder hands the callback the same Menu object.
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
}
}
