/*
 * Writes the start and end times of sessions to the session-log provider, using the shadow table
 * while the user is locked. startSession inserts a row and returns its id, which is later passed
 * to endSession to stamp the end time. Both do nothing when AppStatsHandler.isAvailable is false.
 */
package app.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import valrovo.ProviderUris;

import java.util.List;

import logging.Logger;

import app.valrovo.ValroVoUtils2;
import app.valrovo.WifiShadowDatabase;

public final class SessionLog {
    public final Context context;

    public SessionLog(Context context) {
        this.context = context;
    }

    public final long startSession(long startTime) {
        // -1 is also the result when no row id can be read.
        if (!AppStatsHandler.isAvailable(context)) {
            return -1L;
        }
        Uri sessionLogUri = ValroVoUtils2.isUserUnlocked(context)
                ? ProviderUris.SESSION_LOG
                : ProviderUris.SHADOW_SESSION_LOG;
        ContentValues values = new ContentValues();
        values.put("started_time", startTime);
        Uri insert = context.getContentResolver().insert(sessionLogUri, values);
        long id = -1L;
        // The new row id is the third path segment of the returned URI; a null URI or a shorter
        // path leaves -1.
        List<String> pathSegments = insert == null ? null : insert.getPathSegments();
        if (pathSegments != null && pathSegments.size() > 2) {
            id = Long.parseLong(pathSegments.get(2));
        }
        // On encrypted storage with the user unlocked, the shadow database's SQLITE_SEQUENCE entry
        // for sessionlog is set to this id. Rows later added there while locked then get
        // AUTOINCREMENT ids above it. An update is tried first, and an insert only when no row
        // matched.
        if (!ValroVoUtils2.isStorageEncrypted(context)) {
            return id;
        }
        if (!ValroVoUtils2.isUserUnlocked(context)) {
            return id;
        }
        if (id <= 0) {
            return id;
        }
        SQLiteOpenHelper shadow = WifiShadowDatabase.create(context.createDeviceProtectedStorageContext());
        ContentValues values2 = new ContentValues();
        values2.put("name", "sessionlog");
        values2.put("seq", id);
        try (SQLiteDatabase db = shadow.getWritableDatabase()) {
            if (db.update("SQLITE_SEQUENCE", values2, "name = ?", new String[]{"sessionlog"}) <= 0 && db.insert("SQLITE_SEQUENCE", null, values2) < 0) {
                Logger.error("SessionLog: failed to sync session id = " + id);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        shadow.close();
        return id;
    }

    public final void endSession(long logId, long endTime) {
        if (!AppStatsHandler.isAvailable(context)) {
            return;
        }
        Uri sessionLogUri = ValroVoUtils2.isUserUnlocked(context)
                ? ProviderUris.SESSION_LOG
                : ProviderUris.SHADOW_SESSION_LOG;
        ContentValues values = new ContentValues();
        values.put("ended_time", endTime);
        context.getContentResolver().update(sessionLogUri, values, "_id=?", new String[]{String.valueOf(logId)});
    }
}
