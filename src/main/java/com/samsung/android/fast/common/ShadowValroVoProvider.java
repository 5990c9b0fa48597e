/*
 * Supplies a ValroVoProvider whose database helper is created on device-protected storage, so it
 * can be opened before the user unlocks the device.
 */
package com.samsung.android.fast.common;

import android.content.Context;

import app.valrovo.WifiShadowDatabase;

public class ShadowValroVoProvider extends ValroVoProvider {
    @Override
    public final WifiShadowDatabase createDbHelper(Context context) {
        return WifiShadowDatabase.create(context.createDeviceProtectedStorageContext());
    }
}
