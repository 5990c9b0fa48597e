package vault;

import android.text.TextUtils;

import com.samsung.android.service.vaultkeeper.VaultKeeperManager;

import java.nio.charset.StandardCharsets;

import app.valrovo.SecureStorage;

/**
 * Keeps the secret settings (tokens, keys, the VPN profile) in the platform vault that manager
 * opens. An empty value removes the entry. Without a manager nothing is read or stored.
 */
public final class VaultSecureStorage implements SecureStorage {
    public VaultKeeperManager manager;

    @Override
    public String getString(String key) {
        if (manager == null) {
            return null;
        }
        byte[] data = manager.read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public boolean saveString(String key, String value) {
        if (manager == null) {
            return false;
        }
        byte[] data = TextUtils.isEmpty(value) ? null : value.getBytes(StandardCharsets.UTF_8);
        return manager.write(key, data);
    }
}
