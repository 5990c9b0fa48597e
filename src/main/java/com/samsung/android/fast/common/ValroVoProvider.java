/*
 * Exposes one SQLite database as a content provider under two authorities. Each of query, insert,
 * delete and update matches the URI to a code and uses the URI's first path segment as the table
 * name. onCreate builds the database helper and, once the user is unlocked and the instance is not
 * a ShadowValroVoProvider, copies data in through ValroVoUtils sync calls inside one transaction,
 * recording a "last_sync_time" preference so a successful sync repeats only after a reboot. The
 * CRUD methods each run in their own transaction, commit only when their case finishes without
 * throwing, and for several tables notify observers on a URI built by baseUri plus an action path.
 * dump prints selected tables for diagnostics.
 */
package com.samsung.android.fast.common;

import logging.Logger;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.SystemClock;

import valrovo.ProviderUris;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.valrovo.AbstractSettings;
import app.valrovo.EventLogUris;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import app.valrovo.WifiShadowDatabase;

import app.device2.DirectBootUtils;
import app.device2.SystemUtils;


/**
 * ValroVo provider.
 */
public class ValroVoProvider extends ContentProvider {
    /**
     * Shared by every instance and filled once in the static block below. Both authorities map
     * their paths onto the same integer codes, so one switch in each CRUD method serves both. The
     * shadow authority registers no "notices" or "foursquare_searches" path, so those URIs return
     * NO_MATCH there and land in each method's default branch.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Set in onCreate and used by every CRUD method and by dump. If getContext() returned null it
     * stays null; the CRUD methods then throw while opening the database, catch it, and return
     * null or 0.
     */
    public WifiShadowDatabase dbHelper;
    /**
     * Cached from getContext() in onCreate. insert, delete and update use it for
     * getContentResolver() when they send change notifications.
     */
    public Context context;

    /**
     * Codes returned by URI_MATCHER. Codes ending in "*" paths (PREFERENCES, SERVICE_NAME,
     * QUOTA_STATS_PLAN_ID and the like) carry a key in the second path segment; the others address
     * a whole table.
     */
    private static final int PREFERENCES = 1;
    private static final int SERVICES = 2;
    private static final int SERVICE_NAME = 3;
    private static final int QUOTA_STATS = 4;
    private static final int QUOTA_STATS_PLAN_ID = 5;
    private static final int EVENT_LOGS = 6;
    private static final int ACCESS_POINTS = 7;
    private static final int ACCESS_POINTS_SSID = 8;
    private static final int SESSION_LOGS = 9;
    private static final int APP_STATS = 10;
    private static final int PREFERENCE_ALL = 11;
    private static final int APPS = 12;
    private static final int SESSION_LOG_ALL = 13;
    private static final int APP_STATS_ALL = 14;
    private static final int NOTICES = 15;
    private static final int WIFI_SESSIONS = 17;
    private static final int FOURSQUARE_SEARCHES = 19;

