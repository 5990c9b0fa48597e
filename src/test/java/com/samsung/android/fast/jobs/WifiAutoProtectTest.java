/*
 * Drives the app's automatic Wi-Fi protection end to end under Robolectric. Each test finishes the
 * first run and switches auto protection on through AutoProtectActivity. It then fakes a Wi-Fi
 * connection by setting the shadow WifiManager and ConnectivityManager state and calling
 * ValroVoReceiver directly, replays validation to the registered network callbacks and, where a
 * scan is expected, runs the queued scan job by hand. Assertions read what the app left behind:
 * started services, pending jobs, Global settings, the Wi-Fi sessions provider and the stored
 * Wi-Fi status. The helpers must run in that order, because runScanJob asserts a job is already
 * pending and validate reaches only the callbacks registered by then.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.valrovo.ValroVoSettings;
import app.valrovo.WifiNetworkCallback;
import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.ValroVoReceiver;
import com.samsung.android.fast.common.WifiAccessPointScanJobService;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.AutoProtectActivity;
import com.samsung.android.fast.ui.TrustedWiFisActivity;
import com.samsung.android.location.SemLocationManager;
import com.samsung.android.wifi.SemWifiManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import state.WifiStatus;
import valrovo.ProviderUris;
import valrovo.ValroVoUtils;
import valrovo.VpnProfile;

@RunWith(RobolectricTestRunner.class)
public class WifiAutoProtectTest {

    /**
     * app is rebuilt by setUp for every test; cm is the connectivity service whose shadow the
     * helpers below drive, and it is looked up only after AppHost.start.
     */
    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        // These static handles outlive a test in the same JVM, so they are cleared before the app
        // starts; enterpriseWifiQueuesNoScan asserts WifiNetworkCallback.instance stays null,
        // which a value left by an earlier test would break.
        WifiNetworkCallback.instance = null;
        ValroVoUtils.privateDnsCallback = null;
        // With a null prepare result, VpnService.prepare returns no consent intent, so the app can
        // start the VPN without a permission screen.
        ShadowVpnService.setPrepareResult(null);
        app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("sec_location", new SemLocationManager(app));
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("sem_wifi", new SemWifiManager(app));
        // GPS is enabled because runScanJob later delivers its location fix through the GPS
        // provider.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Switches auto protection on through its screen; dnsOnly picks the DNS-only level. */
    private void autoProtect(boolean dnsOnly) {
        // setup() runs the screen through create, start and resume, and settle then runs queued
        // main-looper work so the switch is laid out; AppHost.tap throws if the view is not shown
        // or has zero size.
        ActivityController<AutoProtectActivity> controller = Robolectric.buildActivity(AutoProtectActivity.class).setup();
        AutoProtectActivity activity = controller.get();
        AppHost.settle(200);
        AppHost.tap(activity.mAutoProtectFragment.autoProtectSwitch);
        // Turning the switch on raises a confirmation dialog kept in pendingDialog; its positive
        // button has to be pressed before the level choice, and the DNS radio is tapped only
        // afterwards and only when dnsOnly is true.
        activity.mAutoProtectFragment.pendingDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        if (dnsOnly) {
            AppHost.tap(activity.mAutoProtectFragment.dnsRadio);
        }
        AppHost.settle(100);
        controller.pause().stop().destroy();
    }

    /** Connects the device to a Wi-Fi network and tells the app's receiver, as the system does. */
    private void connectWifi(String ssid, int securityType) {
        // The SSID goes in as UTF-8 bytes next to the security type the tests vary; BSSID and
        // network id 1 are the same for every network.
        WifiInfo info = new WifiInfo.Builder().setSsid(ssid.getBytes(StandardCharsets.UTF_8))
                .setBssid("02:00:00:00:01:00").setNetworkId(1).setCurrentSecurityType(securityType).build();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Active network info and validated capabilities are set before the receiver runs, so when
        // it handles NETWORK_STATE_CHANGED_ACTION the app already sees a Wi-Fi network with
        // internet.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validatedWifi());
        new ValroVoReceiver().onReceive(app, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
    }

    /**
     * Wi-Fi transport plus INTERNET and VALIDATED, used both when connecting and when replaying
     * validation, so the two never disagree.
     */
    private NetworkCapabilities validatedWifi() {
        NetworkCapabilities caps = new NetworkCapabilities();
        caps.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        caps.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        caps.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return caps;
    }

    /** The network validates: every registered callback hears it, as ConnectivityManager would tell them. */
    private void validate() {
        Network network = cm.getActiveNetwork();
        // The callback list is copied first, because a callback may register or unregister
        // callbacks while it is being told, which would change the list being walked.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, validatedWifi());
        }
    }

    /** Runs the scan job the app queued, as the job scheduler would, until the job is finished. */
    private WifiAccessPointScanJobService runScanJob() {
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A null pending job under this id fails the test with "scan job queued", so runScanJob is
        // only meaningful after something scheduled the scan.
        JobInfo job = js.getPendingJob(1383823);
        assertNotNull("scan job queued", job);
        ServiceController<WifiAccessPointScanJobService> controller = Robolectric.buildService(WifiAccessPointScanJobService.class).create();
        WifiAccessPointScanJobService service = controller.get();
        ((ShadowContextImpl) Shadow.extract(service.getBaseContext())).setSystemService("sec_location", new SemLocationManager(app));
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, true, false, null, null, cm.getActiveNetwork());
        // onStartJob is called directly with the queued job's id, extras and the active network;
        // the service's handler then works on the main looper, so completion is seen only through
        // the shadow's finished flag.
        service.onStartJob(params);
        // A fix at 37.5665, 126.978 with 10 m accuracy and the current time: the same coordinates
        // the public-place test registers its place at, so the place search there can match.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        // At most 100 rounds of settle(100); each round feeds the fix only while the job's handler
        // has a location listener, so the fix arrives after the job asks for one, and the loop
        // ends as soon as the job reports finished.
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
            AppHost.settle(100);
            if (service.handler.locationListener != null) {
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            }
        }
        // The service is destroyed but still returned, so callers can read its finished flag
        // afterwards.
        controller.destroy();
        return service;
    }

    @Test
    public void openWifiInAutoModeConnectsTheVpn() {
        AppHost.finishFirstRun();
        autoProtect(false);
        connectWifi("Airport Free", WifiInfo.SECURITY_TYPE_OPEN);
        validate();
        runScanJob();

        // Started services are drained in order until the VPN connect action turns up; any other
        // services started on the way are skipped.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !"com.samsung.android.fast.ACTION_CONNECT_VPN".equals(started.getAction())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("VPN connect started", started);
        // The trigger extra must be 3; a missing extra would read as the default 0 and fail.
        assertEquals(3, started.getIntExtra("vpn_trigger_method", 0));
    }

    /** On a secured network at a place that the search finds public, the open Wi-Fi session is tagged with the place. */
    @Test
    public void securedWifiAtAPublicPlaceTagsTheSessionWithThePlace() {
        // The place sits exactly at the coordinates runScanJob reports as the device's location.
        BackendServer.get().addPlace("Airport", 37.5665, 126.978, "4bf58dd8d48988d1ed931735", "Airport");
        AppHost.finishFirstRun();
        // The account is given a service token before protection is switched on and the scans run.
        ChangeEmailTest.serviceToken(app);
        Settings.Global.putInt(app.getContentResolver(), "auto_time", 1);
        Settings.Global.putInt(app.getContentResolver(), "auto_time_zone", 1);
        autoProtect(false);
        connectWifi("Terminal", WifiInfo.SECURITY_TYPE_PSK);
        validate();
        // the first search only fetches the place key
        runScanJob();
        runScanJob();

        // Only the open session, the one with session_end_time 0, is read; moveToFirst must
        // succeed before its columns can be checked for the public flag 1 and the place name.
        try (Cursor session = app.getContentResolver().query(ProviderUris.WIFI_SESSIONS, null, "session_end_time=0", null, null)) {
            assertTrue(session.moveToFirst());
            assertEquals(1, session.getInt(session.getColumnIndex("is_public_location")));
            assertEquals("Airport", session.getString(session.getColumnIndex("location_area")));
        }
    }

    @Test
    public void trustedWifiIsLeftUnprotected() {
        AppHost.finishFirstRun();
        autoProtect(false);
        connectWifi("Home Open", WifiInfo.SECURITY_TYPE_OPEN);
        // While "Home Open" is connected, the screen's current-access-point row is clicked to add
        // it; settle(500) lets the save finish before the screen closes.
        ActivityController<TrustedWiFisActivity> trustedScreen = Robolectric.buildActivity(TrustedWiFisActivity.class).setup();
        AppHost.settle(200);
        trustedScreen.get().findViewById(R.id.add_current_ap_layout).performClick();
        AppHost.settle(500);
        trustedScreen.pause().stop().destroy();
        // Validation and the scan come only after the network was added, so the scan job already
        // finds it listed.
        validate();
        WifiAccessPointScanJobService service = runScanJob();

        // The job must have finished within runScanJob's rounds, and no started service may carry
        // the VPN connect action.
        assertTrue(shadowOf(service).getIsJobFinished());
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            assertNotEquals("com.samsung.android.fast.ACTION_CONNECT_VPN", started.getAction());
        }
    }

    @Test
    public void enterpriseWifiQueuesNoScan() {
        AppHost.finishFirstRun();
        autoProtect(false);
        connectWifi("Office", WifiInfo.SECURITY_TYPE_EAP);
        validate();
        // With EAP security nothing is pending under the scan job id and no network callback
        // instance is kept.
        assertNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1383823));
        assertNull(WifiNetworkCallback.instance);
    }

    @Test
    public void dnsOnlyLevelSetsPrivateDnsAndDisconnectRestoresIt() {
        // An earlier mode is stored before protection starts, so the disconnect step can prove
        // that this mode, not a default, comes back.
        Settings.Global.putString(app.getContentResolver(), "private_dns_mode", "opportunistic");
        AppHost.finishFirstRun();
        autoProtect(true);
        connectWifi("Home", WifiInfo.SECURITY_TYPE_PSK);
        validate();
        runScanJob();
        // A second validate after the scan job reaches any callback the job registered in the
        // meantime.
        validate();

        assertEquals("hostname", Settings.Global.getString(app.getContentResolver(), "private_dns_mode"));
        VpnProfile profile = VpnProfile.load(new ValroVoSettings(app));
        // The expected specifier is the profile's privateDnsUrl, or VpnProfile.DEFAULT_DNS_HOST
        // when that is null or empty.
        String host = TextUtils.isEmpty(profile.privateDnsUrl) ? VpnProfile.DEFAULT_DNS_HOST : profile.privateDnsUrl;
        assertEquals(host, Settings.Global.getString(app.getContentResolver(), "private_dns_specifier"));
        assertEquals(WifiStatus.DNS_SECURED, new ValroVoSettings(app).getWifiStatus());

        NetworkInfo gone = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // The active network info is cleared before the receiver hears the DISCONNECTED Wi-Fi
        // info, so the app finds no active network while handling it.
        shadowOf(cm).setActiveNetworkInfo(null);
        new ValroVoReceiver().onReceive(app, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, gone));
        assertEquals("opportunistic", Settings.Global.getString(app.getContentResolver(), "private_dns_mode"));
        assertEquals("off", Settings.Global.getString(app.getContentResolver(), "private_dns_by_swifi"));
        assertEquals(WifiStatus.DISCONNECTED, new ValroVoSettings(app).getWifiStatus());
    }
}
