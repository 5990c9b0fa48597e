package crypto;

/**
 * Signs request fields with a key; init must be called before any data is added.
 */
public abstract class Signer {
    public abstract void init(String key);
}
