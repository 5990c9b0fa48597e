/*
 * Covers the main screen: after welcome it loads a token, quota and plan date, and the toggle
 * starts the VPN service. When a plan was bought on another phone of the account, it shows the
 * subscriptions tip card. connect and load are shared with CancelSubscriptionTest, and setUp calls
 * connect before each test here.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.device2.DateFormatter;
import app.subscription.MainFragment;
import app.valrovo.ValroVoSettings;

import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.testing.DeviceKeyStore;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.vpn.logic.CharonVpnService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        connect(app);
    }

    /** A phone on validated Wi-Fi, with the permissions the main screen asks for. */
    static void connect(Application app) {
        // The keystore type system property is overridden, and a null prepare result lets the VPN
        // start without a consent screen.
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak");
        ShadowVpnService.setPrepareResult(null);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.POST_NOTIFICATIONS");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Welcome answers OK: the main screen loads the token, profile and quota, and the switch connects. */
    @Test
    public void mainScreenLoadsFromTheBackendAndTheSwitchConnects() {
        AppHost.addAccount(app, "user@example.com");
        MainActivity activity = load();
        ValroVoSettings settings = new ValroVoSettings(app);
        MainFragment main = (MainFragment) activity.currentFragment;
        assertNotNull(ServiceToken.getInstance(settings).getServiceToken());
        assertNotNull(settings.queryValue("vpn_quota"));
        // A new account stores purchased plan index 1, the same value the erase test expects after
        // a reset.
        assertEquals(1, settings.getPurchasedPlanIndex());
        AppHost.settle(300);
        // The expected date is now plus BackendServer.FREE_PERIOD_MILLIS in "MMMM dd" form, and
        // the plan date text must end with it.
        String freePeriodEnd = DateFormatter.format("MMMM dd", System.currentTimeMillis() + BackendServer.FREE_PERIOD_MILLIS);
        assertTrue(main.planDateText.getText().toString(), main.planDateText.getText().toString().endsWith(freePeriodEnd));

        // The started services are cleared so the next one read is the one the toggle tap starts.
        shadowOf(app).clearStartedServices();
        AppHost.tap(activity.findViewById(R.id.toggle_btn_stopped));
        Intent connect = shadowOf(app).getNextStartedService();
        assertNotNull(connect);
        assertEquals(CharonVpnService.class.getName(), connect.getComponent().getClassName());
        assertEquals("com.samsung.android.fast.ACTION_CONNECT_VPN", connect.getAction());
    }

    /** A plan bought on another phone of the account: the main screen offers its subscriptions. */
    @Test
    public void planOnAnotherDeviceShowsTheSubscriptionsTipCard() {
        AppHost.addAccount(app, "two-phones@example.com");
        ChangeEmailTest.serviceToken(app);
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        BuyPlanTest.buy(app, new Intent(app, PurchaseProtectionPlanActivity.class).putExtra("extra_data", extra));
        // The second token fetch follows the device change, so the main screen loads as another
        // phone of the account that already holds the plan.
        DeviceKeyStore.newDevice();
        ChangeEmailTest.serviceToken(app);

        MainFragment main = (MainFragment) load().currentFragment;
        AppHost.settle(300);
        assertTrue(main.subscriptionsTipCard.isShown());
    }

    /** Opens the main screen, answers welcome with OK and waits for the activation. */
    static MainActivity load() {
        MainActivity activity = AppHost.openMain().get();
        ValroVoSettings settings = new ValroVoSettings(activity);
        MainFragment main = (MainFragment) activity.currentFragment;
        // Waits up to 150 × 100 ms until the activation has stopped and a vpn_quota value is
        // stored; on timeout it returns anyway.
        for (int i = 0; i < 150 && (main.isActivationRunning() || settings.queryValue("vpn_quota") == null); i++) {
            AppHost.settle(100);
        }
        return activity;
    }
}
