// Stand-in for the platform's secure vault service com.samsung.android.service.vaultkeeper.VaultKeeperManager:
// one named vault per owner, kept in memory for the life of the process.
package com.samsung.android.service.vaultkeeper;

import java.util.HashMap;
import java.util.Map;

public class VaultKeeperManager {
    private static final Map<String, VaultKeeperManager> vaults = new HashMap<>();

    private final Map<String, byte[]> entries = new HashMap<>();

    public static synchronized VaultKeeperManager getInstance(String name) {
        VaultKeeperManager vault = vaults.get(name);
        if (vault == null) {
            vault = new VaultKeeperManager();
            vaults.put(name, vault);
        }
        return vault;
    }

    public synchronized byte[] read(String key) {
        byte[] data = entries.get(key);
        return data == null ? null : data.clone();
    }

    /**
     * Null data removes the entry.
     */
    public synchronized boolean write(String key, byte[] data) {
        if (key == null) {
            return false;
        }
        if (data == null) {
            entries.remove(key);
        } else {
            entries.put(key, data.clone());
        }
        return true;
    }
}
