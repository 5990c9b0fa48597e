/*
 * Declares the Retrofit call that records a user's agreement to one consent, identified by the id
 * in the path.
 */
package app.fastapi;

import com.samsung.android.fast.network.request.ConsentAgreeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ConsentApi {
    /**
     * Every device and app detail travels as a header, and the body is serialized by the client's
     * Gson converter.
     */
    @POST("/v1/consent/{consentId}/agree")
    Call<Void> agreeConsent(@Path("consentId") String consentId, @Header("Authorization") String accessToken, @Header("x-os-version") String osVersion, @Header("x-package-name") String packageName, @Header("x-package-version") String packageVersion, @Header("x-model-name") String modelName, @Header("x-started") String timeStamp, @Header("x-requested") String timeStamp2, @Header("x-app-id") String appId, @Header("x-device-id") String deviceId, @Body ConsentAgreeRequest body);
}
