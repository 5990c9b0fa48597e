/*
 * A string store keyed by name, where saveString reports success as a boolean and getString reads
 * a value back.
 */
package app.valrovo;

public interface SecureStorage {

    String getString(String key);

    boolean saveString(String key, String value);
}
