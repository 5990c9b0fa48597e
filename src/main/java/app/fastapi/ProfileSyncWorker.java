/*
 * Runs the blocking network steps that keep the app's account state current: syncing the service
 * profile into settings, getting a service token from a nonce plus device attestation, posting a
 * consent agreement and checking subscription status. Profile and token calls go through the
 * shared ProfileApi, while consent calls use a separate client built here without the auth
 * interceptor. Results land in the shared ValroVoSettings and in the ServiceToken singleton, and
 * most methods return an int code where 0 means success and negative values mean failure.
 * updateServiceToken refreshes the account token before requestServiceToken reads its access
 * token, user id and country code.
 */
package app.fastapi;

import android.content.Context;
import android.os.Build;

import com.samsung.android.fast.model.response.Nonce;
import com.samsung.android.fast.model.response.Profile;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.model.response.SubscriptionStatus;
import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.network.request.ConsentAgreeRequest;
import com.samsung.android.fast.network.request.ServiceTokenRequest;

import app.device.DeviceProperties;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import logging.Logger;
import app.valrovo.AbstractSettings;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.UnifiedAttestation;
import app.util.CommonUtils;

import com.google.gson.Gson;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import valrovo.CachedValue;
import valrovo.SamsungAccountToken;
import valrovo.VpnProfile;
import valrovo.VpnQuota;
import valrovo.Version;

public final class ProfileSyncWorker {
    public final Context context;
    public final ProfileApi api;
    public final ValroVoSettings prefs;
    /**
     * Account token singleton that supplies the access token, user id, country code and auth
     * server URL for outgoing requests.
     */
    public final SamsungAccountToken session;
    /**
     * Client for the consent service only; unlike api, it has no AuthInterceptor.
     */
    public final ConsentApi consentApi;

    public ProfileSyncWorker(Context context) {
        this.context = context;
        this.api = ApiFactory.createApi(context);

        prefs = new ValroVoSettings(context);
        session = SamsungAccountToken.getInstance(prefs);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        ValroVoSettings prefs = new ValroVoSettings(context);
        if (SystemUtils.isEngBuild() || prefs.isDevOptionsEnabled()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        // Each worker builds its own client, so every instance creates a new five-thread
        // dispatcher and connection pool with the same limits and timeouts as ApiFactory.
        Dispatcher rpcDispatcher = new Dispatcher(Executors.newFixedThreadPool(5));
        ConnectionPool rpcConn = new ConnectionPool(5, 10000L, TimeUnit.MILLISECONDS);

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addInterceptor(loggingInterceptor);

        final String baseUrl = NetworkUtils.serverUrl("https://gateway.agreements.example");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);

        httpBuilder.dispatcher(rpcDispatcher);
        httpBuilder.connectionPool(rpcConn);

        TimeUnit unit = TimeUnit.SECONDS;
        httpBuilder.connectTimeout(10L, unit);
        httpBuilder.writeTimeout(4L, unit);
        httpBuilder.readTimeout(8L, unit);

        consentApi = retrofitBuilder.client(httpBuilder.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ConsentApi.class);
    }

