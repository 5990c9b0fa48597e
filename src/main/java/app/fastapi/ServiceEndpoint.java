/*
 * Maps each profile-server operation to its relative path and to a request object of the body type
 * that operation expects. Constants that share a body type, such as the many CommonAuthRequest
 * ones, each hold their own instance. DEFAULT pairs the path string default with a plain
 * RequestObject.
 */
package app.fastapi;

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
import com.samsung.android.fast.network.request.RequestObject;
import com.samsung.android.fast.network.request.ServiceTokenRequest;
import com.samsung.android.fast.network.request.UpdateCustomerEmailRequest;

public enum ServiceEndpoint {
    LEAVE_SERVICE_REQUEST("/profile/v2/api/gk/leaveservice", new CommonAuthRequest()),
    MIGRATION_REQUEST("/profile/v2/api/service/migration", new MigrationRequest()),
    CANCEL_TERMINATION_REQUEST("/profile/v2/api/subscription/canceltermination", new CommonAuthRequest()),
    CUSTOMER_UPDATE_REQUEST("/profile/v2/api/customer/update", new UpdateCustomerEmailRequest()),
    /**
     * The version in each path, not the one in the constant name, is what gets called:
     * DETAILED_PRODUCT_INFO_API_V3_REQUEST points at a v4 path.
     */
    DETAILED_PRODUCT_INFO_API_V3_REQUEST("/profile/v2/api/v4/product/info", new DetailProductInfoRequest()),
    DETAILED_PRODUCT_INFO_API_V2_REQUEST("/profile/v2/api/v2/product/info", new DetailProductInfoLegacyRequest()),
    PAYMENT_HISTORY_REQUEST("/profile/v2/api/subscription/history", new CommonAuthRequest()),
    GET_SUBSCRIPTION_INFO_REQUEST("/profile/v2/api/v2/subscription/subscriptioninfo", new CommonAuthRequest()),
    PRODUCT_LIST_REQUEST("/profile/v2/api/v4/product/list", new CommonAuthRequest()),
    CANCEL_RECURRING_REQUEST("/profile/v2/api/subscription/cancel", new CancelSubscriptionRequest()),
    QUOTA_REQUEST("/profile/v2/api/v2/service/quota", new CommonAuthRequest()),
    PROFILE_REQUEST("/profile/v2/api/v6/service/profile", new ProfileRequest()),
    ENHANCED_PROFILE_REQUEST("/profile/v2/api/v2/service/epp/profile", new EnhancedProfileRequest()),
    CHECK_TRIAL_REQUEST("/profile/v2/api/v2/product/trial", new CommonAuthRequest()),
    GET_SUBSCRIPTION_STATUS_REQUEST("/profile/v2/api/subscription/status", new CommonAuthRequest()),
    SAMSUNGPLACE_KEY_REQUEST("/profile/v2/api/samsungplace", new CommonAuthRequest()),
    REQUEST_REFUND_REQUEST("/profile/v2/api/subscription/refund", new RefundRequest()),
    ANNOUNCE_STATUS_REQUEST("/profile/v2/api/v2/announcement/status", new AnnouncementRequest()),
    GET_NOTICE_REQUEST("/profile/v2/api/announcement/notice", new NoticeListRequest()),
    CHANGE_PLAN_REQUEST("/profile/v2/api/subscription/plan", new ChangePlanRequest()),
    /**
     * Same request type that ProfileSyncWorker builds for its service token call.
     */
    SERVICE_TOKEN_REQUEST("/profile/v2/api/v3/ats/servicetoken", new ServiceTokenRequest()),
    PROMOTION_REQUEST("/profile/v2/api/promotion/plan", new PromotionRequest()),
    PROMOTION_CANCEL("/profile/v2/api/promotion/cancel", new PromotionRequest()),
    DEFAULT("default", new RequestObject());

    /**
     * Server path for the operation; it begins with a slash for every constant except DEFAULT.
     */
    public final String path;
    /**
     * Created once with the constant, so this is one shared instance: anything that fills in its
     * fields changes it for every later user of that constant, across threads too.
     */
    public final RequestObject requestObject;

    /**
     * Both values are fixed at class initialization, and the fields are final, so a constant can
     * never be pointed at another path or object.
     */
    ServiceEndpoint(String path, RequestObject requestObject) {
        this.path = path;
        this.requestObject = requestObject;
    }
}
