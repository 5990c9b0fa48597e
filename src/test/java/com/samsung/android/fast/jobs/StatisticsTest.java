/*
 * Drives the app's Wi-Fi session recording through one connect broadcast and one disconnect
 * broadcast, then reads the result back through the content resolver. setUp starts the app and
 * mounts both providers under their authorities. It also signs in an account, finishes first run,
 * makes sure a receiver for the network-state action is registered, and turns automatic time and
 * time zone on. wifiState installs a NetworkInfo as the active network, broadcasts that same
 * object and lets queued work run before the caller queries. The test expects one session row that
 * stays open while connected and has an end time once disconnected.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.common.ValroVoReceiver;
import com.samsung.android.fast.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import valrovo.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // Robolectric resolves a content authority only after a provider is set up for it, so both
        // are mounted before anything writes or queries through the resolver.
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
        AppHost.addAccount(app, "user@example.com");
        AppHost.finishFirstRun();
        // A new process registers the receiver once (FastApplication); the test JVM keeps the flag
        // from an earlier test's application.
        if (shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof ValroVoReceiver
                && w.intentFilter.hasAction(WifiManager.NETWORK_STATE_CHANGED_ACTION))) {
            ValroVoReceiver.registered = false;
            ValroVoReceiver.registerReceiver2(app);
        }
        Settings.Global.putInt(app.getContentResolver(), "auto_time", 1);
        Settings.Global.putInt(app.getContentResolver(), "auto_time_zone", 1);
    }

    private void wifiState(NetworkInfo.State state, NetworkInfo.DetailedState detailed) {
        // The same NetworkInfo is both the active network and the broadcast extra, so code reading
        // either source sees one consistent state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // 300 ms of settling lets work posted by the broadcast finish before the caller reads the
        // provider.
        AppHost.settle(300);
    }

    @Test
    public void wifiConnectionIsRecordedAsASessionThatTheDisconnectEnds() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Cafe Guest");
        shadowOf(wifiInfo).setBSSID("02:00:00:00:01:00");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        wifiState(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED);
        try (Cursor cursor = app.getContentResolver().query(ProviderUris.WIFI_SESSIONS, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The SSID is matched with contains, so quotes around the stored name still pass,
            // while the BSSID must match exactly.
            assertTrue(cursor.getString(cursor.getColumnIndex("ssid")).contains("Cafe Guest"));
            assertEquals("02:00:00:00:01:00", cursor.getString(cursor.getColumnIndex("bssid")));
            // An end time of 0 marks a session that is still open.
            assertEquals(0, cursor.getLong(cursor.getColumnIndex("session_end_time")));
        }

        wifiState(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED);
        try (Cursor cursor = app.getContentResolver().query(ProviderUris.WIFI_SESSIONS, null, null, null, null)) {
            // Still one row after the disconnect: the existing session gets its end time, and no
            // second row is added.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(cursor.getLong(cursor.getColumnIndex("session_end_time")) > 0);
        }
    }
}
