package app.valrovo;

import app.session.Session;

import com.google.android.gms.internal.measurement.b1_2;

/**
 * Listens to the helper's mobile service session: once it is connected the helper gets a profile
 * client on it, and loses the client when the session disconnects.
 */
public final class VpnState implements Session.OnConnectedListener, Session.OnDisconnectedListener {
    public final WelcomePermissionItemHolder helper;

    public VpnState(WelcomePermissionItemHolder helper) {
        this.helper = helper;
    }

    @Override
    public void onConnected() {
        helper.profileClient = new b1_2(helper.session);
    }

    @Override
    public void onDisconnected() {
        helper.profileClient = null;
    }
}
