/*
 * Keeps a boolean in the host's shared preferences under a non-empty key. get() reads it lazily
 * and caches it; set() writes it through with apply().
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Checks;

public final class BooleanPreference {
    public final boolean defaultValue;
    public boolean loaded;
    public final String key;
    public final PersistedState store;
    public boolean value;

    public BooleanPreference(PersistedState host, String key, boolean defaultValue) {
        this.store = host;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void set(boolean value) {
        SharedPreferences.Editor editor = this.store.getPreferences().edit();
        editor.putBoolean(this.key, value);
        editor.apply();
        this.value = value;
    }

    /**
     * Only a call that finds loaded false reads storage. set() never sets loaded, so a get() after
     * an unread set() still reads the key once, and apply() has already updated the in-memory
     * preferences by then.
     */
    public final boolean get() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.store.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
