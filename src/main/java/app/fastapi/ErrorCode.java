/*
 * Maps each profile-server API path to the NetworkErrorHandler used for errors from that path,
 * with DEFAULT as the catch-all entry. SubstringPredicate with kind 0 tests whether a given string
 * contains an entry's path, so a request URL can be matched to its handler. Each handler is built
 * once when the enum loads, so every use of a constant shares that single handler instance.
 */
package app.fastapi;

import network.error.AccountMigrationError;
import network.error.ForbiddenServiceTokenError;
import network.error.JsonErrorCodeHandler;
import network.error.JsonServiceError;
import network.error.NetworkErrorHandler;
import network.error.NoticeErrorHandler;
import network.error.NotAcceptableError;
import network.error.ProfileError;
import network.error.ServiceTokenError;
import network.error.ServiceUnavailableError;

public enum ErrorCode {
    CANCEL_SUBSCRIPTION_ERROR("/profile/v2/api/subscription/cancel", new ServiceUnavailableError()),
    NOTICE_ERROR("/profile/v2/api/announcement/notice", new NoticeErrorHandler(0)),
    REFUND_ERROR("/profile/v2/api/subscription/refund", new JsonServiceError()),
    MIGRATION_ERROR("/profile/v2/api/service/migration", new JsonErrorCodeHandler()),
    SERVICE_TOKEN_ERROR("/profile/v2/api/v3/ats/servicetoken", new ServiceTokenError()),
    PROFILE_ERROR("/profile/v2/api/v6/service/profile", new ProfileError()),
    SUBSCRIPTION_STATUS_ERROR("/profile/v2/api/subscription/status", new NoticeErrorHandler(1)),
    LEAVE_SERVICE_ERROR("/profile/v2/api/gk/leaveservice", new AccountMigrationError()),
    PRODUCT_LIST_ERROR("/profile/v2/api/v4/product/list", new ForbiddenServiceTokenError()),
    DETAIL_PRODUCT_INFO_ERROR_LEGACY("/profile/v2/api/v2/product/info", new NotAcceptableError()),
    DETAIL_PRODUCT_INFO_ERROR("/profile/v2/api/v4/product/info", new NotAcceptableError()),
    /**
     * DEFAULT's path is not an API route, so a substring test matches it only when the tested
     * string itself contains "default".
     */
    DEFAULT("default", new NetworkErrorHandler());

    public final NetworkErrorHandler handler;
    public final String path;

    ErrorCode(String str, NetworkErrorHandler networkErrorHandler) {
        this.path = str;
        this.handler = networkErrorHandler;
    }
}
