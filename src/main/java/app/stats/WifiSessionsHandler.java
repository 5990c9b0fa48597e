/*
 * Keeps a log of Wi-Fi connection sessions, each tagged with whether a VPN was up, and reads it
 * back grouped by day. onWifiStateChanged and onVpnStateChanged end the last stored session and
 * save a new one that createSession builds from the current WifiInfo. Both first call
 * continueSession, so a session spanning day boundaries is cut into one row per day.
 * ensureSessionsTable seeds the first session when Wi-Fi is active and the table is empty. The
 * queries here switch to shadow URIs while the user is locked.
 */
package app.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import valrovo.GeoLocation;
import valrovo.ProviderUris;

import session.DnsSession;
import model.SessionGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.device2.DateFormatter;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;

import app.valrovo.ValroVoUtils2;
import app.valrovo.WifiSessionStore;

public final class WifiSessionsHandler {
    public final Context context;
    public final WifiManager wifiManager;
    public final WifiSessionStore sessionStore;

    public WifiSessionsHandler(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.sessionStore = new WifiSessionStore(context);
    }

    /**
     * Returns the flat session list, newest first, together with per-day groups.
     */
    public final Pair<List<DnsSession>, List<SessionGroup>> loadSessions() {
        List<SessionGroup> sessionGroups = new ArrayList<>();
        Context context = sessionStore.context;
        Uri wifiSessionsUri = ValroVoUtils2.isUserUnlocked(context)
                ? ProviderUris.WIFI_SESSIONS
                : ProviderUris.SHADOW_WIFI_SESSIONS;
        ArrayList<DnsSession> sessions = new ArrayList<>();
        // sessions of the last seven days, counted from the start of today
        String timeThreshold = Long.toString(DateFormatter.getStartTime(Calendar.getInstance(),
                System.currentTimeMillis(), 24) - TimeUnit.DAYS.toMillis(7L));
        // Sorting by start time descending lets the grouping below treat each change of date as a
        // new group.
        Cursor cursor = context.getContentResolver().query(
                wifiSessionsUri,
                null,
                "session_start_time>=?",
                new String[]{timeThreshold},
                "session_start_time DESC"
        );
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    // Flag columns are stored as integers where 1 means true, and location_info is
                    // JSON parsed by GeoLocation.fromJson.
                    String locationInfo = cursor.getString(cursor.getColumnIndex("location_info"));
                    String bssid = cursor.getString(cursor.getColumnIndex("bssid"));
                    String ssid = cursor.getString(cursor.getColumnIndex("ssid"));
                    int securityType = cursor.getInt(cursor.getColumnIndex("security_type"));
                    long start = cursor.getLong(cursor.getColumnIndex("session_start_time"));
                    long end = cursor.getLong(cursor.getColumnIndex("session_end_time"));
                    boolean vpnConnected = cursor.getInt(cursor.getColumnIndex("is_vpn_connected")) == 1;
                    int vpnTriggerMethod = cursor.getInt(cursor.getColumnIndex("vpn_trigger_method"));
                    boolean privateDnsOn = cursor.getInt(cursor.getColumnIndex("is_private_dns_on")) == 1;
                    boolean publicLocation = cursor.getInt(cursor.getColumnIndex("is_public_location")) == 1;
                    String locationArea = cursor.getString(cursor.getColumnIndex("location_area"));
                    GeoLocation location = GeoLocation.fromJson(locationInfo);
                    sessions.add(new DnsSession(bssid, ssid, securityType, start, end, vpnConnected, vpnTriggerMethod, privateDnsOn, publicLocation, locationArea, location));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Throwable error) {
            // On failure the cursor is closed before the error is rethrown. A failure while
            // closing is attached as suppressed, so the first error is kept.
            try {
                cursor.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        if (cursor != null) {
            cursor.close();
        }
        // Sessions are newest first, so one pass that opens a group whenever the MM/dd/yyyy key
        // changes yields one group per calendar day. Each group's startTime is that day's latest
        // start. Starts at 03/02 18:00, 03/02 09:00 and 03/01 22:00 give a group of two and a
        // group of one.
        SessionGroup group = null;
        for (DnsSession session : sessions) {
            String format = DateFormatter.format("MM/dd/yyyy", session.startTime);
            if (group == null || !format.equals(group.dateKey)) {
                ArrayList<DnsSession> groupSessions = new ArrayList<>();
                long startTime = session.startTime;
                group = new SessionGroup();
                group.startTime = startTime;
                group.dateKey = format;
                group.sessions = groupSessions;
                groupSessions.add(session);
                sessionGroups.add(group);
            } else {
                group.sessions.add(session);
            }
        }
        return Pair.create(sessions, sessionGroups);
    }

    /**
     * Splits a still-open session at day boundaries so that no stored row spans more than one of
     * them. It returns true when it wrote anything, which tells the caller to reload the last
     * session. A null argument falls back to the last stored session.
     */
    public final boolean continueSession(DnsSession session) {
        Context context = this.context;
        if (!ValroVoUtils2.isServiceEnabled(context) || !SystemUtils.isAutoTimeEnabled(context)) {
            return false;
        }
        WifiSessionStore sessionStore = this.sessionStore;
        if (session == null) {
            session = sessionStore.getLastSession();
        }
        if (session != null) {
            long sessionStart = session.startTime;
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = DateFormatter.getStartTime(Calendar.getInstance(), sessionStart, 24);
            if (startTime < currentTimeMillis) {
                Logger.warn("WifiSessionsHandler: wifi is connected continuously from days ago");
                // Each pass closes the stored row at the boundary, reuses the same object as a new
                // open row starting there, and moves on to the next boundary. When the first two
                // boundaries both lie before now, two rows are closed and the open row starts at
                // the second boundary.
                while (startTime < currentTimeMillis) {
                    sessionStore.endSession(session, startTime);
                    session.startTime = startTime;
                    session.endTime = 0L;
                    sessionStore.saveSession(session);
                    startTime = DateFormatter.getStartTime(Calendar.getInstance(), startTime, 24);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * With the service off or automatic time disabled, the last session is deleted rather than
     * ended. On connect, the existing session is kept when the new one has the same key and
     * security type. Otherwise the old session is ended now and the new one is saved.
     */
    public final void onWifiStateChanged(boolean connected) {
        WifiSessionStore sessionStore = this.sessionStore;
        DnsSession session = sessionStore.getLastSession();
        Context context = this.context;
        if (!ValroVoUtils2.isServiceEnabled(context) || !SystemUtils.isAutoTimeEnabled(context)) {
            if (session != null) {
                sessionStore.deleteSession(session);
            }
            return;
        }
        if (continueSession(session)) {
            session = sessionStore.getLastSession();
        }
        // These nested checks reduce to two cases: a disconnect ends any existing session and
        // returns, and a connect falls through whether or not a session exists.
        if (session == null || !connected) {
            if (!connected || session != null) {
                if (!connected && session != null) {
                    sessionStore.endSession(session, System.currentTimeMillis());
                }
                return;
            }
        }
        DnsSession wifiSession = createSession(null);
        if (wifiSession == null) {
            return;
        }
        if (session != null && Objects.equals(wifiSession.getKey(), session.getKey()) && wifiSession.securityType == session.securityType) {
            return;
        }
        if (session != null) {
            sessionStore.endSession(session, System.currentTimeMillis());
        }
        sessionStore.saveSession(wifiSession);
    }

    /**
     * Treats an empty or unqueryable sessions table as a fresh connect, but only while the active
     * network is Wi-Fi.
     */
    public final void ensureSessionsTable() {
        if (!NetworkUtils.isActiveNetworkWifi(context)) {
            return;
        }
        Context context = sessionStore.context;
        Uri wifiSessionsUri = ValroVoUtils2.isUserUnlocked(context)
                ? ProviderUris.WIFI_SESSIONS
                : ProviderUris.SHADOW_WIFI_SESSIONS;
        Cursor cursor = context.getContentResolver().query(wifiSessionsUri, null, null, null, null);
        boolean noSessions;
        try {
            noSessions = cursor == null || cursor.getCount() <= 0;
        } catch (Throwable error) {
            try {
                cursor.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (noSessions) {
            onWifiStateChanged(true);
        }
    }

    /**
     * Returns null when there is no WifiManager or connection info, and every caller then saves
     * nothing. The new session starts now, is open, and has VPN off; an unknown security type (-1)
     * is stored as 0.
     */
    public final DnsSession createSession(DnsSession oldSession) {
        WifiInfo connectionInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        DnsSession session = new DnsSession();
        session.bssid = "";
        session.ssid = "";
        session.securityType = -1;
        session.startTime = 0;
        session.endTime = 0;
        session.vpnConnected = false;
        session.vpnTriggerMethod = 0;
        session.privateDnsOn = false;
        session.publicLocation = false;
        session.locationArea = "";
        session.bssid = connectionInfo.getBSSID();
        session.ssid = connectionInfo.getSSID();
        int wifiSecurityType = NetworkUtils.getWifiSecurityType(context, wifiManager, connectionInfo);
        if (wifiSecurityType == -1) {
            wifiSecurityType = 0;
        }
        session.securityType = wifiSecurityType;
        session.startTime = System.currentTimeMillis();
        session.endTime = 0;
        // Location fields carry over only for the same network key and security type. A new empty
        // GeoLocation is used when the old one is null.
        if (oldSession != null
                && Objects.equals(session.getKey(), oldSession.getKey())
                && session.securityType == oldSession.securityType) {
            session.publicLocation = oldSession.publicLocation;
            GeoLocation geoLocation = oldSession.geoLocation;
            if (geoLocation == null) {
                geoLocation = new GeoLocation();
            }
            session.geoLocation = geoLocation;
            session.locationArea = oldSession.locationArea;
        }
        return session;
    }

    /**
     * With the service off or automatic time disabled, only a session that had the VPN connected
     * is deleted.
     */
    public final void onVpnStateChanged(int triggerMethod, boolean connected) {
        WifiSessionStore sessionStore = this.sessionStore;
        DnsSession session = sessionStore.getLastSession();
        Context context = this.context;
        if (!ValroVoUtils2.isServiceEnabled(context) || !SystemUtils.isAutoTimeEnabled(context)) {
            if (session != null && session.vpnConnected) {
                sessionStore.deleteSession(session);
            }
            return;
        }
        if (continueSession(session)) {
            session = sessionStore.getLastSession();
        }
        // On connect with no session, a new VPN-flagged session is saved. A session already
        // flagged as VPN-connected is left unchanged.
        if (connected) {
            if (session == null) {
                DnsSession wifiSession = createSession(null);
                if (wifiSession == null) {
                    return;
                }
                wifiSession.vpnConnected = true;
                wifiSession.vpnTriggerMethod = triggerMethod;
                sessionStore.saveSession(wifiSession);
                return;
            }
            if (!session.vpnConnected) {
                // A non-VPN session at least a minute old is ended and followed by a VPN-flagged
                // one that keeps its location fields. A session 30000 ms old is under the 60000 ms
                // limit, so it is updated in place instead.
                long toMillis = TimeUnit.MINUTES.toMillis(1L);
                long currentTimeMillis = System.currentTimeMillis();
                long diff = currentTimeMillis - session.startTime;
                if (toMillis <= diff) {
                    sessionStore.endSession(session, System.currentTimeMillis());
                    DnsSession newSession = createSession(session);
                    if (newSession == null) {
                        return;
                    }
                    newSession.vpnConnected = true;
                    newSession.vpnTriggerMethod = triggerMethod;
                    sessionStore.saveSession(newSession);
                } else {
                    // a session younger than a minute is marked as VPN-connected in place
                    String[] selectionArgs = new String[3];
                    String key = session.getKey();
                    String startTimeText = Long.toString(session.startTime);
                    // The row is matched by bssid, network key and start time as text.
                    selectionArgs[0] = session.bssid;
                    selectionArgs[1] = key;
                    selectionArgs[2] = startTimeText;
                    ContentValues values = new ContentValues();
                    values.put("is_vpn_connected", true);
                    values.put("vpn_trigger_method", triggerMethod);
                    sessionStore.updateSession(values, selectionArgs);
                }
            }
        } else {
            if (session == null) {
                return;
            }
            // On disconnect only a VPN-flagged session is ended. If Wi-Fi is still active, a
            // non-VPN session for the same network replaces it and inherits its location through
            // createSession.
            if (session.vpnConnected) {
                sessionStore.endSession(session, System.currentTimeMillis());
                if (NetworkUtils.isActiveNetworkWifi(context)) {
                    DnsSession wifiSession2 = createSession(session);
                    if (wifiSession2 == null) {
                        return;
                    }
                    sessionStore.saveSession(wifiSession2);
                }
            }
        }
    }
}
