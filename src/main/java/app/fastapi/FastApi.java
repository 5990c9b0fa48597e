/*
 * Client for the profile server and for a place-search service. It sends JSON POSTs and GETs over
 * one shared HttpClient and turns HTTP status codes into typed exceptions and preference changes.
 * Each method reads httpClient.responseCode after its own request, so the status it acts on is
 * whatever that single client recorded last. fetchNonce supplies the 64-character nonce that
 * fetchToken puts into its attested payload. A successful fetchToken clears the suspension, leave
 * and country flags and resets stored plan usage, while 403, 429 and 451 replies can switch
 * protection to manual mode.
 */
package app.fastapi;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.util.CommonUtils;
import app.device.DeviceProperties;
import logging.Logger;
import app.protection.ProtectionMode;
import valrovo.CachedValue;
import valrovo.GeoLocation;
import valrovo.SamsungAccountToken;
import valrovo.Version;
import valrovo.VpnProfile;
import net.HttpClient;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import app.valrovo.HandlerRegistry;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.UnifiedAttestation;
import app.prefs.PreferenceHelper;

import com.samsung.android.fast.model.response.SamsungPlaceKey;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FastApi {
    public final Context context;
    public final String host;
    public final ValroVoSettings preferences;
    public final UnifiedAttestation attestor;
    /**
     * Supplies the user id, country code, access token and auth server URL read by fetchToken; it
     * is volatile so a reference reassigned on another thread is seen by the next read.
     */
    public volatile SamsungAccountToken tokenStore;
    public final HttpClient httpClient;
    public final String appVersion;

    public FastApi(Context context) {
        // The host for postJson, fetchNonce and the profile calls is chosen once per instance from
        // the staging-server check; the place search uses its own fixed host.
        this.host = NetworkUtils.isUsingStgServer(context) ? NetworkUtils.decodedSecondary : NetworkUtils.decodedPrimary;
        HttpClient httpClient = new HttpClient();
        // Until a request sets it, responseCode reads -3, which no status check in this class
        // matches, so it falls into the non-200 branches.
        httpClient.responseCode = -3;
        this.httpClient = httpClient;
        this.preferences = new ValroVoSettings(context);
        this.tokenStore = SamsungAccountToken.getInstance(this.preferences);
        this.attestor = UnifiedAttestation.getInstance(context);
        VpnProfile.load(this.preferences);
        // Version name of this package, sent as x-app-version on token requests and as the
        // app-version header of place searches.
        this.appVersion = SystemUtils.getPackageVersionName(context, context.getPackageName());
        this.context = context;
    }

    /**
     * Returns the raw response body or null, without checking the status, so callers must read
     * httpClient.responseCode straight after the call. An encoding failure returns null before any
     * request, and any exception while building or sending is logged and also yields null.
     */
    public final String postJson(String path, JSONObject json, HashMap<String, String> headers) {
        String url = NetworkUtils.serverUrl("https://" + this.host) + path;
        HttpClient httpClient = this.httpClient;
        String responseText = null;
        byte[] bytes;
        try {
            bytes = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return responseText;
        }
        try {
            HandlerRegistry request = new HandlerRegistry(10);
            request.setUrl(url);
            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
            // Content-Length counts UTF-8 bytes, not characters: the body {"a":"é"} is 9
            // characters but 10 bytes. Caller headers are added after these fixed ones.
            request.addHeader("Content-Length", Integer.toString(bytes.length));
            request.setMethod("POST");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            responseText = httpClient.post(request.build(), bytes);
        } catch (Exception e) {
            Logger.error("HttpClient: postJSON failed: " + e);
        }
        return responseText;
    }

    /**
     * Asks the server for a nonce and sends the given version as x-app-version. Returns null when
     * no body comes back, on any status other than 200 or 406, or when the nonce is not exactly 64
     * characters. A 406 throws ErrorResponseException, and a body without a "nonce" string makes
     * getString throw JSONException.
     */
    public final String fetchNonce(String appVersion) throws ErrorResponseException, JSONException {
        String url = NetworkUtils.serverUrl("https://" + this.host) + "/profile/v2/api/v2/ats/nonce";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-app-version", appVersion);
        HttpClient httpClient = this.httpClient;

        String responseText = httpClient.get(url, headers);
        if (responseText == null) {
            Logger.warn("FastApi: nonce: request error: " + httpClient.responseCode);
            return null;
        }

        // 406 is tested before the generic non-200 branch so that it surfaces as an exception
        // rather than a null.
        int responseCode = httpClient.responseCode;
        if (responseCode == 406) {
            throw new ErrorResponseException();
        }
        if (responseCode != 200) {
            Logger.warn("FastApi: nonce: request error: " + responseText);
            return null;
        }

        String nonce = new JSONObject(responseText).getString("nonce");
        if (nonce == null || nonce.isEmpty() || nonce.length() != 64) {
            Logger.error("FastApi: nonce: Invalid nonce");
            return null;
        }
        return nonce;
    }

    /**
     * Posts the auth JSON built from the user id, country code, expiry bound and access token. An
     * empty id or country throws ServerException before any request, and a missing auth JSON or OS
     * version returns null without sending. 503 marks the service unavailable and throws
     * ApiKeyException, 401 throws ServerException, and other non-200 codes return null.
     */
    public final String getSamsungPlace(long expirationTimebound, String userId, String countryCode, String accessToken)
            throws ApiKeyException, ServerException {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(countryCode)) {
            throw new ServerException();
        }

        JSONObject authJson = CommonUtils.buildAuthJson(userId, countryCode, expirationTimebound, accessToken);
        if (authJson == null) {
            return null;
        }

        HashMap<String, String> headers = new HashMap<>();
        String osVersion = SystemUtils.getOsVersion();
        if (osVersion == null) {
            return null;
        }
        headers.put("x-os-version", osVersion);

        String samsungPlaceInfo = this.postJson("/profile/v2/api/samsungplace", authJson, headers);
        int responseCode = this.httpClient.responseCode;
        if (responseCode != 200) {
            if (responseCode == 503) {
                this.preferences.setServiceAvailable(false);
                throw new ApiKeyException();
            } else if (responseCode == 401) {
                throw new ServerException();
            }
            return null;
        }
        return samsungPlaceInfo;
    }

    /**
     * Searches for nearby places around a location and signs the GET with HMAC-SHA256, keyed by
     * the stored client secret. A missing client id or secret throws PlaceParseException and an
     * invalid location returns null; both happen before any request is made.
     */
    public final String searchSamsungPlaces(GeoLocation geoLocation)
            throws PlaceParseException, UnsupportedEncodingException, InvalidKeyException,
                   NoSuchAlgorithmException {
        SamsungPlaceKey placeKey = SamsungPlaceKey.getInstance(this.preferences);
        String clientId = placeKey.getClientId();
        String clientSecret = placeKey.getClientSecret();
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
            throw new PlaceParseException();
        }

        double latitude = geoLocation.latitude;
        if (!geoLocation.isValid()) {
            // Records an analytics event and returns without sending a request.
            AnalyticsTracker.trackEvent(35, 180);
            return null;
        }

        // For latitude 37.5 and longitude 127.0 the path is
        // /v3/places/search?radius=30&limit=5&ll=37.5,127.0&categoryfilter=swifi&sort=DISTANCE,
        // and this whole path, query included, is what gets signed.
        String path = "/v3/places/search?radius=" + 30 + "&limit=" + 5
                + "&ll=" + geoLocation.latitude + "," + geoLocation.longitude
                + "&categoryfilter=swifi&sort=DISTANCE";

        String url = NetworkUtils.serverUrl("https://place.spcplatform.com") + path;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-samsung-place-appversion", this.appVersion);
        headers.put("x-samsung-place-devicemodel", DeviceProperties.getProperty("ro.product.model"));

        String deviceSw = DeviceProperties.getProperty("ro.build.version.incremental");
        // An empty build string becomes null. StringBuilder.append then writes the text "null"
        // into the signing string, while the header map holds the null itself.
        if (TextUtils.isEmpty(deviceSw)) {
            deviceSw = null;
        }
        headers.put("x-samsung-place-devicesw", deviceSw);
        headers.put("x-samsung-place-deviceos", SystemUtils.getOsVersion());

        // Uses English day and month names in UTC with a literal GMT suffix. The one formatted
        // string serves both in the signing string and as the date header, so the two always
        // agree.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH)
                .withZone(ZoneId.of("UTC"));
        String dateStr = formatter.format(Instant.now());

        // string signed with the client secret
        StringBuilder sb = new StringBuilder();
        // Signing string: one "name: value" line per signed header, separated by newlines with no
        // trailing newline. The lines must follow exactly the order listed in the headers
        // parameter of the Authorization header, so changing one without the other makes them
        // disagree.
        sb.append("@request-target: ").append("get ").append(path);
        sb.append("\n");
        sb.append("host: ").append("place.spcplatform.com");
        sb.append("\n");
        sb.append("date: ").append(dateStr);
        sb.append("\n");
        sb.append("x-samsung-place-appversion: ").append(headers.get("x-samsung-place-appversion"));
        sb.append("\n");
        sb.append("x-samsung-place-devicemodel: ").append(headers.get("x-samsung-place-devicemodel"));
        sb.append("\n");
        sb.append("x-samsung-place-devicesw: ").append(headers.get("x-samsung-place-devicesw"));
        sb.append("\n");
        sb.append("x-samsung-place-deviceos: ").append(headers.get("x-samsung-place-deviceos"));

        // The Base64 of the HMAC-SHA256 digest over the UTF-8 signing string, keyed by the UTF-8
        // client secret, becomes the signature field.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(clientSecret.getBytes("UTF-8"), "HmacSHA256"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes("UTF-8")));

        // date is added to the headers only after signing, with the same value that was signed.
        headers.put("date", dateStr);
        StringBuilder header = new StringBuilder();
        // Authorization takes the form hmac username="<client id>", algorithm="hmac-sha256",
        // headers="<signed names>", signature="<Base64>".
        header.append("hmac username=\"").append(clientId).append("\"");
        header.append(", algorithm=\"hmac-sha256\"");
        header.append(", headers=\"")
                .append("@request-target host date ")
                .append("x-samsung-place-appversion ")
                .append("x-samsung-place-devicemodel ")
                .append("x-samsung-place-devicesw ")
                .append("x-samsung-place-deviceos")
                .append("\"");
        header.append(", signature=\"").append(signature).append("\"");
        headers.put("Authorization", header.toString());

        HttpClient httpClient = this.httpClient;
        // No body returns null, 200 returns the body, 401 throws PlaceParseException, and any
        // other status returns null.
        String responseText = httpClient.get(url, headers);
        if (responseText == null) {
            Logger.warn("FastApi: getSamsungPlaceSearch: request error: " + httpClient.responseCode);
            return null;
        }
        if (httpClient.responseCode == 200) {
            return responseText;
        }
        Logger.warn("FastApi: getSamsungPlaceSearch: request error: " + responseText);
        if (httpClient.responseCode == 401) {
            throw new PlaceParseException();
        }
        return null;
    }

    /**
     * Requests a service token with the stored account fields, the nonce from fetchNonce,
     * attestation data and per-plan usage. All four account fields must be non-empty, or
     * ServerException is thrown before any request. A JSONException while building the payload
     * returns null.
     */
    public final String fetchToken(String nonce, CachedValue[] statuses)
            throws LastState, AttestationException, DependencyFailedException, UnsupportedCountryException,
                   AccessDeniedException, ApiKeyException, ServerException, UserSuspendedException {
        String userId = this.tokenStore.getUserId();
        String countryCode = this.tokenStore.getCountryCode();
        String accessToken = this.tokenStore.getAccessToken();
        String authServerUrl = this.tokenStore.getAuthServerUrl();
        boolean hasEmptyField = TextUtils.isEmpty(userId) || TextUtils.isEmpty(countryCode)
                || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(authServerUrl);
        if (hasEmptyField) {
            throw new ServerException();
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("sa_id", userId);
            payload.put("sa_cc", countryCode);
            payload.put("access_token", accessToken);
            payload.put("sa_url", authServerUrl);
            payload.put("nonce", nonce);

            long nowMillis = System.currentTimeMillis();
            // auth_type is 3 when the keystore key-type property contains "sakv2", otherwise 1.
            if (DeviceProperties.getProperty("ro.security.keystore.keytype").contains("sakv2")) {
                payload.put("auth_type", 3);
            } else {
                payload.put("auth_type", 1);
            }

            // putAttestationData returns -1 when it cannot add attestation for this nonce, which
            // aborts before any request; otherwise the elapsed attestation time is logged.
            if (CommonUtils.putAttestationData(this.attestor, nonce, payload) == -1) {
                throw new AttestationException();
            }
            Logger.info("FastApi: token: Attestation completed. operation time = "
                    + Long.toString(System.currentTimeMillis() - nowMillis) + " msec");

            JSONObject usedQuota = new JSONObject();
            // Each status adds plan<value>_used_quota and plan<value>_used_time, and its value
            // must be a String. With timestamp 0 and a count above 0, both are sent as 0: value
            // "2", count 5, timestamp 0 gives plan2_used_quota 0 and plan2_used_time 0, while
            // timestamp 1000 would send 5 and 1000.
            for (CachedValue status : statuses) {
                boolean n = status.timestamp == 0L && status.count > 0;
                Locale locale = Locale.ENGLISH;
                String prefix = "plan" + (String) status.value;
                usedQuota.put(prefix + "_used_quota", n ? 0 : status.count);
                usedQuota.put(prefix + "_used_time", n ? 0 : status.timestamp);
            }
            payload.put("used_quota", usedQuota);
        } catch (JSONException e) {
            return null;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-app-version", this.appVersion);

        String responseText = postJson("/profile/v2/api/v3/ats/servicetoken", payload, headers);
        HttpClient httpClient = this.httpClient;
        // Any non-200 status returns null unless one of the codes below throws. A 401 deletes the
        // attestation key before throwing ServerException.
        if (httpClient.responseCode != 200) {
            Logger.warn("FastApi: token: request error: " + httpClient.responseCode + ", " + responseText);

            int rc = this.httpClient.responseCode;
            if (rc == 503) {
                this.preferences.setServiceAvailable(false);
                throw new ApiKeyException();
            }
            if (rc == 424) {
                throw new DependencyFailedException();
            }
            if (rc == 401) {
                this.attestor.deleteKey();
                throw new ServerException();
            }
            // 403 reads error_code from the body. "01" records the suspension, switches to manual
            // mode and throws UserSuspendedException, and "02" throws AccessDeniedException; the
            // catch handles only JSONException, so both leave the method. Any other code, an empty
            // body or unparsable JSON falls through to null.
            if (rc == 403) {
                if (TextUtils.isEmpty(responseText)) {
                    Logger.warn("FastApi: responseText is null");
                } else {
                    try {
                        JSONObject json = new JSONObject(responseText);
                        String code = json.getString("error_code");
                        if (code.equals("01")) {
                            this.preferences.putValue("key_userdata_suspension", Boolean.toString(true));
                            this.preferences.setValroVoMode(ProtectionMode.MODE_MANUAL);
                            throw new UserSuspendedException();
                        } else if (code.equals("02")) {
                            throw new AccessDeniedException();
                        }
                    } catch (JSONException e) {
                        Logger.warn("FastApi: forbidden: illegal parameter in json." + e.getMessage());
                    }
                }
            } else if (rc == 451) {
                PreferenceHelper.putBoolean(this.preferences, true, "not_supported_country");
                this.preferences.setValroVoMode(ProtectionMode.MODE_MANUAL);
                throw new UnsupportedCountryException();
            } else if (rc == 429) {
                PreferenceHelper.putBoolean(this.preferences, true, "key_user_already_leave");
                this.preferences.setValroVoMode(ProtectionMode.MODE_MANUAL);
                throw new LastState();
            }
            return null;
        }

        // On success the service is marked available and the token valid, and the suspension,
        // leave and unsupported-country flags are cleared.
        this.preferences.setServiceAvailable(true);
        PreferenceHelper.putBoolean(this.preferences, false, "key_userdata_suspension");
        PreferenceHelper.putBoolean(this.preferences, false, "key_user_already_leave");
        PreferenceHelper.putBoolean(this.preferences, false, "not_supported_country");
        this.preferences.setServiceTokenValid(true);

        // reset the stored usage of plans 1 to 3
        for (int i = 1; i <= 3; i++) {
            ValroVoUtils.saveQuota(this.context, new CachedValue(Integer.toString(i), 0, 0));
        }
        return responseText;
    }

    /**
     * Posts the profile request. mcc, sim_mcc, mnc and simMnc go to buildAuthJson together with
     * block_list_version from connector_type, agreed_tos_version from slice_unit and
     * agreed_pn_version from cir, and path is sent as x-app-version. With enhanced privacy on,
     * blocked_ports from logLevel is added and the epp profile endpoint is used. A missing OS
     * version returns null without a request; 503, 406, 402, 401 and 409 map to exceptions, and
     * other non-200 codes return null.
     */
    public final String fetchProfile(String mcc, String sim_mcc, long mnc, String simMnc, Version connector_type, String path, Version slice_unit, Version cir, JSONArray logLevel)
            throws ErrorResponseException, PaymentRequiredException, ApiKeyException, ServerException, ConflictException, JSONException {
        JSONObject authJson;
        boolean enhancedPrivacy = this.preferences.isEnhanceYourPrivacy();
        String blockListVersion = connector_type.version;
        if (enhancedPrivacy) {
            authJson = CommonUtils.buildAuthJson(mcc, sim_mcc, mnc, simMnc,
                    new String[] { "blocked_ports", logLevel.toString() },
                    new String[] { "block_list_version", blockListVersion },
                    new String[] { "agreed_tos_version", slice_unit.version },
                    new String[] { "agreed_pn_version", cir.version });
            // The pair passes blocked_ports as the array's text; replacing it with logLevel itself
            // sends a JSON array instead of a string.
            authJson.remove("blocked_ports");
            authJson.put("blocked_ports", logLevel);
        } else {
            authJson = CommonUtils.buildAuthJson(mcc, sim_mcc, mnc, simMnc,
                    new String[] { "block_list_version", blockListVersion },
                    new String[] { "agreed_tos_version", slice_unit.version },
                    new String[] { "agreed_pn_version", cir.version });
        }

        if (authJson == null) {
            return null;
        }

        // profiling info and check os version
        String model = DeviceProperties.getProperty("ro.product.model");
        String osVersion = SystemUtils.getOsVersion();
        if (osVersion == null) {
            return null;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-app-version", path);
        headers.put("x-app-model", model);
        headers.put("x-os-version", osVersion);

        String endpoint;
        if (enhancedPrivacy) {
            endpoint = "/profile/v2/api/v2/service/epp/profile";
        } else {
            endpoint = "/profile/v2/api/v6/service/profile";
        }
        String response = this.postJson(endpoint, authJson, headers);
        HttpClient httpClient = this.httpClient;
        if (httpClient.responseCode != 200) {
            Logger.warn("FastApi: profile: request error:" + httpClient.responseCode + ", " + response);
            if (this.httpClient.responseCode == 503) {
                this.preferences.setServiceAvailable(false);
                throw new ApiKeyException();
            }
            if (this.httpClient.responseCode == 406) {
                throw new ErrorResponseException();
            }
            if (this.httpClient.responseCode == 402) {
                throw new PaymentRequiredException();
            }
            if (this.httpClient.responseCode == 401) {
                throw new ServerException();
            }
            if (this.httpClient.responseCode == 409) {
                throw new ConflictException();
            }
            return null;
        }
        return response;
    }
}