    /**
     * URI matcher initialization.
     */
    static {
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "preference/*", PREFERENCES);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "service", SERVICES);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "service/*", SERVICE_NAME);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "quotastat", QUOTA_STATS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "quotastat/*", QUOTA_STATS_PLAN_ID);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "accesspoint", ACCESS_POINTS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "accesspoint/*", ACCESS_POINTS_SSID);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "sessionlog/*", SESSION_LOGS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "appstats/*", APP_STATS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "preference", PREFERENCE_ALL);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "apps", APPS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "sessionlog", SESSION_LOG_ALL);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "appstats", APP_STATS_ALL);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "apps", APPS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "notices", NOTICES);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "wifi_sessions", WIFI_SESSIONS);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "foursquare_searches", FOURSQUARE_SEARCHES);
        URI_MATCHER.addURI("com.samsung.android.fast.securewifiprovider", "eventlog", EVENT_LOGS);

        // Same paths as above under the shadow authority, mapped to the same codes, so a URI from
        // either authority reaches the same tables in this instance's database.
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "preference/*", PREFERENCES);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "service", SERVICES);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "service/*", SERVICE_NAME);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "quotastat", QUOTA_STATS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "quotastat/*", QUOTA_STATS_PLAN_ID);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "accesspoint", ACCESS_POINTS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "accesspoint/*", ACCESS_POINTS_SSID);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "sessionlog/*", SESSION_LOGS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "appstats/*", APP_STATS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "preference", PREFERENCE_ALL);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "apps", APPS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "sessionlog", SESSION_LOG_ALL);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "appstats", APP_STATS_ALL);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "apps", APPS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "wifi_sessions", WIFI_SESSIONS);
        URI_MATCHER.addURI("com.samsung.android.fast.shadowsecurewifiprovider", "eventlog", EVENT_LOGS);
    }

    /**
     * Public and non-final, so a subclass can supply its own helper; onCreate calls it once and
     * stores the result in dbHelper. Here it passes the file name "secure_wifi.db", a null cursor
     * factory and schema version 17 to WifiShadowDatabase.
     */
    public WifiShadowDatabase createDbHelper(Context context) {
        return new WifiShadowDatabase(context, "secure_wifi.db", null,
                17);
    }

    @Override
    public final boolean onCreate() {
        // dbHelper is created before the unlock and shadow checks, so queries work even when the
        // sync below is skipped.
        context = getContext();
        if (context != null) {
            dbHelper = createDbHelper(context);

            // While the user is still locked the method returns true without syncing;
            // last_sync_time is left unchanged, so a later onCreate after unlock can still decide
            // to sync.
            if (!ValroVoUtils2.isUserUnlocked(context)) {
                return true;
            }

            // Providers of the ShadowValroVoProvider type never run the sync below.
            boolean shadow = (this instanceof ShadowValroVoProvider);

            if (shadow) {
                return true;
            }

            // A missing last sync time means no synchronization has happened yet.
            SharedPreferences dbPreference = context.getSharedPreferences("db_stat",
                    Context.MODE_PRIVATE);
            // The default 0 stands for "never recorded". Any stored value is a wall-clock time in
            // milliseconds from System.currentTimeMillis().
            long internalLastSyncTime = dbPreference.getLong("last_sync_time", 0);
            if (internalLastSyncTime == 0) {
                Logger.info("Provider: shadow area has never synchronized yet. skip");
                // On this first-run path only the current time is stored and the method returns
                // false without syncing. On a later boot the stored time is older than that boot's
                // start, so the check below triggers a sync.
                dbPreference.edit().putLong("last_sync_time",
                        System.currentTimeMillis()).apply();
                return false;
            }

            // Synchronize only when the last sync happened before the current boot.
            if (internalLastSyncTime
                    < System.currentTimeMillis() - SystemClock.elapsedRealtime()) {
                // Control reaches here only with shadow false, so this and every other !shadow
                // check in the sync path holds and fromShadow is true.
                if (!shadow) {
                    Context deContext = context.createDeviceProtectedStorageContext();
                    DirectBootUtils.setDirectBootMode(deContext, false);
                }
                boolean fromShadow = !shadow;
                ContentResolver contentResolver = context.getContentResolver();
                SQLiteDatabase database = null;
                boolean synced = false;
                // All sync calls run in one transaction. If any of them throws,
                // setTransactionSuccessful is skipped and endTransaction rolls everything back,
                // synced stays false, and neither the notifications nor the new last_sync_time are
                // written. The next onCreate therefore sees the old time and tries again.
                try {
                    database = dbHelper.getWritableDatabase();
                    if (database != null) {
                        database.beginTransaction();
                        Logger.info("Provider: Starting synchronization: from shadow ?" + fromShadow + "time = "
                                + System.currentTimeMillis());
                        // Sync order: preferences, then services, access points and apps, then
                        // session logs, wifi sessions and event logs. All of them share the one
                        // contentResolver and the same open database handle.
                        ValroVoUtils.syncPreferences(contentResolver, database, fromShadow);
                        if (!shadow) {
                            ValroVoUtils.syncServices(contentResolver, database);
                        }
                        ValroVoUtils.syncAccessPoints(contentResolver, database, fromShadow);
                        ValroVoUtils.syncApps(contentResolver, database, fromShadow);
                        if (!shadow) {
                            ValroVoUtils.syncSessionLogs(contentResolver, database);
                            ValroVoUtils.syncWifiSessions(contentResolver, database);
                            ValroVoUtils.syncEventLogs(contentResolver, database);
                        }
                        database.setTransactionSuccessful();
                        synced = true;
                        Logger.info("Provider: db synchronization successful: from shadow ? " + fromShadow);
                    }
                } catch (Exception e) {
                    Logger.error("Provider: db syncDatabase failed: from shadow ? " + fromShadow + ":"
                            + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // inTransaction guards against calling endTransaction when getWritableDatabase
                    // threw before beginTransaction, or when the database was null.
                    if (database != null && database.inTransaction()) {
                        database.endTransaction();
                    }
                }
                // Observers of the preference, service, access point and event log URIs are told
                // about the change only after the commit, so they never read rows that are later
                // rolled back.
                if (synced) {
                    if (!shadow) {
                        ValroVoUtils.notifyChange(contentResolver, ProviderUris.PREFERENCE);
                        ValroVoUtils.notifyChange(contentResolver, ProviderUris.SERVICE);
                        ValroVoUtils.notifyChange(contentResolver, ProviderUris.ACCESS_POINT);
                        ValroVoUtils.notifyChange(contentResolver, EventLogUris.CONTENT_URI);
                    }
                    // Storing the current time, which is later than this boot's start, makes the
                    // boot-time comparison fail on any later onCreate in the same boot.
                    dbPreference.edit().putLong("last_sync_time",
                            System.currentTimeMillis()).apply();
                }
            } else {
                Logger.info("Provider:database has already synchronized. isShadowProvider ? = "
                        + shadow);
            }
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads run inside a transaction even though nothing is written. On an exception the
        // finally block ends the transaction without marking it successful and the method returns
        // null.
        SQLiteDatabase db;
        try {
            // If dbHelper is null (no context in onCreate) or opening fails, the exception is
            // caught here and the caller gets null rather than a thrown error.
            db = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: query db open error");
            return null;
        }
        if (db == null) {
            return null;
        }

        Cursor cursor = null;

        db.beginTransaction();
        try {
            int uriType = URI_MATCHER.match(uri);
            switch (uriType) {
                case PREFERENCE_ALL:
                    // The whole preference table, ignoring the caller's projection and selection.
                    // Only sortOrder is honoured.
                    cursor = db.query(uri.getPathSegments().get(0),
                            null, null, null, null, null, sortOrder);
                    break;
                case PREFERENCES:
                    // Looks up one preference by the key in the second segment. For example,
                    // ".../preference/foo" becomes key=? with "foo". The caller's selection is
                    // ignored.
                    cursor = db.query(uri.getPathSegments().get(0),
                            null, "key=?", new String[]{uri.getPathSegments().get(1)},
                            null, null, sortOrder);
                    break;
                case SESSION_LOG_ALL:
                    cursor = db.query(uri.getPathSegments().get(0), null, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
                case SERVICE_NAME:
                    String service = uri.getPathSegments().get(1);
                    cursor = null;
                    // When the named service has no row, the caller still gets a one-row cursor.
                    // For ".../service/vpn" with no stored row it returns _id -1, name "vpn",
                    // status "terminated", extra null. This case commits and returns directly, so
                    // the finally block finds no open transaction.
                    if (service != null) {
                        cursor = db.query(uri.getPathSegments().get(0),
                                null, "name=?", new String[]{uri.getPathSegments().get(1)},
                                null, null, sortOrder);
                        if (cursor == null || cursor.getCount() == 0) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            MatrixCursor result = new MatrixCursor(new String[]{"_id", "name", "status", "extra"});
                            result.addRow(new Object[]{-1, service, "terminated", null});
                            db.setTransactionSuccessful();
                            return result;
                        }
                    }
                    break;
                case SERVICES:
                    cursor = db.query(uri.getPathSegments().get(0),
                            null, selection, selectionArgs, null, null, sortOrder);
                    break;
                case NOTICES:
                    cursor = db.query(uri.getPathSegments().get(0), null, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
                case APP_STATS_ALL:
                    cursor = db.query(uri.getPathSegments().get(0), null, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
                case APPS:
                    cursor = db.query(uri.getPathSegments().get(0), null, selection, selectionArgs,
                            null, null, sortOrder);
                    break;
                case QUOTA_STATS:
                    // Returns every quota row; the caller's selection and projection are not
                    // applied.
                    cursor = db.query(uri.getPathSegments().get(0),
                            null, null, null, null, null, sortOrder);
                    break;
                case QUOTA_STATS_PLAN_ID:
                    // The plan id is decoded before use, matching insert, which puts
                    // Uri.encode(planId) in the URI it returns.
                    String planId = Uri.decode(uri.getPathSegments().get(1));
                    cursor = null;
                    if (planId != null) {
                        cursor = db.query(uri.getPathSegments().get(0),
                                null, "plan_id=?", new String[]{planId},
                                null, null, sortOrder);
                    }
                    break;
                case EVENT_LOGS:
                    // Event logs are always returned in full; selection and projection are ignored
                    // here.
                    cursor = db.query(uri.getPathSegments().get(0), null,
                            null, null, null, null, sortOrder);
                    break;
                case ACCESS_POINTS:
                    // Access point rows are queried with DISTINCT and the caller's projection, so
                    // rows with identical projected columns collapse into one.
                    cursor = db.query(true, uri.getPathSegments().get(0), projection, selection,
                            selectionArgs, null, null, sortOrder, null);
                    break;
                case WIFI_SESSIONS:
                    // DISTINCT is applied only when the caller names columns; with a null
                    // projection every row and column is returned.
                    cursor = db.query(projection != null, uri.getPathSegments().get(0), projection,
                            selection, selectionArgs, null, null, sortOrder, null);
                    break;
                case FOURSQUARE_SEARCHES:
                    cursor = db.query(uri.getPathSegments().get(0), null,
                            selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    Logger.warning("ValroVoProvider:query: unknown URI = " + uri);
                    break;
            }
            // The cursor is created inside the transaction. Committing here ends the transaction
            // before the caller reads the cursor.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: query db open error - " + e);
            return null;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: insert db open error");
            return null;
        }
        if (db == null) {
            return null;
        }

        // Starts as the request URI, so branches that never reassign it (notices, event logs,
        // access points, foursquare searches, and apps or quota stats without their key) return
        // the request URI whatever the insert did.
        Uri result = uri;

        db.beginTransaction();
        try {
            int uriType = URI_MATCHER.match(uri);
            switch (uriType) {
                // The key and value are read before inserting only to build the notification URI.
                // A failed insert (db.insert returning -1) yields null.
                case PREFERENCES:
                    String key = values.getAsString("key");
                    String value = values.getAsString("value");

                    if (db.insert(uri.getPathSegments().get(0), null, values) >= 0) {
                        result = Uri.parse(baseUri(uri) + "/insert/" + key + "/" + value);
                        context.getContentResolver().notifyChange(result, null);
                    } else {
                        result = null;
                    }
                    break;
                case SESSION_LOG_ALL:
                    // The row id is placed in the returned URI without a check, so a failed insert
                    // shows up as -1 in that URI. No change notification is sent for session logs.
                    long sessionRowId = db.insert(uri.getPathSegments().get(0), null, values);
                    Integer startedTime = values.getAsInteger("started_time");
                    // Unlike the other branches, this URI is built from ProviderUris.SESSION_LOG
                    // rather than baseUri, so its authority does not depend on which authority the
                    // request used.
                    result = Uri.parse(ProviderUris.SESSION_LOG.toString() + "/insert/" + sessionRowId + "/"
                            + startedTime);
                    break;
                case SERVICES:
                    String name = values.getAsString("name");
                    String status = values.getAsString("status");

                    // Both "name" and "status" are required. If either is missing nothing is
                    // inserted and the method returns null, though the empty transaction still
                    // commits.
                    if (name == null || status == null) {
                        result = null;
                        break;
                    }
                    if (db.insert(uri.getPathSegments().get(0), null, values) >= 0) {
                        result = Uri.parse(baseUri(uri) + "/insert/" + name + "/" + status);
                        context.getContentResolver().notifyChange(result, null);
                    } else {
                        result = null;
                    }
                    break;
                case NOTICES:
                    db.insert(uri.getPathSegments().get(0), null, values);
                    break;
                case APP_STATS_ALL:
                    long rowId = db.insert(uri.getPathSegments().get(0), null, values);
                    Integer sessionId = values.getAsInteger("session_id");
                    Integer appUid = values.getAsInteger("uid");
                    // The notification is sent even when the insert fails, with rowId -1 in the
                    // path. For example, row 12 with session 3 and uid 10050 gives
                    // ".../appstats/insert/12/3/10050".
                    result = Uri.parse(baseUri(uri) + "/insert/" + rowId + "/" + sessionId + "/" + appUid);
                    context.getContentResolver().notifyChange(result, null);
                    break;
                case APPS:
                    String packageName = values.getAsString("package");
                    // Without a "package" value nothing is inserted and the request URI is
                    // returned unchanged.
                    if (packageName != null) {
                        if (db.insert(uri.getPathSegments().get(0), null, values) >= 0) {
                            result = Uri.parse(baseUri(uri) + "/insert/" + packageName);
                            context.getContentResolver().notifyChange(result, null);
                        }
                    }
                    break;
                case QUOTA_STATS:
                    String planId = values.getAsString("plan_id");
                    if (planId != null) {
                        if (db.insert(uri.getPathSegments().get(0), null, values) >= 0) {
                            // Uri.encode keeps the plan id a single path segment. A plan id "a/b"
                            // is written as "insert/a%2Fb". No notification is sent for quota
                            // stats.
                            result = Uri.withAppendedPath(ProviderUris.QUOTA_STAT, "insert/"
                                    + Uri.encode(planId));
                        }
                    }
                    break;
                case EVENT_LOGS:
                    db.insert(uri.getPathSegments().get(0), null, values);
                    break;
                case ACCESS_POINTS:
                    db.insert(uri.getPathSegments().get(0), null, values);
                    break;
                case WIFI_SESSIONS:
                    // The insert result is not checked: the URI built from the "ssid" value is
                    // returned and notified either way, with "null" in the path when no ssid was
                    // supplied.
                    db.insert(uri.getPathSegments().get(0), null, values);
                    String getSSID = values.getAsString("ssid");
                    result = Uri.parse(baseUri(uri) + "/insert/" + getSSID);
                    context.getContentResolver().notifyChange(result, null);
                    break;
                case FOURSQUARE_SEARCHES:
                    db.insert(uri.getPathSegments().get(0), null, values);
                    break;
                default:
                    // Returning here skips setTransactionSuccessful, so the finally block rolls
                    // back the empty transaction.
                    Logger.warning("ValroVoProvider:insert: unknown URI = " + uri);
                    return null;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: insert db open error - " + e);
            return null;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return result;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: delete db open error");
            return 0;
        }
        if (db == null) {
            return 0;
        }


        // Stays 0 for branches that delete nothing, such as SERVICES, and for a PREFERENCES delete
        // outside eng builds.
        int result = 0;

        db.beginTransaction();
        try {
            int uriType = URI_MATCHER.match(uri);
            switch (uriType) {
                case PREFERENCES:
                    // A single preference is deleted only on eng builds. Elsewhere this URI
                    // deletes nothing and returns 0.
                    if (SystemUtils.isEngBuild()) {
                        result = db.delete(uri.getPathSegments().get(0),
                                "key = ?", new String[]{uri.getPathSegments().get(1)});
                    }
                    break;
                case PREFERENCE_ALL:
                    // Empties the whole preference table; the caller's selection is ignored.
                    result = db.delete(uri.getPathSegments().get(0),
                            null, null);
                    break;
                case SERVICES:
                    // Services are not deleted through this URI.
                    break;
                case NOTICES:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);
                    break;
                case APP_STATS_ALL:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);
                    // Observers are notified only when at least one row was removed, and the path
                    // carries no row detail.
                    if (result > 0) {
                        Uri nt = Uri.parse(baseUri(uri) + "/delete");
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case APPS:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);

                    if (result > 0) {
                        // The first selection argument is assumed to name the package for the
                        // notification path. Without arguments the path ends in "/delete/" with an
                        // empty segment.
                        String changedPackage = (selectionArgs != null && selectionArgs.length > 0)
                                ? selectionArgs[0] : "";
                        Uri nt = Uri.parse(baseUri(uri) + "/delete/" + changedPackage);
                        context.getContentResolver().notifyChange(nt, null);
                    }

                    break;
                case QUOTA_STATS:
                    result = db.delete(uri.getPathSegments().get(0),
                            null, null);
                    break;

                case QUOTA_STATS_PLAN_ID:
                    // Deletes only rows whose plan_id equals the decoded second segment. A URI
                    // ending "a%2Fb" removes plan "a/b".
                    String planId = Uri.decode(uri.getPathSegments().get(1));
                    if (planId != null)
                        result = db.delete(uri.getPathSegments().get(0),
                                "plan_id = ?", new String[]{planId});
                    break;
                case SESSION_LOG_ALL:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);
                    break;
                case EVENT_LOGS:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);
                    break;
                case ACCESS_POINTS:
                    // Access points are always deleted in full; selection and selectionArgs are
                    // ignored.
                    result = db.delete(uri.getPathSegments().get(0),
                            null, null);
                    break;
                case WIFI_SESSIONS:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);
                    if (result > 0) {
                        Uri nt = Uri.parse(baseUri(uri) + "/delete");
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case FOURSQUARE_SEARCHES:
                    result = db.delete(uri.getPathSegments().get(0),
                            selection, selectionArgs);
                    break;
                default:
                    Logger.warning("ValroVoProvider:delete: unknown URI = " + uri);
                    // Unmatched URIs return 0 and roll back the empty transaction.
                    return 0;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: delete db open error - " + e);
            return 0;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return result;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: update db open error");
            return 0;
        }
        if (db == null) {
            return 0;
        }


        int result = 0;

        db.beginTransaction();
        try {
            int uriType = URI_MATCHER.match(uri);
            switch (uriType) {
                case PREFERENCES:
                    // The preference to change is taken from the URI's second segment, not from
                    // the values. The values must still hold "value", or nothing is updated and 0
                    // is returned.
                    String id = uri.getPathSegments().get(1);
                    String value = values.getAsString("value");
                    if (value == null) {
                        break;
                    }
                    result = db.update(uri.getPathSegments().get(0), values, "key=?", new String[]{id});

                    if (result > 0) {
                        // For key "k" set to "v" this notifies ".../preference/update/k/v", but
                        // only when a row actually changed.
                        Uri nt = Uri.parse(baseUri(uri) + "/update/"
                                + uri.getPathSegments().get(1) + "/" + value);
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case QUOTA_STATS_PLAN_ID:
                    String planId = Uri.decode(uri.getPathSegments().get(1));
                    if (planId != null)
                        result = db.update(uri.getPathSegments().get(0),
                                values, "plan_id= ?", new String[]{planId});
                    break;
                case SERVICES:
                    // The WHERE clause is built from the "name" in the values, so the caller's
                    // selection is ignored. Both name and status must be present or the update is
                    // skipped.
                    String svcname = values.getAsString("name");
                    String svcstatus = values.getAsString("status");

                    if (svcname == null || svcstatus == null) {
                        break;
                    }
                    result = db.update(uri.getPathSegments().get(0), values,
                            "name=?", new String[]{svcname});

                    if (result > 0) {
                        Uri nt = Uri.parse(baseUri(uri) + "/update/" + svcname + "/" + svcstatus);
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case NOTICES:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);
                    break;
                case APP_STATS_ALL:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);
                    if (result > 0) {
                        Uri nt = Uri.parse(baseUri(uri) + "/update");
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case APPS:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);

                    if (result > 0) {
                        // As in delete, the first selection argument becomes the package segment
                        // of the notification, or an empty segment when there are no arguments.
                        String changedPackage = (selectionArgs != null && selectionArgs.length > 0)
                                ? selectionArgs[0] : "";
                        Uri nt = Uri.parse(baseUri(uri) + "/update/" + changedPackage);
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case SESSION_LOG_ALL:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);
                    break;
                case ACCESS_POINTS:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);
                    break;
                case WIFI_SESSIONS:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);
                    if (result > 0) {
                        Uri nt = Uri.parse(baseUri(uri) + "/update");
                        context.getContentResolver().notifyChange(nt, null);
                    }
                    break;
                case FOURSQUARE_SEARCHES:
                    result = db.update(uri.getPathSegments().get(0),
                            values, selection, selectionArgs);
                    break;
                default:
                    Logger.warning("ValroVoProvider:update: unknown URI = " + uri);
                    return 0;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("ValroVoProvider: update db open error - " + e);
            return 0;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }

        return result;
    }

    public static String baseUri(Uri uri) {
        return uri.getScheme() + "://" + uri.getAuthority() + "/" + uri.getPathSegments().get(0);
    }

    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] aArgs) {
        Context context = this.context;
        SQLiteOpenHelper dbHelper = this.dbHelper;
        long currentTimeMillis = System.currentTimeMillis();
        boolean isAccessPointEnabled = false;
        boolean isAppStatsEnabled = false;
        boolean isAppsEnabled = false;
        boolean isPreferencesEnabled = false;
        // With no arguments every section prints, including the event log, which has no option of
        // its own. Any argument turns off dump-all, so only the requested sections print.
        boolean isDumpAll = true;
        if (aArgs.length != 0) {
            isDumpAll = false;
            for (String arg : aArgs) {
                // Parsing stops at the first bad argument: an empty string, one without a leading
                // '-', or an unknown option prints a message and returns before the database is
                // opened.
                if (arg.length() == 0 || arg.charAt(0) != '-') {
                    writer.format("Unknown option '%s'. ", arg);
                    return;
                }
                switch (arg) {
                    case "-p":
                        isPreferencesEnabled = true;
                        break;
                    case "-ap":
                        isAccessPointEnabled = true;
                        break;
                    case "-as":
                        isAppStatsEnabled = true;
                        break;
                    case "-pa":
                        isAppsEnabled = true;
                        break;
                    // Unknown options:
                    default:
                        writer.format("Unknown option '%s'", arg);
                        return;
                }
            }
        }
        // One readable handle serves all sections. The dump holds its own reference to the shared
        // database and releases only that reference at the end.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        readableDatabase.acquireReference();
        writer.print("-----------------------------------------------\n");

        writer.format("Database version = %d%n", readableDatabase.getVersion());
        int versionCode = 0;
        String versionName = "N/A";
        try {
            // The app's own package version goes into the header. A missing package leaves "N/A"
            // and 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ex) {

        }
        writer.format("App version: %s(%d)%n", versionName, versionCode);
        if (isDumpAll || isPreferencesEnabled) {
            writer.print("------------------------------------------------\n");

            try (Cursor userInfoCursor = readableDatabase.query("preference",
                    null, null, null, null, null, null)) {
                if (userInfoCursor != null) {

                    while (userInfoCursor.moveToNext()) {
                        // Rows that lack the key or value column, have an empty or null key, or
                        // have a null value are skipped.
                        if (userInfoCursor.getColumnIndex("key") == -1
                                || userInfoCursor.getColumnIndex("value") == -1) {
                            continue;
                        }
                        String key = userInfoCursor.getString(userInfoCursor.
                                getColumnIndex("key"));
                        String value = userInfoCursor.getString(userInfoCursor.
                                getColumnIndex("value"));

                        if (key == null || key.length() == 0 || value == null) {
                            continue;
                        }
                        // Only keys listed in AbstractSettings.keyAliases are printed, and each
                        // shows under its alias. A key with no alias, or an empty one, is left out
                        // entirely.
                        String alias = AbstractSettings.keyAliases.containsKey(key)
                                ? (String) AbstractSettings.keyAliases.get(key) : "";
                        if (alias.length() == 0) {
                            continue;
                        }
                        SimpleDateFormat fs = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSSZ"
                                , Locale.getDefault());
                        // These keys hold epoch milliseconds as text and print as formatted dates.
                        // A value that is not a number prints unchanged because the
                        // NumberFormatException is swallowed.
                        switch (key) {
                            case "profile_timestamp":
                            case "attestation_timestamp":
                            case "terms_and_conditions_timestamp":
                            case "last_app_version_checked":
                                try {
                                    long val = Long.parseLong(value);
                                    value = fs.format(val);
                                } catch (NumberFormatException ignore) {
                                }
                        }
                        writer.print(String.format(Locale.ENGLISH, "#%d %s = %s%n",
                                userInfoCursor.getInt(userInfoCursor.getColumnIndex("_id"))
                                , alias, value));
                    }
                }
            }
        }
        if (isDumpAll || isAccessPointEnabled) {
            writer.print("------------------------------------------------\n");
            // Each access point row prints its ssid, trust flag and location text.
            try (Cursor appstatsCursor = readableDatabase
                    .query("accesspoint", null, null, null, null, null, null)) {
                if (appstatsCursor != null) {
                    if (appstatsCursor.moveToFirst()) {
                        do {
                            String ssid = appstatsCursor.
                                    getString(appstatsCursor.
                                            getColumnIndex("ssid"));
                            int is_trusted = appstatsCursor.
                                    getInt(appstatsCursor.
                                            getColumnIndex("is_trusted"));
                            String location = appstatsCursor.
                                    getString(appstatsCursor.
                                            getColumnIndex("location_info"));
                            writer.print("ssid = [" + ssid + "]"
                                    + " is_trusted = [" + is_trusted + "]"
                                    + " location = [" + location + "]\n");
                        } while (appstatsCursor.moveToNext());
                    }
                }
            }
        }
        if (isDumpAll || isAppStatsEnabled) {
            writer.print("------------------------------------------------\n");

            // Covers the last seven days.
            String selection = "created_time BETWEEN " +
                    (System.currentTimeMillis() - 604800000L) +
                    " AND " + System.currentTimeMillis();
            SimpleDateFormat fs = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss",
                    Locale.getDefault());
            // Any exception here, such as a missing column, ends this section silently and lets
            // the dump go on with the next one.
            try (Cursor appstatsCursor = readableDatabase
                    .query("appstats", null, selection, null, null, null, null)) {
                if (appstatsCursor != null) {

                    if (appstatsCursor.moveToFirst()) {
                        do {
                            writer.print(String.format(Locale.ENGLISH,
                                    "#%d SESSION_ID: %d UID : %d PACKAGE_NAME : %s " +
                                            "TRAFFIC_BASE : %d " +
                                            "TRAFFIC_LATEST : %d CREATED_TIME : %s LAST_UPDATED : %s%n",
                                    appstatsCursor.getLong(appstatsCursor
                                            .getColumnIndex("_id")),
                                    appstatsCursor.getLong(appstatsCursor
                                            .getColumnIndex("session_id")),
                                    appstatsCursor.getInt(appstatsCursor
                                            .getColumnIndex("uid")),
                                    appstatsCursor.getString(appstatsCursor
                                            .getColumnIndex("package_name")),
                                    appstatsCursor.getLong(appstatsCursor
                                            .getColumnIndex("traffic_base")),
                                    appstatsCursor.getLong(appstatsCursor.
                                            getColumnIndex("traffic_latest")),
                                    fs.format(new Date(appstatsCursor.
                                            getLong(appstatsCursor.getColumnIndex("created_time")))),
                                    fs.format(new Date(appstatsCursor.
                                            getLong(appstatsCursor.getColumnIndex("last_updated"))))
                            ));
                        } while (appstatsCursor.moveToNext());
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (isDumpAll || isAppsEnabled) {
            writer.print("------------------------------------------------\n");

            // Lists every row of the apps table with its uid, name, package and flag columns;
            // errors are swallowed as in the section above.
            try (Cursor appstatsCursor = readableDatabase
                    .query("apps", null, null, null, null, null, null)) {
                if (appstatsCursor != null) {

                    if (appstatsCursor.moveToFirst()) {
                        do {
                            writer.print(String.format(Locale.ENGLISH,
                                    "#UID : %d AppName: %s PACKAGE : %s USE_VPN : %d APP_COMPATIBLE : %d APP_USER_ID : %d %n",
                                    appstatsCursor.getInt(appstatsCursor
                                            .getColumnIndex("uid")),
                                    appstatsCursor.getString(appstatsCursor
                                            .getColumnIndex("name")),
                                    appstatsCursor.getString(appstatsCursor
                                            .getColumnIndex("package")),
                                    appstatsCursor.getInt(appstatsCursor
                                            .getColumnIndex("use_vpn")),
                                    appstatsCursor.getInt(appstatsCursor
                                            .getColumnIndex("compatible")),
                                    appstatsCursor.getInt(appstatsCursor
                                            .getColumnIndex("user_id"))
                            ));
                        } while (appstatsCursor.moveToNext());
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (isDumpAll) {
            SimpleDateFormat fs = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSSZ",
                    Locale.getDefault());
            writer.print("------------------------------------------------\n");
            // The event log prints only when no options were given, with each time_stamp formatted
            // as a date and a null extra shown as empty.
            try (Cursor cursor = readableDatabase.query("eventlog", null, null, null, null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        writer.format("#%d: time = %s, event = %d%n     Extra: %s%n",
                                cursor.getInt(cursor.getColumnIndex("_id")),
                                fs.format(cursor.getLong(cursor.getColumnIndex("time_stamp"))),
                                cursor.getInt(cursor.getColumnIndex("event_id")),
                                cursor.getString(cursor.getColumnIndex("extra")) != null
                                        ? cursor.getString(cursor.getColumnIndex("extra")) : "");
                    }
                }
            }


        }

        readableDatabase.close();
        // Elapsed time is logged in seconds with two decimals; for example, 1530 ms prints "1.53
        // sec".
        Logger.info(String.format(Locale.ENGLISH, "Dump completed = %.2f sec",
                (System.currentTimeMillis() - currentTimeMillis) / 1000.0));
        writer.flush();
    }
}