    /**
     * Executes the given profile call on the calling thread and stores the result. Returns 0 on
     * success, including when the profile JSON is not accepted; -34 when a major terms update is
     * required; -6 for HTTP 402; and -1 for other failures.
     */
    public int syncProfile(Call<Profile> profileCall) {
        Response<Profile> response;

        VpnProfile vpnProfile = VpnProfile.load(prefs);

        try {
            response = profileCall.execute();
            Profile serviceProfile = response.body();
            if (response.isSuccessful()) {
                // Round-trips the body through Gson and JSONObject. A null body becomes the text
                // null, which JSONObject rejects with a JSONException, so the method returns -1.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(serviceProfile));
                String profileStr = jsonObject.toString();
                if (profileStr != null && VpnProfile.applyJson(profileStr)) {
                    long expireTime;
                    // Checked before anything is stored, so a required terms update leaves the
                    // previous profile and timestamp in place.
                    if (CommonUtils.checkTosMajorUpdateNeeded(context, vpnProfile.latestTos)) {
                        return -34;
                    }
                    // The dev period is in minutes: a value of 30 sets the next refresh to now
                    // plus 1,800,000 ms. Without it, a missing or zero expiry falls back to now
                    // plus one day, and a positive expiry is stored as an absolute time.
                    if (prefs.getInt("dev_update_period_time") != -1) {
                        prefs.setProfileTimestamp(System.currentTimeMillis() + (prefs.getInt("dev_update_period_time") * 60000L));
                    } else if ((expireTime = vpnProfile.profileExpireTime) <= 0) {
                        prefs.setProfileTimestamp(System.currentTimeMillis() + 86400000L);
                    } else {
                        prefs.setProfileTimestamp(expireTime);
                    }
                    prefs.setVpnProfile(vpnProfile.toString());
                    // Only a block list version above 0.0 is stored and triggers an app list
                    // reload.
                    if (vpnProfile.blockListVersion.compareVersion(new Version("0.0")) > 0) {
                        prefs.putValue("vpn_blocklist_version", vpnProfile.blockListVersion.version);
                        prefs.setReloadAppList(true);
                    }
                    if (vpnProfile.planId != null) {
                        prefs.setPurchasedPlanIndex(Integer.parseInt(vpnProfile.planId));
                        VpnQuota quota;
                        // The quota is read while holding the VpnProfile class monitor, and so is
                        // the profile version below.
                        synchronized (VpnProfile.class) {
                            quota = vpnProfile.quota;
                        }
                        prefs.setVpnQuota(quota.toString());
                    }
                    Version profileVersion;
                    synchronized (VpnProfile.class) {
                        profileVersion = vpnProfile.profileVersion;
                    }
                    prefs.putValue("vpn_profile_version", profileVersion.version);
                }
                return 0;
            }
            // Any non-successful response wipes the cached and stored profile and zeroes its
            // timestamp; network and JSON errors leave them as they are.
            VpnProfile.clear();
            prefs.setProfileTimestamp(0L);
            prefs.setVpnProfile("{}");
            if (response.code() != 402) {

                return -1;
            }
            return -6;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the new service token. Returns null if the nonce call fails or has no body, if
     * attestation data cannot be added, or if any exception occurs. A non-successful token
     * response also gives null, because Retrofit provides no body for it.
     */
    public ServiceToken requestServiceToken() {
        ServiceToken serviceToken = null;

        // nonce
        String version = SystemUtils.getPackageVersionName(this.context, this.context.getPackageName());
        Call<Nonce> call = api.getNonce(version);
        Nonce nonce = null;
        try {
            nonce = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (nonce != null) {
            // service token
            ServiceTokenRequest request = new ServiceTokenRequest();
            request.setAccessToken(session.getAccessToken());
            request.setNonce(nonce.getNonce());
            request.setSaId(session.getUserId());
            request.setSaCc(session.getCountryCode());
            request.setSaUrl(session.getAuthServerUrl());
            request.setUsedQuota(null);

            // Auth type 3 is chosen when the keystore key type property contains sakv2; otherwise
            // it is 1.
            String authType = DeviceProperties.getProperty("ro.security.keystore.keytype");
            if (authType.contains("sakv2")) {
                request.setAuthType(3);
            } else {
                request.setAuthType(1);
            }

            try {
                // The request is turned into a JSONObject so attestation data tied to the nonce
                // can be added, then parsed back into a ServiceTokenRequest for the Gson
                // converter.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(request));
                UnifiedAttestation attestation = UnifiedAttestation.getInstance(context);
                if (CommonUtils.putAttestationData(attestation, nonce.getNonce(), jsonObject) == -1) {
                    return null;
                }

                ServiceTokenRequest serviceTokenRequest = new Gson().fromJson(jsonObject.toString(), ServiceTokenRequest.class);

                String packageVersion = SystemUtils.getPackageVersionName(context, context.getPackageName());
                Call<ServiceToken> serviceTokenCall = api.getServiceToken(packageVersion, serviceTokenRequest);
                serviceToken = serviceTokenCall.execute().body();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return serviceToken;
    }

    /**
     * Posts the stored required consent id as agreed. Returns 0 when the server answers 200 or
     * 424, and both of these clear the consent-required flag. Returns -1 when no consent id is
     * stored or for any other status. Network failures are logged and rethrown to the caller.
     */
    public int requestConsentAgreement() throws IOException {
        String accessToken = "Bearer " + session.getAccessToken();
        String applicationRegion = session.getCountryCode();

        ConsentAgreeRequest body = new ConsentAgreeRequest();
        body.setApplicationRegion(applicationRegion);
        body.setDeviceId(Build.getSerial());
        body.setModelName(DeviceProperties.getProperty("ro.product.model"));
        body.setOsVersion(SystemUtils.getOsVersion());
        // Epoch seconds, so 5,500 ms becomes "5"; the same value is sent as both the started and
        // requested headers.
        String timeStamp = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

        AbstractSettings prefs = this.prefs;
        // A missing id returns here, before any network call is made.
        if (prefs.queryValue("required_consent_id") == null) {
            Logger.log("requestConsentAgreement : Consent id is null");
            return -1;
        }

        String consentId = prefs.queryValue("required_consent_id");
        String osVersion = SystemUtils.getOsVersion();
        Context context = this.context;
        String packageName = context.getPackageName();
        String packageVersion = SystemUtils.getPackageVersionName(context, context.getPackageName());
        String modelName = DeviceProperties.getProperty("ro.product.model");
        String deviceId = Build.getSerial();

        Call<Void> call = consentApi.agreeConsent(consentId, accessToken, osVersion, packageName, packageVersion, modelName, timeStamp, timeStamp, "APP_ID_PLACEHOLDER", deviceId, body);

        try {
            Response<Void> response = call.execute();
            if (response.code() == 200 || response.code() == 424) {
                prefs.putValue("pn_user_consent_required", Boolean.toString(false));

                return 0;
            }

            Logger.log("requestConsentAgreement: response " + response.toString());

            return -1;
        } catch (IOException e) {
            Logger.log("requestConsentAgreement: " + e);

            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Refreshes the account token and then the service token. Returns the helper's code unchanged
     * when the account refresh fails, -1 when no new service token is obtained or it cannot be
     * stored, and 0 otherwise.
     */
    public int updateServiceToken() {
        ServiceToken serviceToken = ServiceToken.getInstance(this.prefs);

        SamsungAccountHelper helper = SamsungAccountHelper.getInstance();
        int result = helper.updateToken(this.context, this.session.hasMissingFields());
        if (result != 0) {
            return result;
        }

        // When another thread holds the write lock, this does not wait: it returns at once with 0
        // if a service token is already cached and -1 if not.
        if (!serviceToken.writeLock()) {
            // Service Token is getting updated by another thread, wait for it to update
            Logger.log("updateServiceToken: Service token is now on update and wait for completion");
            return serviceToken.getServiceToken() == null ? -1 : 0;
        } else {
            try {
                ServiceToken token = this.requestServiceToken();
                if (token == null) {
                    // A failed request clears the token singleton, the stored service id and the
                    // attestation timestamp.
                    serviceToken.resetInstance();
                    this.prefs.setServiceId("");
                    this.prefs.setAttestationTimestamp(0L);
                    return -1;
                } else {
                    // ATS TOKEN IS RECEIVED SAVE PROPERLY
                    Gson objectMapper = new Gson();
                    String json = objectMapper.toJson(token);
                    serviceToken.updateInstance(json);
                    this.prefs.setServiceId(json);
                    // Uses the same minutes rule as the profile refresh; without it, the
                    // attestation is valid for seven days, 604,800,000 ms.
                    if (this.prefs.getInt("dev_update_period_time") != -1) {
                        this.prefs.setAttestationTimestamp(System.currentTimeMillis() + (this.prefs.getInt("dev_update_period_time") * 60000L));
                    } else {
                        this.prefs.setAttestationTimestamp(System.currentTimeMillis() + 604800000L);
                    }
                    this.prefs.setServiceTokenValid(true);

                    this.prefs.putValue("key_userdata_suspension", Boolean.toString(false));
                    this.prefs.putValue("key_user_already_leave", Boolean.toString(false));
                    this.prefs.putValue("not_supported_country", Boolean.toString(false));


                    this.prefs.setServiceTokenValid(true);

                    // Resets the cached quota entries keyed 1 to 3 to zero.
                    for (int i = 1; i <= 3; i++) {
                        CachedValue value = new CachedValue(Integer.toString(i), 0, 0L);
                        ValroVoUtils.saveQuota(this.context, value);
                    }
                }
            } catch (JSONException e) {
                return -1;
            } finally {
                serviceToken.writeUnlock();
            }

            return 0;
        }
    }

    /**
     * Queries the server only when order_status is -1. Returns true when the query is skipped or
     * the server returns a status body, and false on a network failure or an empty body. Only a
     * positive status is stored.
     */
    public boolean fetchSubscriptionStatus() {
        boolean isErrorOcurred = false;

        if (this.prefs.getInt("order_status") == -1) {
            CommonAuthRequest request = new CommonAuthRequest();
            request.setCommonAuth(ServiceToken.getInstance(prefs));
            Call<SubscriptionStatus> subscriptionStatusCall = this.api.getSubscriptionStatus(request);

            try {
                Response<SubscriptionStatus> response = subscriptionStatusCall.execute();
                SubscriptionStatus subscriptionStatus = response.body();
                if (subscriptionStatus != null) {
                    int status = subscriptionStatus.getStatus();
                    if (status > 0) {
                        this.prefs.setOrderStatus(status);
                    }
                    isErrorOcurred = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isErrorOcurred = true;
        }

        return isErrorOcurred;
    }
}
