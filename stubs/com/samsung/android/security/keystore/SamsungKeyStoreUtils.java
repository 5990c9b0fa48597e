// Stand-in for the platform's key store utility library
// com.samsung.android.security.keystore.SamsungKeyStoreUtils. The app only creates it (its attestor
// class, which would call it, is not in the tree), so it holds no members yet.
package com.samsung.android.security.keystore;

public class SamsungKeyStoreUtils {
}
