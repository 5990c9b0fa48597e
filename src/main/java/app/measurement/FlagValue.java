/*
 * Resolves a flag value from, in order, an explicit override, the default when
 * FlagContext.instance is null, the cached value on the main thread, or a fresh load on any other
 * thread. A load off the main thread first refreshes cachedValue of every flag in
 * BaseSettingsStore.allFlags under the shared refreshLock, then loads this flag directly.
 */
package app.measurement;

import java.util.Iterator;

public final class FlagValue {

    public static final Object refreshLock = new Object();
    public final Object instanceLock = new Object();
    public volatile Object cachedValue = null;
    public final String name;
    public final Object defaultValue;
    public final Object remoteValue;

    public final VpnState loader;

    public FlagValue(String name, Object defaultValue, Object remoteValue, VpnState loader) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.remoteValue = remoteValue;
        this.loader = loader;
    }

    public final Object getValue(Object override) {
        synchronized (instanceLock) {
        }

        if (override != null) {
            return override;
        }

        if (FlagContext.instance == null) {
            return defaultValue;
        }

        synchronized (refreshLock) {
            if (BillingController.isMainThread()) {
                // On the main thread nothing is loaded, and a null cache falls back to the
                // default.
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }

        // Reload the cached value of every registered flag.
        try {
            Iterator it = BaseSettingsStore.allFlags.iterator();
            while (it.hasNext()) {
                FlagValue baseSettingsStore = (FlagValue) it.next();
                if (BillingController.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                VpnState vpnState = baseSettingsStore.loader;

                Object loaded = null;
                // A flag with no loader, or whose load throws IllegalStateException, gets a null
                // cached value.
                try {
                    if (vpnState != null) {
                        loaded = vpnState.load();
                    }

                } catch (IllegalStateException ignored) {}

                Object lock = FlagValue.refreshLock;
                synchronized (lock) {
                    baseSettingsStore.cachedValue = loaded;
                }
            }
        } catch (SecurityException ignored) {

        }

        // The result comes from a second direct load, not from cachedValue; a missing loader or
        // either caught exception yields the default.
        if (this.loader == null) {
            return this.defaultValue;
        }
        try {
            return this.loader.load();

        } catch (SecurityException e) {
            return this.defaultValue;
        } catch (IllegalStateException e) {

            return this.defaultValue;
        }
    }
}
