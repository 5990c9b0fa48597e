/*
 * Creates and migrates a local SQLite database holding preferences, services, app records, event
 * logs, quota stats, per-session app traffic, notices, error records, Wi-Fi sessions, access
 * points and location searches. A static factory checks the calling class and then builds the
 * helper at schema version 17. Android's SQLiteOpenHelper calls onCreate for a new file, or
 * onUpgrade or onDowngrade when the stored version differs. onCreate writes the current schema in
 * one go, while onUpgrade applies each step from the stored version upward; both run inside a
 * single transaction.
 */
package app.valrovo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.Logger;

public final class WifiShadowDatabase extends SQLiteOpenHelper {

    public static WifiShadowDatabase create(Context context) {
        // Frame 0 of a freshly built exception's stack trace is create itself and frame 1 is its
        // direct caller, so index 2 is the caller of that caller; this is the class whose name
        // must start with the required package prefix.
        String className = new Exception().getStackTrace()[2].getClassName();
        boolean accessAllowed = className.startsWith("com.samsung.android.fast");

        if (!accessAllowed) {
            // The call fails before any helper is built, so a rejected caller never touches the
            // database file.
            throw new IllegalArgumentException("caller disallows to use the method");
        }

        // The version number passed here must equal the highest oldVersion step handled in
        // onUpgrade. Adding a schema step means raising this number, adding a matching block at
        // the end of onUpgrade and putting the same end state into onCreate.
        return new WifiShadowDatabase(context, "secure_wifi_shadow.db", null, 17);
    }

