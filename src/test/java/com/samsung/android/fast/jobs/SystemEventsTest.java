/*
 * Checks how ValroVoReceiver treats the private DNS setting when a hotspot change, a sign-out, a
 * user DNS change or a locked boot is reported. setUp clears two static callbacks, signs in and
 * makes the active network a validated Wi-Fi. It also replaces the sem_wifi service with one whose
 * hotspot state the test controls. Each test first calls privateDnsOn to record opportunistic as
 * the user's mode, switch the app's own private DNS on and fire the captured callback. It then
 * hands one intent straight to a new receiver through send and checks global settings and stored
 * state.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.protection.ProtectionMode;
import app.valrovo.ValroVoSettings;
import app.valrovo.WifiNetworkCallback;

import com.samsung.android.fast.common.ValroVoReceiver;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.wifi.SemWifiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;

import state.WifiStatus;
import valrovo.ValroVoUtils;

@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

    private Application app;
    private ContentResolver resolver;
    private ConnectivityManager cm;
    /**
     * The overridden getWifiApState passes this value through only when it is 13; at 11 it answers
     * from the device's manager instead.
     */
    private int hotspotState = 11;

    @Before
    public void setUp() throws Exception {
        // Both statics outlive a single test in one JVM; clearing them means the callbacks checked
        // later are the ones registered during this test.
        WifiNetworkCallback.instance = null;
        ValroVoUtils.privateDnsCallback = null;
        app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        resolver = app.getContentResolver();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device's manager answers, except while the test turns the hotspot on.
        SemWifiManager device = (SemWifiManager) app.getSystemService("sem_wifi");
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("sem_wifi", new SemWifiManager(app) {
            @Override
            public int getWifiApState() {
                return hotspotState == 13 ? hotspotState : device.getWifiApState();
            }
        });
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        NetworkCapabilities caps = new NetworkCapabilities();
        caps.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        caps.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are tied to the active network, which privateDnsOn later hands to the
        // callback.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The user's own private DNS mode, then the app's private DNS as the scan job turns it on. */
    private void privateDnsOn() {
        Settings.Global.putString(resolver, "private_dns_mode", "opportunistic");
        // The callback is invoked by hand with the current capabilities; the two assertions after
        // it require that it switched the mode to hostname and set private_dns_by_swifi on.
        ValroVoUtils.setPrivateDns(app, true);
        Network network = cm.getActiveNetwork();
        ValroVoUtils.privateDnsCallback.onCapabilitiesChanged(network, cm.getNetworkCapabilities(network));
        assertEquals("hostname", Settings.Global.getString(resolver, "private_dns_mode"));
        assertEquals("on", Settings.Global.getString(resolver, "private_dns_by_swifi"));
    }

    private void send(String action) {
        // Calling onReceive on a fresh receiver handles the intent synchronously, with no
        // broadcast dispatch in between.
        new ValroVoReceiver().onReceive(app, new Intent(action));
    }

    private void assertUserDnsRestored() {
        assertEquals("opportunistic", Settings.Global.getString(resolver, "private_dns_mode"));
        assertEquals("off", Settings.Global.getString(resolver, "private_dns_by_swifi"));
    }

    @Test
    public void hotspotOnRestoresPrivateDnsAndOffWatchesWifiAgain() {
        privateDnsOn();
        // The override starts returning 13 before the tether intent, so the receiver reads the
        // hotspot as changed when it handles it.
        hotspotState = 13;
        send("android.net.conn.TETHER_STATE_CHANGED");
        assertUserDnsRestored();
        assertTrue(new ValroVoSettings(app).getBoolean("dns_protection_canceled"));

        // Back at 11, the second tether intent must leave WifiNetworkCallback.instance among the
        // connectivity manager's registered callbacks.
        hotspotState = 11;
        send("android.net.conn.TETHER_STATE_CHANGED");
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(WifiNetworkCallback.instance));
    }

    @Test
    public void signOutRestoresPrivateDnsAndResetsTheService() {
        privateDnsOn();
        ValroVoSettings settings = new ValroVoSettings(app);
        // Accounts are removed before the sign-out intent, so the receiver finds none while
        // handling it.
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        send("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED");
        assertUserDnsRestored();
        assertEquals(ProtectionMode.MODE_MANUAL, settings.getValroVoMode());
        assertFalse(settings.isTermsAndConditionsAgreed());
    }

    @Test
    public void privateDnsChangedByTheUserIsLeftToTheUser() {
        privateDnsOn();
        // The user sets a specifier before the change intent. Afterwards hostname mode and that
        // specifier must stay, only private_dns_by_swifi turns off, and the Wi-Fi status stays
        // CONNECTED.
        Settings.Global.putString(resolver, "private_dns_specifier", "dns.example.org");
        send("com.samsung.android.intent.action.PRIVATE_DNS_CHANGED");
        assertEquals("hostname", Settings.Global.getString(resolver, "private_dns_mode"));
        assertEquals("dns.example.org", Settings.Global.getString(resolver, "private_dns_specifier"));
        assertEquals("off", Settings.Global.getString(resolver, "private_dns_by_swifi"));
        assertEquals(WifiStatus.CONNECTED, new ValroVoSettings(app).getWifiStatus());
    }

    @Test
    public void lockedBootResetsTheStatusAndRestoresPrivateDns() {
        privateDnsOn();
        // A locked boot must restore the user's DNS, set the Wi-Fi status to DISCONNECTED and
        // leave the VPN status as terminated.
        send(Intent.ACTION_LOCKED_BOOT_COMPLETED);
        assertUserDnsRestored();
        assertEquals(WifiStatus.DISCONNECTED, new ValroVoSettings(app).getWifiStatus());
        assertEquals("terminated", new app.valrovo.VpnStatusStore(app).getStatus());
    }
}
