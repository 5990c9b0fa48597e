/*
 * Sends an HTTP error status to an overridable method for that status and returns its ErrorResult.
 * handleResponse stores the worker on the handler before calling that method. Subclasses override
 * single methods and inherit the rest. A 409 is handled inline and cannot be overridden. Most
 * subclasses declare their own static eventLog, which hides this one. So codes posted by these
 * base methods go to NetworkErrorHandler.eventLog, while subclass code posts to the subclass
 * field.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.fastapi.ProfileSyncWorker;

import app.notification.DeveloperReset;

import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import app.valrovo.StubUpdateChecker;

import valrovo.SamsungAccountToken;

import logging.Logger;

import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.network.request.RequestObject;

import javax.net.ssl.HttpsURLConnection;

public class NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();
    /**
     * Set by handleResponse before dispatch and read by handleBadRequest and handleUnauthorized.
     * It must be set before either of those is called directly.
     */
    public ProfileSyncWorker callback;

    public static ErrorResult handleResponse(Context context, int statusCode, String json, NetworkErrorHandler errorHandler, RequestObject request, ProfileSyncWorker callback) {
        errorHandler.callback = callback;
        // Statuses without a case, such as 404 or any 2xx, keep this default of retry true,
        // signOut false. A 500 gives the same result explicitly.
        ErrorResult result = new ErrorResult(true, false);
        switch (statusCode) {
        case HttpsURLConnection.HTTP_BAD_REQUEST:
            result = errorHandler.handleBadRequest(context, request);
            break;
        case HttpsURLConnection.HTTP_UNAUTHORIZED:
            result = errorHandler.handleUnauthorized(context);
            break;
        case HttpsURLConnection.HTTP_PAYMENT_REQUIRED:
            result = errorHandler.handlePaymentRequired(context);
            break;
        case HttpsURLConnection.HTTP_FORBIDDEN:
            result = errorHandler.handleForbidden(context, json);
            break;
        case HttpsURLConnection.HTTP_NOT_ACCEPTABLE:
            result = errorHandler.handleNotAcceptable(context, json);
            break;
        // A 409 always resets settings and runs the developer reset. It calls shutdownVpn if the
        // VPN is established and posts -35, whatever handler was passed.
        case HttpsURLConnection.HTTP_CONFLICT:
            Logger.info("NetworkError: error409 error");
            ValroVoUtils2.resetCurrentSettings(context);
            new DeveloperReset(context, new ValroVoSettings(context)).reset();
            if (ValroVoUtils.isValroVoVpnEstablished(context))
                ValroVoUtils.shutdownVpn(context);
            eventLog.postValue(-35);

            result = new ErrorResult(false, true);
            break;
        // HttpURLConnection defines no constants for 424, 429 or 451, so these cases use literals.
        case 424:
            result = errorHandler.handleFailedDependency(context);
            break;
        case HttpsURLConnection.HTTP_INTERNAL_ERROR:
            result = new ErrorResult(true, false);
            break;
        case 429:
            result = errorHandler.handleTooManyRequests(context);
            break;
        case 451:
            result = errorHandler.handleUnavailableForLegalReasons(context);
            break;
        case HttpsURLConnection.HTTP_UNAVAILABLE:
            result = errorHandler.handleServiceUnavailable(context);
            break;
        }
        return result;
    }

    public static void reportUnknownError() {
        // setValue, unlike postValue, must be called on the main thread.
        eventLog.setValue(1000);
    }

    public ErrorResult handleBadRequest(Context context, RequestObject request) {
        // Only a CommonAuthRequest refreshes the token. Any other request returns both flags
        // false.
        if (request instanceof CommonAuthRequest) {
            int result = callback.updateServiceToken();
            // A nonzero result from updateServiceToken is posted as the event code itself and
            // returns signOut true. A result of 0 asks for a retry.
            if (result != 0) {
                Logger.info("NetworkError: 400 error, " + result);
                eventLog.postValue(result);

                return new ErrorResult(false, true);
            } else {
                return new ErrorResult(true, false);
            }
        }
        return new ErrorResult(false, false);
    }

    public ErrorResult handleUnauthorized(Context context) {
        logging.Logger.debug("NetworkError: 401 error account check again.");
        SamsungAccountToken token = SamsungAccountToken.getInstance(new ValroVoSettings(context));
        // The update flag is set only if the lock is acquired. The token refresh below runs either
        // way.
        if (token.acquireLock()) {
            token.setUpdateNeeded(true);
            token.releaseLock();
        }

        int result = callback.updateServiceToken();
        if(result != 0) {
            Logger.info("NetworkError: 401 error, " + result);
            eventLog.postValue(result);

            return new ErrorResult(false, true);
        } else {
            return new ErrorResult(true, false);
        }
    }

    public ErrorResult handlePaymentRequired(Context context) {
        return new ErrorResult(false, false);
    }

    public ErrorResult handleForbidden(Context context, String json) {
        return new ErrorResult(false, false);
    }

    public ErrorResult handleNotAcceptable(Context context, String json) {
        // A nonzero result from checkAppUpdate is posted and 0 posts nothing. Both cases return
        // signOut true.
        int updateResult = StubUpdateChecker.checkAppUpdate(context);
        if (updateResult != 0)
            eventLog.postValue(updateResult);

        return new ErrorResult(false, true);
    }

    public ErrorResult handleFailedDependency(Context context) {
        return new ErrorResult(false, false);
    }

    public ErrorResult handleTooManyRequests(Context context) {
        return new ErrorResult(false, false);
    }

    public ErrorResult handleUnavailableForLegalReasons(Context context) {
        return new ErrorResult(false, false);
    }

    public ErrorResult handleServiceUnavailable(Context context) {
        logging.Logger.warn("NetworkError: 503 error ");
        // Marks the service unavailable in settings. Subclasses that call super get this step and
        // the -28 post on the base eventLog.
        new ValroVoSettings(context).setServiceAvailable(false);

        eventLog.postValue(-28);

        return new ErrorResult(false, true);
    }
}
