/*
 * Declares a string store. get can fail with any of several javax.crypto and encoding exceptions.
 * put takes only a key.
 */
package app.storage;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class KeyValueStore {
    /**
     * Every caller must catch or rethrow each of these checked exceptions.
     */
    public abstract String get(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

    /**
     * Receives just a key, with no value argument.
     */
    public abstract void put(String key);
}
