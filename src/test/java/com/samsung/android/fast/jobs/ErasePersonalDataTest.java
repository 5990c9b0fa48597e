/*
 * Checks the erase personal data screen. Pressing erase without the confirm check opens no dialog.
 * With the check set, the screen finishes, the service id reads "{}", is_first_launch is "true",
 * the purchased plan index is 1, and a new token fetch no longer returns 0.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.ErasePersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ErasePersonalDataTest {

    @Test
    public void confirmedEraseLeavesTheServiceAndResetsTheSettings() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "erase@example.com");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets an active Wi-Fi network whose capabilities carry only VALIDATED before the token
        // fetch and the erase.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        ChangeEmailTest.serviceToken(app);
        ValroVoSettings settings = new ValroVoSettings(app);
        // Before the erase, the service id is already something other than "{}", the value
        // expected afterward.
        assertNotEquals("{}", settings.getServiceId());
        ErasePersonalDataActivity activity = Robolectric.buildActivity(ErasePersonalDataActivity.class).setup().get();

        AppHost.tap(activity.findViewById(R.id.erase_personal_data_button));
        // Without the confirm check, pressing erase shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        AppHost.tap(activity.findViewById(R.id.erase_personal_data_confirm_check));
        AppHost.tap(activity.findViewById(R.id.erase_personal_data_button));
        // Polls up to 50 × 100 ms for the screen to finish after the erase.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            AppHost.settle(100);
        }
        assertTrue(activity.isFinishing());
        assertEquals("{}", settings.getServiceId());
        assertEquals("true", settings.queryValue("is_first_launch"));
        assertEquals(1, settings.getPurchasedPlanIndex());
        // The token fetch that returned 0 before the erase now returns a nonzero code.
        assertNotEquals(0, ChangeEmailTest.fetchServiceToken(app));
    }
}
