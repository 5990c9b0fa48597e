/*
 * Exercises the secure Wi-Fi quick settings tile through its service binding. With Wi-Fi off, the
 * tile must be inactive and a tap must show a dialog explaining that Wi-Fi is needed. A second tap
 * replaces that dialog, and after it is dismissed no receiver for the status bar expanded action
 * may remain. With Wi-Fi on and a validated connection faked, a tap must start CharonVpnService
 * and make the tile active.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.IBinder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.TextView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.quicksetting.SecureWifiTile;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.vpn.logic.CharonVpnService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTileTest {

    private Application app;

    /**
     * setPrepareResult(null) makes VpnService.prepare return null, the platform's answer when VPN
     * consent is already granted, so no consent screen stands between the tap and the service
     * start.
     */
    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
        AppHost.addAccount(app, "user@example.com");
        ShadowVpnService.setPrepareResult(null);
        AppHost.finishFirstRun();
    }

    /** The system UI's side of a tile's binding, which shows the tile's dialogs. */
    private static final class QsHost extends IQSService.Stub {
        /**
         * Each method does nothing or returns a fixed value. The test needs only a binder to put
         * in EXTRA_SERVICE, and it reads the tile state from SecureWifiTile.tileState, not from
         * this host.
         */
        @Override public Tile getTile(IBinder token) { return null; }
        @Override public void updateQsTile(Tile tile, IBinder token) { }
        @Override public void updateStatusIcon(IBinder token, Icon icon, String contentDescription) { }
        @Override public void onShowDialog(IBinder token) { }
        @Override public void onStartActivity(IBinder token) { }
        @Override public void startActivity(IBinder token, PendingIntent pendingIntent) { }
        @Override public boolean isLocked() { return false; }
        @Override public boolean isSecure() { return false; }
        @Override public void startUnlockAndRun(IBinder token) { }
        @Override public void onDialogHidden(IBinder token) { }
        @Override public void onStartSuccessful(IBinder token) { }
    }

    @Test
    public void tapWithWifiOffExplainsAndTapOnWifiStartsProtection() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        Intent bind = new Intent(app, SecureWifiTile.class);
        // TileService takes its host binder and token from these two extras when it is bound.
        bind.putExtra(TileService.EXTRA_SERVICE, new QsHost());
        bind.putExtra(TileService.EXTRA_TOKEN, new Binder());
        SecureWifiTile tile = Robolectric.buildService(SecureWifiTile.class, bind).create().bind().get();
        tile.onStartListening();
        // tileState is static, so it reflects the last update made by any tile instance.
        assertEquals(Tile.STATE_INACTIVE, SecureWifiTile.tileState);
        tile.onClick();
        AppHost.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(app.getText(R.string.no_wifi_enable_to_use_secure_wifi).toString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A second tap replaces the dialog; once that one closes, no dialog's receiver is left.
        tile.onClick();
        AppHost.settle(200);
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.settle(200);
        // Counts registered receivers whose filter has the status bar expanded action; zero means
        // that neither the replaced dialog nor the dismissed one left a receiver behind.
        assertEquals(0, shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction("com.samsung.systemui.statusbar.EXPANDED")).count());

        wifi.setWifiEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // Clears earlier started services so that getNextStartedService returns the one this tap
        // starts.
        shadowOf(app).clearStartedServices();
        tile.onClick();
        AppHost.settle(200);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CharonVpnService.class.getName(), started.getComponent().getClassName());
        assertEquals(Tile.STATE_ACTIVE, SecureWifiTile.tileState);
    }
}
