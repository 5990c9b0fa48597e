/*
 * Keeps the per-user app list, one row per package and user id, in a content provider table with a
 * shadow copy. Reads use the main APPS table once ValroVoUtils2.isUserUnlocked reports true, and
 * the SHADOW_APPS table otherwise. Inserts and deletes go to each table whose condition holds, so
 * one call can write both. AppStatus fields map to columns as stored: version to package, category
 * to user_id, enabled to use_vpn and vpnAllowed to compatible.
 */
package app.valrovo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import valrovo.AppStatus;

public final class AppListStore {
    public final Context context;

    public AppListStore(Context context) {
        this.context = context;
    }

    /**
     * Inserts only when hasApp finds no row for the same package and user. Returns true once the
     * try block completes, even if neither condition held and nothing was written. Returns false
     * for a duplicate or when the resolver throws IllegalArgumentException.
     */
    public boolean insertApp(AppStatus appStatus) {
        Context context = this.context;
        if (!hasApp(appStatus.category, appStatus.version)) {
            final ContentValues values = new ContentValues();
            values.put("uid", appStatus.uid);
            values.put("name", appStatus.name);
            values.put("package", appStatus.version);
            // Booleans are stored as 1 or 0, and queryApps reads back only the exact value 1 as
            // true.
            values.put("use_vpn", appStatus.enabled ? 1 : 0);
            values.put("compatible", appStatus.vpnAllowed ? 1 : 0);
            values.put("user_id", appStatus.category);
            try {
                if (ValroVoUtils2.isUserUnlocked(context)) {
                    context.getContentResolver().insert(valrovo.ProviderUris.APPS, values);
                }
                if (ValroVoUtils2.isStorageEncrypted(context)) {
                    context.getContentResolver().insert(valrovo.ProviderUris.SHADOW_APPS, values);
                }
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Null entries are skipped, and an app already present for its user is not inserted again, so
     * repeating the same list adds nothing new.
     */
    public void insertApps(ArrayList<AppStatus> apps) {
        for (AppStatus app : apps) {
            if (app != null) {
                String packageName = app.version;
                if (hasApp(app.category, packageName)) continue;
                insertApp(app);
            }
        }
    }

    // a userId of -1 matches every user except user 0
    public boolean hasApp(int userId, String packageName) {
        final Context context = this.context;
        Uri appsUri = ValroVoUtils2.isUserUnlocked(context)
                ? valrovo.ProviderUris.APPS : valrovo.ProviderUris.SHADOW_APPS;
        // Example: userId 10 and package p give selection package=? and user_id=? with args p and
        // 10. A userId of -1 gives user_id!=? with args p and 0.
        try (final Cursor cursor = context.getContentResolver().query(appsUri, null,
                "package=? and user_id" + (userId == -1 ? "!=?" : "=?"),
                new String[]{packageName, String.valueOf(userId == -1 ? 0 : userId)}, null)) {
            // Only the presence of a first row matters, and a null cursor counts as not found.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows come back with compatible apps first, then by name ignoring case. Returns null, not an
     * empty list, when the cursor is null or has no rows. A row whose columns fail to read is
     * dropped and the rest are kept. Icon and seen times are not stored here and come back as null
     * and 0.
     */
    public ArrayList<AppStatus> queryApps(String selection, String[] selectionArgs) {
        Context context = this.context;
        Uri appsUri = ValroVoUtils2.isUserUnlocked(context)
                ? valrovo.ProviderUris.APPS : valrovo.ProviderUris.SHADOW_APPS;
        final ArrayList<AppStatus> allList = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(appsUri, null, selection, selectionArgs,
                "compatible DESC, name COLLATE NOCASE ASC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            do {
                try {
                    cursor.getInt(cursor.getColumnIndex("_id"));
                    final int uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    final String name = cursor.getString(cursor.getColumnIndex("name"));
                    final String version = cursor.getString(cursor.getColumnIndex("package"));
                    final boolean enabled = cursor.getInt(cursor.getColumnIndex("use_vpn")) == 1;
                    final boolean vpnAllowed = cursor.getInt(cursor.getColumnIndex("compatible")) == 1;
                    final int userId = cursor.getInt(cursor.getColumnIndex("user_id"));

                    AppStatus appStatus = new AppStatus();
                    appStatus.uid = uid;
                    appStatus.name = name;
                    appStatus.version = version;
                    appStatus.enabled = enabled;
                    appStatus.vpnAllowed = vpnAllowed;
                    appStatus.category = userId;
                    appStatus.icon = null;
                    appStatus.firstSeen = 0;
                    appStatus.lastSeen = 0;
                    allList.add(appStatus);
                } catch (Exception e) {
                    // ignore
                }
            } while (cursor.moveToNext());
            return allList;
        }
    }

    /**
     * A userId of -1 deletes every row whose user_id is not 0, in each table whose condition
     * holds.
     */
    public void deleteAppsForUser(int userId) {
        Context context = this.context;
        boolean isUnlocked = ValroVoUtils2.isUserUnlocked(context);
        if (isUnlocked) {
            context.getContentResolver()
                    .delete(valrovo.ProviderUris.APPS, "user_id" + (userId == -1 ? "!=?" : "=?"),
                    new String[]{String.valueOf(userId == -1 ? 0 : userId)});
        }
        if (ValroVoUtils2.isStorageEncrypted(context)) {
            context.getContentResolver()
                    .delete(valrovo.ProviderUris.SHADOW_APPS, "user_id" + (userId == -1 ? "!=?" : "=?"),
                    new String[]{String.valueOf(userId == -1 ? 0 : userId)});
        }
    }
}