    public WifiShadowDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back, so a new file never keeps a partial schema.
        db.beginTransaction();
        try {
            // The UNIQUE constraint on key means a second insert with the same key fails unless
            // the caller uses a replace or conflict strategy.
            db.execSQL("CREATE TABLE IF NOT EXISTS preference (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL UNIQUE, value TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS service (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE, status TEXT, extra TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS apps (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL, name TEXT, package TEXT NOT NULL, use_vpn INTEGER, compatible INTEGER, user_id INTEGER);");

            db.execSQL("CREATE TABLE IF NOT EXISTS eventlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL,  time_stamp INTEGER NOT NULL, extra TEXT);");

            db.execSQL("CREATE TABLE IF NOT EXISTS quotastat (_id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id TEXT NOT NULL UNIQUE, used_quota INTEGER DEFAULT 0, uptime INTEGER DEFAULT 0 );");

            // App stats tables
            db.execSQL("CREATE TABLE IF NOT EXISTS sessionlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, started_time INTEGER NOT NULL, ended_time INTEGER NOT NULL DEFAULT -1);");
            // The index on started_time serves lookups of sessions by start time.
            db.execSQL("CREATE INDEX IF NOT EXISTS session_log_index ON sessionlog (started_time);");
            // Each appstats row points at a sessionlog row through session_id, and the composite
            // index below serves queries filtered by session and then ordered or ranged by
            // created_time.
            db.execSQL("CREATE TABLE IF NOT EXISTS appstats (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER REFERENCES sessionlog (_id), uid INTEGER NOT NULL, package_name TEXT NOT NULL, traffic_base INTEGER NOT NULL, traffic_latest INTEGER NOT NULL, created_time INTEGER NOT NULL, last_updated INTEGER NOT NULL);");
            db.execSQL("CREATE INDEX IF NOT EXISTS appstat_date_index ON appstats (session_id, created_time);");

            //Notice table
            db.execSQL("CREATE TABLE IF NOT EXISTS notices (_id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT NOT NULL, url TEXT NOT NULL, registered_date INTEGER NOT NULL, is_read INTEGER DEFAULT 0);");

            //Error data table
            db.execSQL("CREATE TABLE IF NOT EXISTS errordata (_id INTEGER PRIMARY KEY AUTOINCREMENT, said TEXT NOT NULL, service_token TEXT, wifi_available INTEGER NOT NULL, device_error INTEGER NOT NULL, vpn_error INTEGER NOT NULL, vpn_address TEXT, credential TEXT, user_data TEXT, error_time INTEGER NOT NULL);");

            //Wi-Fi session and access point tables
            db.execSQL("CREATE TABLE IF NOT EXISTS wifi_sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT NOT NULL,  ssid TEXT NOT NULL, security_type INTEGER, session_start_time INTEGER, session_end_time INTEGER, is_vpn_connected INTEGER, vpn_trigger_method INTEGER, is_private_dns_on INTEGER, is_public_location INTEGER, location_info TEXT, location_area TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS accesspoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT NOT NULL, is_trusted INTEGER NOT NULL, location_info TEXT);");

            //Foursquare Search table
            db.execSQL("CREATE TABLE IF NOT EXISTS foursquare_searches (_id INTEGER PRIMARY KEY AUTOINCREMENT, location TEXT NOT NULL, result INTEGER NOT NULL, time INTEGER NOT NULL, count INTEGER DEFAULT 1);");

            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces the default SQLiteOpenHelper behaviour, which throws on a
        // downgrade; here the version mismatch is only logged and the existing tables are left
        // unchanged.
        Logger.warn("DatabaseHelper: onDowngrade " + oldVersion + ">" + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative and run in ascending order. For example, a file at version 12
        // skips every block up to V12 and then runs V13, V14, V16 and V17, all inside this one
        // transaction.
        db.beginTransaction();
        try {
            // V2
            if (oldVersion == 1) {
                // Only a file at exactly version 1 gets these two tables; later files already have
                // them, and onCreate handles brand-new files.
                db.execSQL("CREATE TABLE IF NOT EXISTS quotastat (_id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id TEXT NOT NULL UNIQUE, used_quota INTEGER DEFAULT 0, uptime INTEGER DEFAULT 0 );");
                db.execSQL("CREATE TABLE IF NOT EXISTS eventlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL,  time_stamp INTEGER NOT NULL, extra TEXT);");
            }

            // V3
            if (oldVersion < 3) {
                // DEFAULT 1 fills the new column for rows that already exist, so older apps rows
                // count as compatible.
                db.execSQL("ALTER TABLE apps ADD compatible INTEGER DEFAULT 1;");
            }

            // V4
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE apps ADD user_id INTEGER DEFAULT 0;");
            }

            // V5
            if (oldVersion < 5) {
                // At V5, bssid is UNIQUE and security_type is TEXT; the later steps below change
                // both.
                db.execSQL("CREATE TABLE IF NOT EXISTS accesspoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT NOT NULL UNIQUE,  ssid TEXT NOT NULL, notification_setting INTEGER NOT NULL, last_connect_time INTEGER NOT NULL, security_type TEXT, get_location_info_time INTEGER, location_info TEXT);");
            }

            // V6
            if (oldVersion < 6) {
                // In V5, 'security_type' was declared as TEXT; the table is dropped and recreated with INTEGER.
                db.execSQL("DROP TABLE IF EXISTS accesspoint;");
                // Dropping the table discards every V5 access point row, so only the column type
                // changes and no data is carried across.
                db.execSQL("CREATE TABLE IF NOT EXISTS accesspoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT NOT NULL UNIQUE,  ssid TEXT NOT NULL, notification_setting INTEGER NOT NULL, last_connect_time INTEGER NOT NULL, security_type INTEGER, get_location_info_time INTEGER, location_info TEXT);");
            }

            // V7
            if (oldVersion < 7) {
                db.execSQL("CREATE TABLE IF NOT EXISTS sessionlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, started_time INTEGER NOT NULL, ended_time INTEGER NOT NULL DEFAULT -1);");
                db.execSQL("CREATE INDEX IF NOT EXISTS session_log_index ON sessionlog (started_time);");
                db.execSQL("CREATE TABLE IF NOT EXISTS appstats (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER REFERENCES sessionlog (_id), uid INTEGER NOT NULL, package_name TEXT NOT NULL, uptime_base INTEGER NOT NULL, uptime_latest INTEGER NOT NULL, traffic_base INTEGER NOT NULL, traffic_latest INTEGER NOT NULL, created_time INTEGER NOT NULL, last_updated INTEGER NOT NULL);");
                db.execSQL("CREATE INDEX IF NOT EXISTS appstat_date_index ON appstats (session_id, created_time);");
            }

            // V8
            if (oldVersion < 8) {
                // SQLite cannot drop a constraint in place, so the table is renamed, rebuilt
                // without UNIQUE on bssid, and refilled. SELECT * depends on the eight columns of
                // the V6 table matching the new table in count and order.
                db.execSQL("ALTER TABLE accesspoint RENAME TO tmp_accesspoint;");
                db.execSQL("CREATE TABLE IF NOT EXISTS accesspoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT NOT NULL,  ssid TEXT NOT NULL, notification_setting INTEGER NOT NULL, last_connect_time INTEGER NOT NULL, security_type INTEGER, get_location_info_time INTEGER, location_info TEXT);");
                db.execSQL("INSERT INTO accesspoint SELECT * FROM tmp_accesspoint;");
                db.execSQL("DROP TABLE tmp_accesspoint;");
            }

            // V9 DROP uptime_base and uptime_latest columns from appstats table
            if (oldVersion < 9) {
                // Rename the original appstats table to a temporary table
                db.execSQL("ALTER TABLE appstats RENAME TO tmp_appstats;");
                // Create a new appstats table
                db.execSQL("CREATE TABLE IF NOT EXISTS appstats (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER REFERENCES sessionlog (_id), uid INTEGER NOT NULL, package_name TEXT NOT NULL, traffic_base INTEGER NOT NULL, traffic_latest INTEGER NOT NULL, created_time INTEGER NOT NULL, last_updated INTEGER NOT NULL);");
                db.execSQL("CREATE INDEX IF NOT EXISTS appstat_date_index ON appstats (session_id, created_time);");
                // Copy the data (except uptime_base and uptime_latest) from the temporary table to the new table
                db.execSQL("INSERT INTO appstats SELECT _id, session_id, uid, package_name, traffic_base, traffic_latest, created_time, last_updated FROM tmp_appstats;");
                // Remove the temporary table
                db.execSQL("DROP TABLE tmp_appstats;");
            }

            // V10
            if (oldVersion < 10) {
                // The V10 to V13 steps only add new tables or columns, so existing rows keep their
                // data.
                db.execSQL("CREATE TABLE IF NOT EXISTS notices (_id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT NOT NULL, url TEXT NOT NULL, registered_date INTEGER NOT NULL, is_read INTEGER DEFAULT 0);");
            }
            // V11
            if (oldVersion < 11) {
                db.execSQL("CREATE TABLE IF NOT EXISTS errordata (_id INTEGER PRIMARY KEY AUTOINCREMENT, said TEXT NOT NULL, service_token TEXT, wifi_available INTEGER NOT NULL, device_error INTEGER NOT NULL, vpn_error INTEGER NOT NULL, vpn_address TEXT, credential TEXT, user_data TEXT, error_time INTEGER NOT NULL);");
            }
            // V12
            if (oldVersion < 12) {
                // Existing rows get 0 in the new column; the V14 rebuild below does not copy this
                // column.
                db.execSQL("ALTER TABLE accesspoint ADD trusted_added_time INTEGER DEFAULT 0;");
            }
            // V13
            if (oldVersion < 13) {
                db.execSQL("CREATE TABLE IF NOT EXISTS wifi_sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT NOT NULL,  ssid TEXT NOT NULL, security_type INTEGER, session_start_time INTEGER, session_end_time INTEGER, is_vpn_connected INTEGER, vpn_trigger_method INTEGER, is_public_location INTEGER, location_area TEXT);");
            }
            // V14
            if (oldVersion < 14) {
                db.execSQL("ALTER TABLE accesspoint RENAME TO tmp_accesspoint;");
                db.execSQL("CREATE TABLE IF NOT EXISTS accesspoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, ssid TEXT NOT NULL, is_trusted INTEGER NOT NULL, location_info TEXT);");
                // Only rows with notification_setting=0 move across, each marked trusted, and
                // bssid is dropped. DISTINCT works on the (ssid, location_info) pair: two rows
                // with the same ssid and the same location_info become one row, while different
                // location_info values stay as separate rows.
                db.execSQL("INSERT INTO accesspoint (ssid, is_trusted, location_info) SELECT DISTINCT ssid,1, location_info FROM tmp_accesspoint WHERE notification_setting=0;");
                db.execSQL("DROP TABLE tmp_accesspoint;");
            }
            // V16
            if (oldVersion < 16) {
                // These columns are appended after location_area, so on an upgraded file the
                // wifi_sessions column order differs from the table that onCreate builds.
                db.execSQL("ALTER TABLE wifi_sessions ADD is_private_dns_on INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE wifi_sessions ADD location_info TEXT;");
            }
            // V17
            if (oldVersion < 17) {
                // This is the last step and matches the version 17 passed in create.
                db.execSQL("CREATE TABLE IF NOT EXISTS foursquare_searches (_id INTEGER PRIMARY KEY AUTOINCREMENT, location TEXT NOT NULL, result INTEGER NOT NULL, time INTEGER NOT NULL, count INTEGER DEFAULT 1);");
            }
            // As in onCreate, a failing step rolls back the whole upgrade, so the stored version
            // is not advanced and the upgrade is tried again on the next open.
            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }
}
