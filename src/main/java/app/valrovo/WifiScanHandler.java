/*
 * Runs a Wi-Fi protection job on a Looper thread, routing message codes to a service-token check,
 * a location request, an access-point scan and job finish. A successful token check resets
 * retryCount and queues a location request. The scan, run on MSG_START, classifies the connected
 * Wi-Fi. It uses stored trusted networks, the VPN profile's public SSID list, a content-provider
 * cache of place results and a remote place search. Depending on the outcome it connects the VPN,
 * enables private DNS or shows a failure notification. retryCount, cancelled and the location
 * manager and listener pair are state shared across these steps, and each retry is a delayed
 * message whose delay grows with retryCount.
 */
package app.valrovo;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.fast.common.WifiAccessPointScanJobService;
import com.samsung.android.fast.model.response.SamsungPlaceKey;
import com.samsung.android.fast.model.response.SamsungPlaceSearch;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.location.SemLocationManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsTracker;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import session.DnsSession;
import app.fastapi.ApiKeyException;
import app.fastapi.FastApi;
import app.fastapi.PlaceParseException;
import app.fastapi.ServerException;
import app.fastapi.ProfileSyncWorker;
import app.host.ComponentHost;
import logging.Logger;
import app.notification.DeveloperReset;
import app.protection.ProtectionMode;
import app.protection.ProtectionType;
import state.WifiStatus;
import app.util.CommonUtils;
import valrovo.Durations;
import valrovo.GeoLocation;
import valrovo.ProviderUris;
import valrovo.TrustedDevice;
import valrovo.ValroVoUtils;
import valrovo.VpnProfile;

public final class WifiScanHandler extends Handler {
    /**
     * Read before each scheduling step; once set, none of the schedule methods queue anything and
     * a running scan finishes instead of retrying.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Passed to finishJob whenever MSG_FINISH or MSG_DESTROY is handled.
     */
    public final WifiAccessPointScanJobService jobService;
    /**
     * Supplies the handler on which the location timeout is posted.
     */
    public final WifiAccessPointScanJobService scanService;
    /**
     * Used as the Context for system services, settings, stores and network calls throughout.
     */
    public final WifiAccessPointScanJobService appContext;

    public final ValroVoSettings settings;
    /**
     * Fetched lazily by the scan's Wi-Fi check and kept for later attempts.
     */
    public WifiManager wifiManager;
    /**
     * Set together with locationListener in handleRequestLocationUpdate and cleared together with
     * it by stopLocationUpdates.
     */
    public SemLocationManager locationManager = null;
    public WaiterLocationListener locationListener = null;
    /**
     * Read by the trusted-range test, the 30 m cache lookup and the place search; this class never
     * assigns it.
     */
    public GeoLocation lastLocation;

    public boolean started = false;
    /**
     * Counts attempts of whichever retry loop is running; the service check resets it to 0 on
     * success, and both the scan and the check scale their retry delay by it.
     */
    public int retryCount = 0;

    /**
     * Holds the place-result records: its target's content resolver reads and writes them, and it
     * raises counts and trims history.
     */
    public final ComponentHost placeCache;

    /**
     * MSG_DESTROY and MSG_FINISH are handled identically; codes outside 1 to 5 fall through the
     * switch and are ignored.
     */
    private static final int MSG_START = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_DESTROY = 3;
    private static final int MSG_CHECK_SERVICE = 4;
    private static final int MSG_START_LOCATION_REQUEST = 5;

