/*
 * Exercises the app's content providers through a ContentResolver. It covers insert, update, query
 * and delete of an apps row, ValroVoSettings writes landing as one preference row per key, the
 * answer for an unknown service path, and the shadow provider's insert result. setUp registers
 * both providers under their authorities before each test, so the resolver can route every URI
 * used here.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.valrovo.ValroVoSettings;
import valrovo.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Application app = AppHost.start();
        // Both authorities are registered; the shadow one is reached only by the last insert of
        // the second test.
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
        resolver = app.getContentResolver();
    }

    @Test
    public void appRowIsInsertedQueriedUpdatedAndDeleted() {
        ContentValues values = new ContentValues();
        values.put("uid", 10123);
        values.put("name", "Browser");
        values.put("package", "com.example.browser");
        values.put("use_vpn", 1);
        values.put("compatible", 1);
        values.put("user_id", 0);
        Uri inserted = resolver.insert(ProviderUris.APPS, values);
        // The returned URI is the apps path plus "insert" and the package name, not a row id.
        assertEquals("content://com.samsung.android.fast.securewifiprovider/apps/insert/com.example.browser", String.valueOf(inserted));

        ContentValues off = new ContentValues();
        off.put("use_vpn", 0);
        // update returns the number of rows the package selection matched, here the single
        // inserted row.
        assertEquals(1, resolver.update(ProviderUris.APPS, off, "package=?", new String[]{"com.example.browser"}));
        try (Cursor cursor = resolver.query(ProviderUris.APPS, null, "package=?", new String[]{"com.example.browser"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(cursor.getColumnIndex("use_vpn")));
            // The partial update leaves the other columns, such as uid, as inserted.
            assertEquals(10123, cursor.getInt(cursor.getColumnIndex("uid")));
        }
        assertEquals(1, resolver.delete(ProviderUris.APPS, "package=?", new String[]{"com.example.browser"}));
        try (Cursor cursor = resolver.query(ProviderUris.APPS, null, null, null, null)) {
            // The unfiltered query comes back empty, so the insert created exactly one row.
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void settingsGoThroughThePreferenceTableAndUnknownUrisAreRefused() {
        ValroVoSettings settings = new ValroVoSettings(RuntimeEnvironment.getApplication());
        // The same key is written twice; the loop below counts matching rows and expects one,
        // holding the later value "4".
        settings.putValue("notice_last_id", "3");
        settings.putValue("notice_last_id", "4");
        try (Cursor cursor = resolver.query(ProviderUris.PREFERENCE, null, null, null, null)) {
            int rows = 0;
            while (cursor.moveToNext()) {
                if ("notice_last_id".equals(cursor.getString(cursor.getColumnIndex("key")))) {
                    rows++;
                    assertEquals("4", cursor.getString(cursor.getColumnIndex("value")));
                }
            }
            assertEquals(1, rows);
        }
        assertEquals("4", settings.queryValue("notice_last_id"));
        // A query on an unrecognized service path still returns a row, with status "terminated".
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(ProviderUris.SERVICE, "nothing_here"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("terminated", cursor.getString(cursor.getColumnIndex("status")));
        }
        ContentValues notice = new ContentValues();
        notice.put("subject", "s");
        notice.put("url", "u");
        notice.put("registered_date", 1L);
        // The shadow provider's notices URI returns null from insert.
        assertNull(resolver.insert(Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/notices"), notice));
    }
}
