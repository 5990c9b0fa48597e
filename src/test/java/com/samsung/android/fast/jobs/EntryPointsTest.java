/*
 * Starts MainActivity from deep links and notification actions and checks where each one leads.
 * setUp leaves the state a first start produces: an account, with welcome answered RESULT_OK. It
 * then clears the recorded starts, so each test reads only the activities and services it caused
 * itself. start builds a fresh MainActivity with the given intent and settles 300 ms. The
 * notification tests drive NotificationService with id and request code extras, or replay the
 * intent saved in a notification action.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import app.notification.DeveloperReset;
import app.subscription.MainFragment;
import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.common.notification.NotificationService;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.UpgradePlanActivity;
import com.samsung.android.fast.vpn.logic.CharonVpnService;

import valrovo.ValroVoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

/** Jobs 23 and 24: deep links, the way back to the settings entry, and notification actions. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    private Application app;

    /** An account, and welcome done by its OK result, as a first start leaves them. */
    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Welcome is the first result-expecting start of the first MainActivity; answering it OK
        // completes the first launch.
        Intent welcome = shadowOf(first).getNextStartedActivityForResult().intent;
        shadowOf(first).receiveResult(welcome, Activity.RESULT_OK, new Intent());
        AppHost.settle(300);
        // Without this, starts made during setup would come first in the queue the tests read.
        shadowOf(app).clearNextStartedActivities();
    }

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppHost.settle(300);
        return activity;
    }

    private static void assertMainScreen(MainActivity activity) {
        // MainFragment is looked up by its simple class name as the tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName()));
    }

    @Test
    public void protectionPlanLinkOpensMainScreenAndPlans() {
        // The protection plan link shows the main screen and then starts the plan choice screen.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("valrovo://protectionplan")));
        assertMainScreen(activity);
        assertEquals(UpgradePlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeFromSettingsEntryGoesBackThere() {
        // With isFromRelative set, the home item starts the security advanced settings action.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("valrovo://main")).putExtra("isFromRelative", true));
        assertMainScreen(activity);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("com.android.settings.security.SECURITY_ADVANCED_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The ongoing notification after the free quota is used up (outcome "failed", -6) offers the plans. */
    @Test
    public void plansNotificationOpensPlans() {
        // Wi-Fi is made the active network before the notification is built.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new DeveloperReset(app, new ValroVoSettings(app)).showNotification("failed", "-6");
        // Notification 2 is read back; its first action's PendingIntent holds the intent that
        // start replays.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
        MainActivity activity = start(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        assertMainScreen(activity);
        assertEquals(UpgradePlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectActionStartsTheVpn() {
        // A null prepare result lets the VPN start without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        // NotificationService is given notification id 2 and request code 6, and the VPN connect
        // action is expected.
        Intent intent = new Intent(app, NotificationService.class).putExtra("NOTIFICATION_ID_KEY", 2).putExtra("NOTIFICATION_REQUEST_CODE_KEY", 6);
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        AppHost.settle(500);
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may start first; the queue is read in order until CharonVpnService
        // appears.
        while (!started.getComponent().getClassName().equals(CharonVpnService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.samsung.android.fast.ACTION_CONNECT_VPN", started.getAction());
    }

    @Test
    public void privateDnsOffActionRestoresTheUsersSetting() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The user's own private DNS mode is set before the app changes it.
        Settings.Global.putString(app.getContentResolver(), "private_dns_mode", "opportunistic");
        ValroVoUtils.setPrivateDns(app, true);
        // Each registered network callback is invoked here with the Wi-Fi capabilities; after that
        // the mode reads "hostname".
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
        assertEquals("hostname", Settings.Global.getString(app.getContentResolver(), "private_dns_mode"));

        // Id 14 with request code 13 restores the user's "opportunistic" mode and sets
        // private_dns_by_swifi to "off".
        Intent intent = new Intent(app, NotificationService.class).putExtra("NOTIFICATION_ID_KEY", 14).putExtra("NOTIFICATION_REQUEST_CODE_KEY", 13);
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        AppHost.settle(500);
        assertEquals("opportunistic", Settings.Global.getString(app.getContentResolver(), "private_dns_mode"));
        assertEquals("off", Settings.Global.getString(app.getContentResolver(), "private_dns_by_swifi"));
    }
}
