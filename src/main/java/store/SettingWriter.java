package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.valrovo.ValroVoUtils2;
import model.AppStat;
import valrovo.ProviderUris;

/**
 * The app traffic rows of the appstats table: one row per uid and time window, the window being
 * the session id (session_id) and its creation time (created_time). Reads go to the main store
 * once the user is unlocked, else to the shadow store; writes go to each store that is in use, or
 * to the shadow store only when shadowOnly is set.
 */
public final class SettingWriter {
    public final Context context;
    public final boolean shadowOnly;

    public SettingWriter(Context context, boolean shadowOnly) {
        this.context = context;
        this.shadowOnly = shadowOnly;
    }

    /**
     * The stored {traffic_base, traffic_latest} of the uid in that window, or null when there is
     * no row.
     */
    public final long[] getStat(int uid, long start, long end) {
        Uri uri = !shadowOnly && ValroVoUtils2.isUserUnlocked(context)
                ? ProviderUris.APP_STATS : ProviderUris.SHADOW_APP_STATS;
        try (Cursor cursor = context.getContentResolver().query(uri, null,
                "uid=? and session_id=? and created_time=?",
                new String[]{String.valueOf(uid), String.valueOf(start), String.valueOf(end)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new long[]{
                        cursor.getLong(cursor.getColumnIndex("traffic_base")),
                        cursor.getLong(cursor.getColumnIndex("traffic_latest"))};
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final void insertStat(AppStat stat) {
        ContentValues values = new ContentValues();
        values.put("session_id", stat.start);
        values.put("uid", stat.uid);
        values.put("package_name", stat.name);
        values.put("traffic_base", stat.baseTraffic);
        values.put("traffic_latest", stat.usedTraffic);
        values.put("created_time", stat.end);
        values.put("last_updated", stat.now);
        for (Uri uri : targets()) {
            try {
                context.getContentResolver().insert(uri, values);
            } catch (Exception e) {
            }
        }
    }

    public final void updateStat(long start, int uid, long end, long baseTraffic, long usedTraffic, long now) {
        ContentValues values = new ContentValues();
        values.put("traffic_base", baseTraffic);
        values.put("traffic_latest", usedTraffic);
        values.put("last_updated", now);
        String[] selectionArgs = new String[]{String.valueOf(uid), String.valueOf(start), String.valueOf(end)};
        for (Uri uri : targets()) {
            try {
                context.getContentResolver().update(uri, values, "uid=? and session_id=? and created_time=?", selectionArgs);
            } catch (Exception e) {
            }
        }
    }

    private Uri[] targets() {
        if (shadowOnly) {
            return new Uri[]{ProviderUris.SHADOW_APP_STATS};
        }
        boolean main = ValroVoUtils2.isUserUnlocked(context);
        boolean shadow = ValroVoUtils2.isStorageEncrypted(context);
        if (main && shadow) {
            return new Uri[]{ProviderUris.APP_STATS, ProviderUris.SHADOW_APP_STATS};
        }
        return main ? new Uri[]{ProviderUris.APP_STATS} : shadow ? new Uri[]{ProviderUris.SHADOW_APP_STATS} : new Uri[0];
    }
}
