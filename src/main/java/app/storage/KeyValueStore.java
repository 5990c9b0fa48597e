package app.storage;

/**
 * A string lookup by key; put receives only the key, with no value.
 */
public abstract class KeyValueStore {
    public abstract String get(String key);

    public abstract void put(String key);
}
