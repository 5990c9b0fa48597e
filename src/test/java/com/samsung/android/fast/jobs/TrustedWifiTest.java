/*
 * Walks the trusted Wi-Fi screen through adding the connected network and removing it, checking
 * the provider's is_trusted column after each step. The test grants location permission, enables
 * the network location provider and fakes a connected Wi-Fi named Cafe. It then taps the
 * add-current control and expects is_trusted to become 1. A long press on the SSID text enters
 * edit mode, and the main looper is drained until nothing is scheduled. The delete menu item must
 * then turn the flag to 0.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.TrustedWiFisActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import valrovo.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class TrustedWifiTest {

    private static String trusted(Context context, String ssid) {
        // The selection compares against the quoted form, so Cafe is looked up as "Cafe".
        try (Cursor cursor = context.getContentResolver().query(ProviderUris.ACCESS_POINT, null, "ssid = ?", new String[] {"\"" + ssid + "\""}, null)) {
            // Returns null when there is no cursor or no matching row; otherwise returns the
            // is_trusted string of the first match.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("is_trusted")) : null;
        }
    }

    @Test
    public void addCurrentNetworkThenRemoveInEditMode() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The SSID is given as raw UTF-8 bytes without quotes; trusted adds the quotes when it
        // queries.
        WifiInfo info = new WifiInfo.Builder().setSsid("Cafe".getBytes(StandardCharsets.UTF_8)).setBssid("02:00:00:00:00:01").build();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        TrustedWiFisActivity activity = Robolectric.buildActivity(TrustedWiFisActivity.class).setup().get();
        AppHost.settle(200);
        AppHost.tap(((ViewGroup) activity.findViewById(R.id.add_current_ap_layout)).getChildAt(0));
        AppHost.settle(500);
        assertEquals("1", trusted(app, "Cafe"));

        // Holding the touch for twice the long-press timeout makes it count as a long press.
        AppHost.touch(activity.findViewById(R.id.notifications_access_point_ssid_text), 2 * ViewConfiguration.getLongPressTimeout());
        // in edit mode the screen settles: no task lays the header out again and again
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 200 tasks are run. A zero next-task time means the queue is empty, so if a task
        // keeps scheduling another, the loop hits its cap and the assertion below fails.
        for (int i = 0; i < 200 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.getNextScheduledTaskTime().isZero());
        shadowOf(activity).clickMenuItem(R.id.menu_ap_delete);
        AppHost.settle(700);
        assertEquals("0", trusted(app, "Cafe"));
    }
}
