/*
 * Stores string preferences through the inherited settings base, with one override: a null or
 * empty value deletes the key instead of writing it. The delete goes to the primary preference
 * table only once the user is unlocked, and to the shadow copy only while file-based encryption is
 * active. Either table, both or neither may be touched.
 */
package app.valrovo;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import valrovo.ProviderUris;

public final class ValroVoSettingsStore extends AbstractSettings implements SecureStorage {

    public ValroVoSettingsStore(Context context) {
        super(context);
    }

    /**
     * Save string value to preference; an empty value removes the key.
     *
     * @param key   Value key.
     * @param value String value.
     */
    @Override
    public final boolean saveString(final String key, final String value) {
        if (TextUtils.isEmpty(value)) {
            final ContentValues values = new ContentValues();
            values.put("key", key);
            final Context context = this.context;
            // EXECUTE STATEMENT
            if (ValroVoUtils2.isUserUnlocked(context))
                context.getContentResolver().delete(Uri.withAppendedPath(ProviderUris.PREFERENCE, key), null, null);
            if (ValroVoUtils2.isStorageEncrypted(context))
                context.getContentResolver().delete(Uri.withAppendedPath(ProviderUris.SHADOW_PREFERENCE, key), null, null);

        } else {
            putValue(key, value);
        }
        // Reports true whether or not any delete or write took effect.
        return true;
    }


}
