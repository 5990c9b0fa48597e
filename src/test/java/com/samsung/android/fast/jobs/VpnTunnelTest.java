/*
 * Runs CharonVpnService through connect, shutdown, refusal and revocation while watching its
 * states through a bound VpnStateService. setUp fakes a validated Wi-Fi with internet, binds the
 * state service and, after one settle, adds a listener that appends every reported state to seen.
 * send creates the VPN service only when given null and delivers an action prefixed with the app
 * package. outcome waits for the service to stop itself, destroys it and reads the stored
 * StatusInfo; settleUntil polls for one state. Tests check the final state, the states seen and
 * the stored status.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.IBinder;

import app.valrovo.ValroVoSettings;
import app.valrovo.VpnStatusStore;
import backend.BackendServer;

import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.vpn.logic.CharonVpnService;
import com.samsung.android.fast.vpn.logic.VpnBinder;
import com.samsung.android.fast.vpn.logic.VpnState;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import status.StatusInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VpnTunnelTest {

    private Application app;
    private VpnStateService state;
    /**
     * The listener appends in order, so tests can look for states held only briefly, such as
     * CONNECTING.
     */
    private final List<VpnState> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app.bindService(new Intent(app, VpnStateService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                state = ((VpnBinder) binder).service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // state is assigned only in onServiceConnected, which runs during this settle; without it,
        // addListener would be called on a null field.
        AppHost.settle(0);
        state.addListener(() -> seen.add(state.state));
    }

    private ServiceController<CharonVpnService> send(ServiceController<CharonVpnService> service, String action) {
        Intent intent = new Intent(app, CharonVpnService.class).setAction("com.samsung.android.fast." + action);
        // A null controller creates a new service instance; passing an existing one back delivers
        // later actions to the running tunnel.
        if (service == null) {
            service = Robolectric.buildService(CharonVpnService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        return service;
    }

    /** Waits until the service stops itself and destroys it as the system would; returns the recorded outcome. */
    private StatusInfo outcome(ServiceController<CharonVpnService> service) {
        // The loop runs up to 100 polls of 100 ms, about ten seconds, and destroy is called even
        // if the service never stopped itself.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            AppHost.settle(100);
        }
        // Destroying stands in for what the system does after a self-stop; the extra settle lets
        // work posted from onDestroy finish before the status is read.
        service.destroy();
        AppHost.settle(0);
        return new VpnStatusStore(app).getStatusInfo();
    }

    private void settleUntil(VpnState expected) {
        for (int i = 0; i < 100 && state.state != expected; i++) {
            AppHost.settle(100);
        }
    }

    @Test
    public void connectBringsTheTunnelUpAndShutdownTakesItDown() {
        ServiceController<CharonVpnService> service = send(null, "ACTION_CONNECT_VPN");
        settleUntil(VpnState.CONNECTED);
        assertEquals(VpnState.CONNECTED, state.state);
        // seen.toString() is the failure message, so a failure shows the state sequence actually
        // observed.
        assertTrue(seen.toString(), seen.contains(VpnState.CONNECTING));
        send(service, "ACTION_SHUTDOWN");
        assertEquals("completed", outcome(service).status);
        assertEquals(VpnState.DISABLED, state.state);
    }

    /** A used-up free quota: the profile request is refused, the tunnel never comes up, the outcome is -6. */
    @Test
    public void usedUpFreeQuotaStopsBeforeTheTunnel() {
        // The backend's usage is keyed by this id, built from the prefix and the email's hashCode.
        String saId = "user-" + "user@example.com".hashCode();
        // Adding a full FREE_QUOTA uses up the allowance; the finally block subtracts the same
        // amount, so the shared backend's usage is unchanged for later tests even if the connect
        // throws.
        BackendServer.get().addFreeUsage(saId, BackendServer.FREE_QUOTA);
        StatusInfo status;
        try {
            status = outcome(send(null, "ACTION_CONNECT_VPN"));
        } finally {
            BackendServer.get().addFreeUsage(saId, -BackendServer.FREE_QUOTA);
        }
        assertEquals("failed", status.status);
        assertEquals("-6", status.detail);
        assertFalse(seen.contains(VpnState.CONNECTED));
        assertEquals(VpnState.DISABLED, state.state);
    }

    /** A gateway set in developer options is the one the tunnel signs in to: set without its key, the engine refuses it. */
    @Test
    public void developerGatewayIsTheOneTheTunnelUses() {
        ValroVoSettings settings = new ValroVoSettings(app);
        settings.putValue("dev_options_enabled", "true");
        settings.putValue("dev_update_address", "gateway.example.test");
        settings.putValue("dev_update_identifier", "dev-id");
        settings.putValue("dev_update_psk", "");
        StatusInfo status = outcome(send(null, "ACTION_CONNECT_VPN"));
        assertEquals("failed", status.status);
        assertFalse(seen.contains(VpnState.CONNECTED));
    }

    /** Signing out of the account, or the system revoking the VPN, ends a running tunnel. */
    @Test
    public void signOutAndRevokeStopTheTunnel() {
        ServiceController<CharonVpnService> service = send(null, "ACTION_CONNECT_VPN");
        settleUntil(VpnState.CONNECTED);
        AccountManager accounts = AccountManager.get(app);
        // Only accounts of type com.osp.app.signin are removed. The sign-out intent then goes
        // through normal broadcast dispatch, not a direct receiver call.
        for (Account account : accounts.getAccountsByType("com.osp.app.signin")) {
            accounts.removeAccountExplicitly(account);
        }
        app.sendBroadcast(new Intent("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED"));
        assertEquals("terminated", outcome(service).status);
        assertEquals(VpnState.DISABLED, state.state);

        // A new account and a new service instance start the revoke half, so it does not depend on
        // the instance that was just destroyed.
        AppHost.addAccount(app, "user@example.com");
        service = send(null, "ACTION_CONNECT_VPN");
        settleUntil(VpnState.CONNECTED);
        assertEquals(VpnState.CONNECTED, state.state);
        // onRevoke is called directly; only the final DISABLED state is checked here, not the
        // stored status.
        service.get().onRevoke();
        outcome(service);
        assertEquals(VpnState.DISABLED, state.state);
    }
}
