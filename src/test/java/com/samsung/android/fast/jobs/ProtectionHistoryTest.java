/*
 * Inserts one finished Wi-Fi session into the provider, opens the protection history screen and
 * expects the Wi-Fi list to be visible and non-empty. It then switches to the app tab and expects
 * selectedTab to be 2 and the app date label to hold text.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.ProtectionHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import valrovo.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class ProtectionHistoryTest {

    @Test
    public void wifiSessionsShownByDay() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        // Automatic time and automatic time zone are both set to 1 in Settings.Global before the
        // screen starts.
        Settings.Global.putInt(app.getContentResolver(), "auto_time", 1);
        Settings.Global.putInt(app.getContentResolver(), "auto_time_zone", 1);
        // The session starts 3,600,000 ms (one hour) before now and ends 1,800,000 ms (30 minutes)
        // before now, so it is a 30-minute session that has already ended.
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("bssid", "02:00:00:00:00:01");
        values.put("ssid", "Cafe");
        values.put("security_type", 0);
        values.put("session_start_time", now - 3_600_000L);
        values.put("session_end_time", now - 1_800_000L);
        values.put("is_vpn_connected", 1);
        values.put("vpn_trigger_method", 1);
        values.put("is_private_dns_on", 0);
        values.put("is_public_location", 0);
        values.put("location_info", "{}");
        app.getContentResolver().insert(ProviderUris.WIFI_SESSIONS, values);

        ProtectionHistoryActivity activity = Robolectric.buildActivity(ProtectionHistoryActivity.class).setup().get();
        AppHost.settle(800);
        RecyclerView list = activity.findViewById(R.id.protection_history_wifi_rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(true, list.getAdapter().getItemCount() > 0);

        // Advances the main looper's clock by one second before the tab tap, so main-thread work
        // the screen posted with a delay of up to one second runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.protection_history_app_tab_btn).performClick();
        AppHost.settle(800);
        assertEquals(2, activity.selectedTab);
        assertEquals(true, ((android.widget.TextView) activity.findViewById(R.id.protection_history_app_date_tv)).getText().length() > 0);
    }
}