    public WifiScanHandler(WifiAccessPointScanJobService scanServiceRef, final WifiAccessPointScanJobService context,
                           final WifiAccessPointScanJobService service, Looper looper) {
        // Binds the handler to the given looper; settings and placeCache are built from context,
        // the second argument.
        super(looper);
        this.scanService = scanServiceRef;
        this.appContext = context;
        this.jobService = service;
        this.settings = new ValroVoSettings(context);
        this.placeCache = new ComponentHost(12, context);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                handleCommandAccessPointScan();
                break;

            case MSG_DESTROY: {
                stopLocationUpdates();
                WifiAccessPointScanJobService.finishJob(jobService);
                break;
            }

            case MSG_FINISH: {
                stopLocationUpdates();
                WifiAccessPointScanJobService.finishJob(jobService);
                break;
            }

            case MSG_CHECK_SERVICE: {
                handleCommandServiceCheck();
                break;
            }

            case MSG_START_LOCATION_REQUEST: {
                handleRequestLocationUpdate();
                break;
            }
        }
    }

    /**
     * Registers one location listener and arms a 20 000 ms timeout Runnable that the listener also
     * receives.
     */
    private void handleRequestLocationUpdate() {
        if (locationManager == null) {
            // The manager is looked up by the "sec_location" service name and cached; a null
            // result leaves only a warning.
            locationManager = (SemLocationManager) appContext.getSystemService("sec_location");
        }

        if (locationManager != null) {
            // Timeout Runnable built with this handler; the listener and the delayed post share
            // this one instance.
            androidx.activity.k_2 timeout = new androidx.activity.k_2(26, this);
            locationListener = new WaiterLocationListener(this, timeout);
            try {
                locationManager.requestLocationUpdates(true, locationListener);
                // The timeout goes through the handler returned for scanService, and is only
                // posted if the registration call did not throw.
                WifiAccessPointScanJobService.getScanHandler(scanService).postDelayed(timeout, 20000L);
            } catch (SecurityException security) {
                // The SecurityException is logged and swallowed; locationListener is already
                // assigned, so stopLocationUpdates will still try to remove it.
                Logger.warn("fail to request sem location update, ignore");
                security.printStackTrace();
            }
        } else {
            Logger.warn("WifiAccessPointScan: No location manager");
        }
    }

    public final void stopLocationUpdates() {
        // Both must be set; clearing locationManager too means the next request fetches the
        // service again.
        if (locationManager != null && locationListener != null) {
            locationManager.removeLocationUpdates(locationListener);
            locationListener = null;
            locationManager = null;
            Logger.info("LocationService onDestroy");
        }
    }

    /**
     * Performs one scan attempt: decides a result code, acts on it, then either finishes or queues
     * the next attempt.
     */
    private void handleCommandAccessPointScan() {
        final VpnStatusStore vpnStatusStore = new VpnStatusStore(appContext);

        // Scanning only proceeds with internet available, no VPN established and a stored VPN
        // status other than "started"; otherwise the job finishes at once.
        if (NetworkUtils.isInternetAvailable(appContext, false) &&
                !ValroVoUtils.isValroVoVpnEstablished(appContext) &&
                !vpnStatusStore.getStatus().equals("started")) {

            // A previously canceled VPN is reconnected with its last trigger method, 1 or 2, when
            // quota status is not 3; that replaces the scan entirely.
            if (vpnStatusStore.getStatus().equals("canceled") &&
                    (ValroVoUtils2.getQuotaStatus(appContext) != 3)) {

                int triggerMethod = settings.getVpnLatestTriggerMethod();
                if (triggerMethod == 2 || triggerMethod == 1) {
                    ValroVoUtils.connectVpn(appContext, triggerMethod);
                    scheduleScanFinish();
                    return;
                }
            }

            if (cancelled.get()) {
                scheduleScanFinish();

            } else {
                int result;
                // Incremented before the test, so attempts 1, 2 and 3 run and the fourth call
                // finishes: retryCount goes 1, 2, 3, then 4 > 3.
                retryCount++;
                if (retryCount > 3) {
                    Logger.info("handleCommandAPScan: finished");
                    scheduleScanFinish();
                } else {
                    final GeoLocation lastLoc = lastLocation;
                    WifiManager systemService = (WifiManager) appContext.getSystemService("wifi");
                    WifiInfo connectionInfo = systemService != null ? systemService.getConnectionInfo() : null;
                    boolean trusted = false;
                    // Looks up stored entries for the connected SSID; the first trusted entry
                    // passing the range test sets trusted, which outranks every later check.
                    if (connectionInfo != null) {
                        ArrayList entries = new WifiSessionStore(appContext).findTrustedNetworksBySsid(connectionInfo.getSSID());
                        if (entries != null) {
                            for (TrustedDevice entry : (ArrayList<TrustedDevice>) entries) {
                                entry.location.toJsonString();
                                if (entry.trusted) {
                                    GeoLocation entryLocation = entry.location;
                                    // An entry saved with a location only counts within 1 km of it
                                    if (entryLocation.isValid() &&
                                            !entryLocation.isWithinRange(lastLoc.location, 1000.0f)) {
                                        continue;
                                    }
                                    Logger.debug("WifiAccessPointManager: this is trustedWifi");
                                    trusted = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Results are chosen in priority order: trusted gives 3, DNS auto protection
                    // 0, missing Wi-Fi details -30, security type 0 or 1 gives 1, then public
                    // SSID, cache and place search.
                    if (trusted) {
                        result = 3;
                    } else if (ValroVoUtils2.isDnsAutoProtection(appContext)) {
                        result = 0;
                    } else {
                        if (wifiManager == null) {
                            wifiManager = (WifiManager) appContext.getSystemService("wifi");
                        }
                        WifiInfo wifi = wifiManager != null ? wifiManager.getConnectionInfo() : null;

                        // -30 when the cached WifiManager gives no connection info or the info
                        // lacks a BSSID or SSID.
                        if (wifi == null ||
                                (wifi.getBSSID() == null) ||
                                (wifi.getSSID() == null)) {
                            result = -30;
                        } else {
                            int securityType = NetworkUtils.getWifiSecurityType(appContext, null, null);
                            // Security types 0 and 1 give result 1 before the VPN profile is even
                            // loaded.
                            if (securityType == 0 || securityType == 1) {
                                result = 1;
                            } else {
                                VpnProfile vpnProfile = VpnProfile.load(settings);
                                String ssid = wifi.getSSID();
                                String name = "";
                                boolean matchedPublicSsid = false;
                                // The SSID is lowercased and stripped of spaces, then tested for
                                // containing each list entry; e.g. "Free Airport WiFi" becomes
                                // "freeairportwifi", which contains an entry "airportwifi". Only
                                // the first matching entry is considered, and it counts only when
                                // publicSsidVersion differs from ZERO_VERSION; otherwise the cache
                                // and search below still run.
                                if (vpnProfile.publicSsid != null && !vpnProfile.publicSsid.isEmpty() &&
                                        !TextUtils.isEmpty(ssid)) {
                                    String logSsid = ssid.toLowerCase().replace(" ", "");
                                    Iterator iterator = vpnProfile.publicSsid.iterator();
                                    while (iterator.hasNext()) {
                                        if (logSsid.contains((String) iterator.next())) {
                                            Logger.debug("ssid = " + logSsid);
                                            AnalyticsTracker.trackEvent(35, 182);
                                            matchedPublicSsid = !vpnProfile.publicSsidVersion.equals(VpnProfile.ZERO_VERSION);
                                            break;
                                        }
                                    }
                                }

                                if (matchedPublicSsid) {
                                    result = 2;
                                } else {
                                    // Reuse a stored place result recorded near the current location
                                    ComponentHost comp2 = this.placeCache;
                                    // Rows come back most-used first, then newest, so the first
                                    // row within 30 m of lastLocation is reused; its count is
                                    // raised by one and its stored result becomes this attempt's
                                    // result.
                                    Location location = lastLocation.location;
                                    Cursor cursor = ((WifiAccessPointScanJobService) comp2.target).getContentResolver().query(
                                            ProviderUris.FOURSQUARE_SEARCHES,
                                            null, null, null, "count DESC, time DESC");
                                    Integer moved;
                                    if (cursor != null) {
                                        moved = null;
                                        try {
                                            if (cursor.moveToFirst()) {
                                                while (true) {
                                                    String loc = cursor.getString(cursor.getColumnIndex("location"));
                                                    GeoLocation gl = GeoLocation.fromJson(loc);
                                                    if (gl.isWithinRange(location, 30.0f)) {
                                                        int handle = cursor.getInt(cursor.getColumnIndex("_id"));
                                                        int count = cursor.getInt(cursor.getColumnIndex("count"));
                                                        comp2.updateScanRecord(handle, count + 1);
                                                        moved = cursor.getInt(cursor.getColumnIndex("result"));
                                                        break;
                                                    }
                                                    if (!cursor.moveToNext()) break;
                                                }
                                            }
                                        } catch (Throwable th) {
                                            // On any exception the cursor is closed, a close
                                            // failure is attached as suppressed, and the original
                                            // is rethrown; the normal path closes it after the
                                            // loop.
                                            try {
                                                cursor.close();
                                            } catch (Throwable th2) {
                                                th.addSuppressed(th2);
                                            }
                                            throw th;
                                        }
                                        cursor.close();
                                    } else {
                                        moved = null;
                                    }
                                    if (moved != null) {
                                        Logger.info("startLocationScan: cache result: " + moved);
                                        result = moved;
                                    } else {
                                        GeoLocation placeLocation;
                                        // The remote search runs only with Wi-Fi auto protection
                                        // on, all location permissions granted, location enabled
                                        // and a known lastLocation; failing any of these yields 0.
                                        if (ValroVoUtils2.isWifiAutoProtection(appContext) &&
                                                ValroVoUtils.hasAllPermissions(appContext, ValroVoUtils.locationPermissions) &&
                                                SystemUtils.isLocationEnabled(appContext) &&
                                                (placeLocation = lastLocation) != null) {
                                            FastApi fastApi = new FastApi(appContext);
                                            boolean placeToken = false;
                                            // res stays -1 unless parsing completes or the key
                                            // refresh sets it; placeToken and name also feed the
                                            // search object built afterwards.
                                            int res = -1;
                                            String categoryName = null;

                                            try {
                                                String responseSearch = fastApi.searchSamsungPlaces(placeLocation);
                                                if (responseSearch != null) {
                                                    JSONObject json = new JSONObject(responseSearch);
                                                    JSONArray results = json.getJSONArray("results");

                                                    // A result counts when it has a category, lies
                                                    // within 30 m after truncating distance to int, and
                                                    // its category id is not a known SKU. The nearest
                                                    // such result sets name and categoryName, and ties
                                                    // go to the later one. E.g. distances 12.7, 25 and
                                                    // 40 give 12, 25 and 40: the first two count and 12
                                                    // wins.
                                                    int minDist = 99999;
                                                    for (int i = 0; i < results.length(); i++) {
                                                        String name2 = results.getJSONObject(i).getString("name");
                                                        String dist = results.getJSONObject(i).getString("distance");
                                                        JSONArray cats = results.getJSONObject(i).getJSONArray("categories");
                                                        if (cats.length() != 0) {
                                                            String catName = cats.getJSONObject(0).getString("name");
                                                            String categoryId = cats.getJSONObject(0).getString("id");
                                                            int dVal = (int) Double.parseDouble(dist);
                                                            if (dVal <= 30 && !ValroVoUtils2.isKnownSku(categoryId)) {
                                                                if (dVal <= minDist) {
                                                                    minDist = dVal;
                                                                    categoryName = catName;
                                                                    name = name2;
                                                                }
                                                                placeToken = true;
                                                            }
                                                        }
                                                    }
                                                }

                                                // 2 when at least one place counted, otherwise 0;
                                                // only reached if nothing above threw.
                                                if (!placeToken) {
                                                    res = 0;
                                                } else {
                                                    res = 2;
                                                    AnalyticsTracker.trackEventWithDetail(169, categoryName);
                                                }
                                            } catch (JSONException e) {
                                                // Parse failures leave res at -1; if the exception
                                                // came mid-loop, placeToken may already be true.
                                                Logger.error("startScanJobService: SamsungPlace parsing failed: Json Exception");
                                            } catch (NullPointerException e) {
                                                Logger.error("startScanJobService: SamsungPlace parsing failed: NullPointerException");
                                            } catch (NumberFormatException e) {
                                                Logger.error("startScanJobService: SamsungPlace parsing failed: Could not parse");
                                            } catch (PlaceParseException placeException) {
                                                // The place key was rejected: refresh it, the search itself is not repeated
                                                FastApi keyApi = new FastApi(appContext);
                                                ValroVoSettings st = new ValroVoSettings(appContext);
                                                SamsungPlaceKey samsungPlaceKey = SamsungPlaceKey.getInstance(st);
                                                ServiceToken serviceToken = ServiceToken.getInstance(st);
                                                int rc;
                                                // Only the caller that gets the key's write lock
                                                // fetches a new key; rc starts at -28, so an
                                                // ApiKeyException keeps -28. Without the lock, rc is
                                                // 0 when a client id exists and -1 otherwise.
                                                if (samsungPlaceKey.writeLock()) {
                                                    rc = -28;
                                                    try {
                                                        // The same random nonce goes into the key request
                                                        // and then into updateApiKey with the response.
                                                        String nonce = SystemUtils.generateRandomHex();
                                                        String firstToken = serviceToken.getServiceToken();
                                                        String secondSignature = serviceToken.getServiceTokenSecret();
                                                        String response3 = keyApi.getSamsungPlace(System.currentTimeMillis(), firstToken, secondSignature, nonce);
                                                        if (response3 != null) {
                                                            String apiKey = samsungPlaceKey.updateApiKey(new CipherHelper(), nonce, response3);
                                                            if (apiKey != null) {
                                                                st.setSamsungPlaceClientApiKey(apiKey);
                                                                rc = 0;
                                                            } else {
                                                                rc = -1;
                                                            }
                                                        } else {
                                                            rc = -1;
                                                        }
                                                    } catch (ServerException e) {
                                                        // An unauthorized response triggers a service-token
                                                        // refresh; a successful refresh is still mapped to
                                                        // -1 so this attempt is retried rather than counted
                                                        // as done.
                                                        Logger.error("startScanJobService: getSamsungPlaceApiKey UnAuthorized Exception");
                                                        rc = CommonUtils.updateServiceToken(appContext, "startScanJobService");
                                                        if (rc == 0) {
                                                            rc = -1;
                                                        }
                                                    } catch (ApiKeyException e) {
                                                    } catch (JSONException e) {
                                                        Logger.error("startScanJobService: getSamsungPlaceApiKey Json Exception");
                                                        rc = -1;
                                                    }
                                                    samsungPlaceKey.writeUnlock();
                                                } else if (samsungPlaceKey.getClientId() == null) {
                                                    rc = -1;
                                                } else {
                                                    rc = 0;
                                                }
                                                // A refresh ending in 0 becomes -1, which is not a
                                                // stopping code below, so the search runs again on
                                                // the next attempt with the new key; any other rc
                                                // passes through, e.g. -28 stops the retries.
                                                res = (rc == 0 ? -1 : rc);
                                            } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
                                                Logger.error("startScanJobService: SamsungPlace parsing failed: Could not encode");
                                            }

                                            // The final result comes from getResult on this
                                            // object, not from res directly.
                                            SamsungPlaceSearch result2 = new SamsungPlaceSearch(res, placeToken, name, placeLocation);
                                            result = result2.getResult();
                                            AnalyticsTracker.trackEventWithValue(35, 181, result);
                                            // Only outcomes 2 and 0 are cached, as a new row with
                                            // count 1 and the current time. History is trimmed
                                            // after a successful insert, and an
                                            // IllegalArgumentException from insert leaves the
                                            // result uncached.
                                            if (result == 2 || result == 0) {
                                                ComponentHost comp = this.placeCache;
                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put("location", result2.getSemLocation().toJsonString());
                                                contentValues.put("result", result2.getResult());
                                                contentValues.put("time", System.currentTimeMillis());
                                                contentValues.put("count", 1);

                                                try {
                                                    if (((WifiAccessPointScanJobService) comp.target).getContentResolver().insert(
                                                            ProviderUris.FOURSQUARE_SEARCHES, contentValues) != null) {
                                                        comp.trimScanHistory();
                                                    }
                                                } catch (IllegalArgumentException e) {
                                                }
                                            }

                                            WifiSessionStore sessionStore = new WifiSessionStore(appContext);
                                            DnsSession dnsSession = sessionStore.getLastSession();
                                            // Tags the most recent session, matched by BSSID, SSID
                                            // and timestamp, with the place outcome.
                                            if (dnsSession != null) {
                                                String[] where = new String[] {dnsSession.getBssid(), dnsSession.ssid,
                                                        Long.toString(dnsSession.startTime)};
                                                ContentValues values = new ContentValues();
                                                values.put("is_public_location",
                                                        Boolean.valueOf(result2.isPublicLocation()));
                                                values.put("location_area", result2.getLocationArea());
                                                values.put("location_info", result2.getSemLocation().toJsonString());
                                                sessionStore.updateSession(values, where);
                                            }
                                        } else {
                                            result = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Logger.info("handleCommandAPScan: scan result #" + retryCount + " = " + result);
                    // Only results not handled below lead to another scan attempt
                    boolean reschedule = true;
                    // -36, -33, -28 and -21 stop with a failure notification carrying the code. 1
                    // and 2 stop and, with Wi-Fi auto protection on, connect the VPN with trigger
                    // 3, or try private DNS when quota status is 3. 0 stops and tries private DNS;
                    // 3 just stops.
                    if (result == -36 || result == -33 || result == -28 || result == -21 ||
                            result == 1 || result == 2) {
                        reschedule = false;
                        if (result != 2 && result != 1) {
                            new DeveloperReset(appContext, settings).showNotification("failed", Integer.toString(result));
                        } else {
                            if (ValroVoUtils2.isWifiAutoProtection(appContext)) {
                                AnalyticsTracker.trackEvent(35, (result == 2) ? 168 : 167);

                                if (ValroVoUtils2.getQuotaStatus(appContext) != 3) {
                                    Logger.info("Scan AP completed, try to connect VPN");
                                    ValroVoUtils.connectVpn(appContext, 3);
                                } else {
                                    startPrivateDns();
                                }
                            }
                        }

                    } else if (result == 0) {
                        reschedule = false;
                        startPrivateDns();

                    } else if (result == 3) {
                        reschedule = false;
                    }

                    if (cancelled.get() || !reschedule) {
                        scheduleScanFinish();

                    } else if (getLooper().getThread().isAlive() && !cancelled.get()) {
                        // Any other code, such as -30 or -1, queues another MSG_START after
                        // SECOND_MILLIS times retryCount, so the wait after attempt 2 is twice
                        // that after attempt 1; nothing is queued once the looper thread has died.
                        Message msg = Message.obtain();
                        msg.what = MSG_START;
                        sendMessageDelayed(msg, Durations.SECOND_MILLIS * retryCount);
                    }
                }
            }
        } else {
            scheduleScanFinish();
        }
    }

    /**
     * Enables private DNS only in auto mode with adaptive or DNS protection, private DNS available
     * and isPrivateDnsManagedBySwifi false; otherwise does nothing.
     */
    public final void startPrivateDns() {
        final WifiAccessPointScanJobService app = this.appContext;
        ValroVoSettings sw = new ValroVoSettings(app);
        if (sw.getValroVoMode() == ProtectionMode.MODE_AUTO) {
            ProtectionType type = ProtectionType.fromValue(sw.getProtectionLevel());
            if ((type == ProtectionType.ADAPTIVE_PROTECTION || type == ProtectionType.DNS_PROTECTION) &&
                    ValroVoUtils.isPrivateDnsAvailable(app) &&
                    !ValroVoUtils.isPrivateDnsManagedBySwifi(app)) {
                Logger.info("WifiAccessPointScan: startPrivateDns");
                // Status and the "started" notification are set before the token checks, so they
                // appear even if those checks fail.
                settings.setWifiStatus(WifiStatus.CONNECTING_DNS_SECURE);
                DeveloperReset report = new DeveloperReset(app, settings);
                report.showNotification("started", "");

                ProfileSyncWorker updateWorker = new ProfileSyncWorker(app);
                ValroVoSettings sw2 = new ValroVoSettings(app);
                // The status comes from the announcement check. When it is 0, the service token is
                // refreshed if consent is 0 with no stored token, or if the attestation_timestamp
                // setting lies in the past.
                int status = CommonUtils.checkAnnouncement(app, updateWorker, sw2, SamsungAccountHelper.getInstance());
                if (status == 0) {
                    if ((SamsungAccountHelper.getInstance().checkConsent(app) == 0 && ServiceToken.getInstance(sw2).getServiceToken() == null)
                            || System.currentTimeMillis() > sw2.getLong("attestation_timestamp")) {
                        status = CommonUtils.updateServiceToken(app, "checkConsentAndToken");
                    }
                }

                // -6 is treated like 0, so private DNS is still switched on; any other non-zero
                // status switches it off and shows a failure with the code.
                if (status != 0 && status != -6) {
                    ValroVoUtils.setPrivateDns(app, false);
                    report.showNotification("failed", Integer.toString(status));
                } else if (!ValroVoUtils.setPrivateDns(app, true)) {
                    report.showNotification("completed", Integer.toString(status));
                }
            }
        }
    }

    /**
     * Refreshes the service token. On success, retryCount returns to 0 and a location request
     * follows, provided background location permission is granted and location is on.
     */
    private void handleCommandServiceCheck() {
        int result;
        final WifiAccessPointScanJobService context = this.appContext;
        if (this.cancelled.get()) {
            scheduleScanFinish();
        } else {
            result = CommonUtils.updateServiceToken(context, "handleCommandServiceCheck");
            if (result == 0) {
                retryCount = 0;
                if (!ValroVoUtils.hasBackgroundLocationPermission(context) ||
                        !SystemUtils.isLocationEnabled(context)) {
                    scheduleScanFinish();
                } else {
                    scheduleLocationRequest();
                }

            } else {
                retryCount++;
                // After the third consecutive failure retryCount is 3 and the job finishes; codes
                // -28, -33, -21, -40 and -36 finish at once; any other code retries after
                // SECOND_MILLIS times retryCount.
                if (retryCount >= 3 || result == -28 || result == -33 || result == -21) {
                    scheduleScanFinish();
                } else if (result == -40 || result == -36) {
                    scheduleScanFinish();
                } else {
                    scheduleServiceCheck();
                }
            }
        }
    }

    /**
     * Sent to the front of the queue so it runs before waiting messages; with the looper thread
     * dead or the scan cancelled nothing is sent, so finishJob is not reached from here.
     */
    public final void scheduleScanFinish() {
        if (!getLooper().getThread().isAlive()) {
        } else if (this.cancelled.get()) {
        } else {
            Message msg = obtainMessage();
            msg.what = MSG_FINISH;
            sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * Delay grows with retryCount, e.g. after the second failure it is twice SECOND_MILLIS.
     */
    public final void scheduleServiceCheck() {
        if (!getLooper().getThread().isAlive()) {
        } else if (this.cancelled.get()) {
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_SERVICE;
            sendMessageDelayed(msg, Durations.SECOND_MILLIS * retryCount);
        }
    }

    public final void scheduleLocationRequest() {
        if (!getLooper().getThread().isAlive()) {
        } else if (this.cancelled.get()) {
        } else {
            // Removes any current listener first so an earlier one is not left registered; after a
            // successful service check retryCount is 0, so the request goes out with no delay.
            stopLocationUpdates();
            Message msg = obtainMessage();
            msg.what = MSG_START_LOCATION_REQUEST;
            sendMessageDelayed(msg, Durations.SECOND_MILLIS * retryCount);
        }
    }
}
