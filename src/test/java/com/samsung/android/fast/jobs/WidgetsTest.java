/*
 * Checks the toggle widget and the widget settings screens. The first test binds widget id 7 to
 * ToggleWidgetProvider, sends one update and reads the status text from the shadow widget manager,
 * first while signed out and then after sign-in, VPN preparation, permission, first run and a
 * validated Wi-Fi. Tapping the status must start CharonVpnService. The widget text must then
 * follow the tunnel to header_protected and, after shutdown and destroy, to ready_to_protect. The
 * second test saves both settings screens for id 7 and reads the stored background color back.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.appwidget.ToggleWidgetProvider;
import com.samsung.android.fast.appwidget.data.WidgetConfigRepository;
import com.samsung.android.fast.appwidget.settings.ToggleWidgetSettingsActivity;
import com.samsung.android.fast.appwidget.settings.WidgetSettingActivity;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.vpn.logic.CharonVpnService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
    }

    @Test
    public void toggleWidgetShowsStatusAndItsTapStartsProtection() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ToggleWidgetProvider.class);
        // Id 7 is shared with statusText and the settings intents below, so changing it means
        // changing all of them.
        widgets.addBoundWidget(7, info);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        AppHost.settle(100);
        View view = widgets.getViewFor(7);
        // Before sign-in the widget must show be_protected.
        assertEquals(app.getString(R.string.be_protected), ((TextView) view.findViewById(android.R.id.text1)).getText().toString());

        AppHost.addAccount(app, "user@example.com");
        // A null prepare result makes VpnService.prepare report that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.finishFirstRun();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // No update broadcast is sent after these changes, so the widget text must change from the
        // state changes alone.
        AppHost.settle(200);
        view = widgets.getViewFor(7);
        TextView status = view.findViewById(android.R.id.text1);
        // Only the absence of be_protected is checked here, not a specific text.
        assertEquals(false, app.getString(R.string.be_protected).equals(status.getText().toString()));

        // Clearing started services first means getNextStartedService returns the one caused by
        // the tap.
        shadowOf(app).clearStartedServices();
        status.performClick();
        AppHost.settle(300);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CharonVpnService.class.getName(), started.getComponent().getClassName());

        // The tunnel's status changes redraw the widget, with no other broadcast.
        ServiceController<CharonVpnService> vpn = Robolectric.buildService(CharonVpnService.class, started).create();
        vpn.startCommand(0, 1);
        // The loop runs up to 100 passes of 100 ms. statusText looks up the view for id 7 again on
        // each pass instead of keeping the earlier TextView.
        for (int i = 0; i < 100 && !app.getString(R.string.header_protected).equals(statusText(widgets)); i++) {
            AppHost.settle(100);
        }
        assertEquals(app.getString(R.string.header_protected), statusText(widgets));
        // Shutdown reuses the started intent with its action replaced and start id 2.
        vpn.withIntent(new Intent(started).setAction("com.samsung.android.fast.ACTION_SHUTDOWN")).startCommand(0, 2);
        for (int i = 0; i < 100 && !shadowOf(vpn.get()).isStoppedBySelf(); i++) {
            AppHost.settle(100);
        }
        vpn.destroy();
        // The ready_to_protect text is checked right after destroy, with no further settle.
        assertEquals(app.getString(R.string.ready_to_protect), statusText(widgets));
    }

    private static String statusText(ShadowAppWidgetManager widgets) {
        return ((TextView) widgets.getViewFor(7).findViewById(android.R.id.text1)).getText().toString();
    }

    /** In portrait, Save shows in the bottom bar; a touch on it keeps the widget and its settings. */
    @Test
    public void portraitSettingsSaveFromTheBottomBar() {
        Intent intent = new Intent(app, WidgetSettingActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        WidgetSettingActivity activity = Robolectric.buildActivity(WidgetSettingActivity.class, intent).setup().get();
        AppHost.settle(200);
        // Save is tapped in the activity's view tree and must finish the activity with RESULT_OK.
        AppHost.tap(activity.findViewById(R.id.action_save));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        intent = new Intent(app, ToggleWidgetSettingsActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        ToggleWidgetSettingsActivity toggle = Robolectric.buildActivity(ToggleWidgetSettingsActivity.class, intent).setup().get();
        AppHost.tap(toggle.findViewById(R.id.radio_dark));
        // The save action is looked up inside the portrait app bar only, so a Save in any other
        // bar would not satisfy this lookup.
        AppHost.tap(toggle.findViewById(R.id.edit_appbar_portrait).findViewById(R.id.action_save));
        assertEquals(Activity.RESULT_OK, shadowOf(toggle).getResultCode());
        // Choosing the dark radio must leave bgColor 2 stored in the repository for id 7.
        assertEquals(2, new WidgetConfigRepository(app, 7).load().bgColor);
    }
}
