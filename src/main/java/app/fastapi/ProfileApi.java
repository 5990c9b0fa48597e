/*
 * Declares the server calls as Retrofit methods; each returns a Call that sends nothing until the
 * caller executes or enqueues it. Paths begin with a slash, so Retrofit resolves them against the
 * host of the base URL and drops any path the base URL carries. Most POST calls carry their auth
 * inside the JSON body rather than in headers, which is why AuthInterceptor reads a sent body back
 * into a request object before rebuilding it for a retry. Header values are passed per call, and
 * Retrofit leaves out a header whose argument is null.
 */
package app.fastapi;

import com.samsung.android.fast.model.response.Announcement;
import com.samsung.android.fast.model.response.DetailProductInfo;
import com.samsung.android.fast.model.response.FreeTrial;
import com.samsung.android.fast.model.response.Nonce;
import com.samsung.android.fast.model.response.NoticeList;
import com.samsung.android.fast.model.response.Profile;
import com.samsung.android.fast.model.response.Quota;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.model.response.SubscriptionStatus;
import com.samsung.android.fast.model.response.products.ProductList;
import com.samsung.android.fast.model.response.subscription.SubscriptionInfo;
import com.samsung.android.fast.network.request.AnnouncementRequest;
import com.samsung.android.fast.network.request.CancelSubscriptionRequest;
import com.samsung.android.fast.network.request.ChangePlanRequest;
import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.network.request.DetailProductInfoLegacyRequest;
import com.samsung.android.fast.network.request.DetailProductInfoRequest;
import com.samsung.android.fast.network.request.EnhancedProfileRequest;
import com.samsung.android.fast.network.request.MigrationRequest;
import com.samsung.android.fast.network.request.NoticeListRequest;
import com.samsung.android.fast.network.request.ProfileRequest;
import com.samsung.android.fast.network.request.PromotionRequest;
import com.samsung.android.fast.network.request.RefundRequest;
import com.samsung.android.fast.network.request.ServiceTokenRequest;
import com.samsung.android.fast.network.request.UpdateCustomerEmailRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The server API behind ApiFactory.createApi. The paths are those of ServiceEndpoint; a failed
 * call goes through AuthInterceptor, which looks its handler up in ErrorCode.
 */
public interface ProfileApi {
    /**
     * A GET with no body, so when it fails AuthInterceptor has no request object to read back and
     * hands null to the error handler and to retryWithAuth.
     */
    @GET("/profile/v2/api/v2/ats/nonce")
    Call<Nonce> getNonce(@Header("x-app-version") String appVersion);

    @POST("/profile/v2/api/v3/ats/servicetoken")
    Call<ServiceToken> getServiceToken(@Header("x-app-version") String appVersion, @Body ServiceTokenRequest request);

    /**
     * The v6 profile and the v2 epp profile calls send the same three headers and both are read
     * into a Profile, so a caller can handle either answer the same way.
     */
    @POST("/profile/v2/api/v6/service/profile")
    Call<Profile> requestProfile(@Header("x-app-version") String appVersion, @Header("x-app-model") String model, @Header("x-device-id") String deviceId, @Body ProfileRequest request);

    @POST("/profile/v2/api/v2/service/epp/profile")
    Call<Profile> requestEnhancedProfile(@Header("x-app-version") String appVersion, @Header("x-app-model") String model, @Header("x-device-id") String deviceId, @Body EnhancedProfileRequest request);

    /**
     * The server answers with a JSON array, read into a list; an empty array gives an empty list.
     */
    @POST("/profile/v2/api/v2/service/quota")
    Call<List<Quota>> getQuotas(@Body CommonAuthRequest request);

    @POST("/profile/v2/api/v2/product/trial")
    Call<FreeTrial> getFreeTrial(@Body CommonAuthRequest request);

    @POST("/profile/v2/api/subscription/status")
    Call<SubscriptionStatus> getSubscriptionStatus(@Body CommonAuthRequest request);

    @POST("/profile/v2/api/v2/subscription/subscriptioninfo")
    Call<SubscriptionInfo> getSubscriptionInfo(@Body CommonAuthRequest request);

    @POST("/profile/v2/api/v4/product/list")
    Call<ProductList> getProductList(@Body CommonAuthRequest request);

    /**
     * The v4 and v2 product info calls differ only in request type; both are read into
     * DetailProductInfo.
     */
    @POST("/profile/v2/api/v4/product/info")
    Call<DetailProductInfo> getDetailProductInfo(@Body DetailProductInfoRequest request);

    @POST("/profile/v2/api/v2/product/info")
    Call<DetailProductInfo> getDetailProductInfoLegacy(@Body DetailProductInfoLegacyRequest request);

    /**
     * A Call<Void> discards the response body, so the caller learns only whether the HTTP status
     * was a success.
     */
    @POST("/profile/v2/api/subscription/plan")
    Call<Void> changePlan(@Body ChangePlanRequest request);

    @POST("/profile/v2/api/subscription/cancel")
    Call<Void> cancelSubscription(@Body CancelSubscriptionRequest request);

    @POST("/profile/v2/api/subscription/canceltermination")
    Call<Void> cancelTermination(@Body CommonAuthRequest request);

    @POST("/profile/v2/api/subscription/refund")
    Call<Void> requestRefund(@Body RefundRequest request);

    /**
     * The history comes back as raw response text rather than a model, so the caller parses it.
     */
    @POST("/profile/v2/api/subscription/history")
    Call<String> getPaymentHistory(@Body CommonAuthRequest request);

    @POST("/profile/v2/api/promotion/cancel")
    Call<Void> postPromotion(@Body PromotionRequest request);

    @POST("/profile/v2/api/promotion/plan")
    Call<Void> updatePromotion(@Body PromotionRequest request);

    @POST("/profile/v2/api/service/migration")
    Call<Void> migrate(@Body MigrationRequest request);

    @POST("/profile/v2/api/customer/update")
    Call<Void> updateCustomerEmail(@Body UpdateCustomerEmailRequest request);

    @POST("/profile/v2/api/gk/leaveservice")
    Call<Void> erasePersonalData(@Body CommonAuthRequest request);

    /**
     * The response is left as Object, so its shape is whatever the JSON converter builds from the
     * body; besides the two profile calls, this is the only call that sends the device id header.
     */
    @POST("/profile/v2/api/samsungplace")
    Call<Object> requestApiKey(@Header("x-device-id") String deviceId, @Body CommonAuthRequest request);

    @POST("/profile/v2/api/v2/announcement/status")
    Call<Announcement> requestAnnouncement(@Body AnnouncementRequest request);

    @POST("/profile/v2/api/announcement/notice")
    Call<NoticeList> getNoticeList(@Body NoticeListRequest request);

    /**
     * The whole URL is given at call time in place of a path; unless it contains a listed endpoint
     * path, a failure falls back to the DEFAULT entries of ErrorCode and ServiceEndpoint.
     */
    @GET
    Call<String> getNoticeDetails(@Url String url);
}
