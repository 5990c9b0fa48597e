/*
 * Handles error responses for requests that carry a service token. It chooses per status between a
 * retry and stopping with signOut true. 400 and 401 ask for a retry, and 401 first flags the
 * account token for an update under its lock. 403, 424, 429 and 451 change settings or the token,
 * post a code on this class's own eventLog and return retry false, signOut true.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;

import valrovo.SamsungAccountToken;

import app.protection.ProtectionMode;

import logging.Logger;

import com.samsung.android.fast.network.request.RequestObject;

/**
 * Error handler for request reponses made from a service that requires a ServiceToken
 */
public final class ServiceTokenError extends NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleBadRequest(Context context, RequestObject request) {
        // Unlike the base handler, this never calls the token callback, so the callback field may
        // be unset here.
        return new ErrorResult(true, false);
    }

    @Override
    public final ErrorResult handleUnauthorized(Context context) {
        logging.Logger.debug("NetworkError: 401 error account check again.");
        SamsungAccountToken token = SamsungAccountToken.getInstance(new ValroVoSettings(context));
        // The update flag is set only when the lock is taken. If the lock is held elsewhere the
        // flag is left as is, and a retry is still requested.
        if (token.acquireLock()) {
            token.setUpdateNeeded(true);
            token.releaseLock();
        }
        return new ErrorResult(true, false);
    }

    @Override
    public final ErrorResult handleForbidden(Context context, String json) {
        Logger.info("ServiceTokenError error403");
        ValroVoSettings settings = new ValroVoSettings(context);

        try {
            JSONObject jsonObject = new JSONObject(json);
            final String errorCode = jsonObject.getString("error_code");

            // Code 01 stores the suspension flag and forces manual mode, and 02 resets the current
            // settings. Any other code, or a body without error_code, changes nothing but still
            // returns signOut true.
            if (errorCode.equals("01")) {
                settings.putValue(
                        "key_userdata_suspension", Boolean.toString(true));
                settings.setValroVoMode(ProtectionMode.MODE_MANUAL);

                eventLog.postValue(-21);
            } else if (errorCode.equals("02")) {
                Logger.info("ServiceTokenError error403 " + "Error Code " + 2);

                ValroVoUtils2.resetCurrentSettings(context);

                eventLog.postValue(-36);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ErrorResult(false, true);
    }

    @Override
    public final ErrorResult handleFailedDependency(Context context) {
        Logger.info("ServiceTokenError error424");
        SamsungAccountToken token = SamsungAccountToken.getInstance(new ValroVoSettings(context));
        if (token.acquireLock()) {
            token.setUpdateNeeded(true);
            token.releaseLock();
        }

        // Unlike 401, this flags the token and then stops without a retry.
        eventLog.postValue(-7);

        return new ErrorResult(false, true);
    }

    @Override
    public final ErrorResult handleTooManyRequests(Context context) {
        Logger.info("ServiceTokenError error429");
        ValroVoSettings settings = new ValroVoSettings(context);
        // Flags are stored through putValue as the string "true", not as booleans.
        settings.putValue("key_user_already_leave", Boolean.toString(true));
        settings.setValroVoMode(ProtectionMode.MODE_MANUAL);

        eventLog.postValue(-40);

        return new ErrorResult(false, true);
    }

    @Override
    public final ErrorResult handleUnavailableForLegalReasons(Context context) {
        Logger.info("ServiceTokenError error451");
        ValroVoSettings settings = new ValroVoSettings(context);
        settings.putValue("not_supported_country", Boolean.toString(true));
        settings.setValroVoMode(ProtectionMode.MODE_MANUAL);

        eventLog.postValue(-33);

        return new ErrorResult(false, true);
    }
}
