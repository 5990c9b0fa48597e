/*
 * Maps a 406 body's error_code to a code on this class's own eventLog and returns signOut true in
 * every case. An unparsable body posts nothing and still returns signOut true.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonServiceError extends NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleNotAcceptable(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String errorCode = jsonObject.getString("error_code");

            if (errorCode.equals("01")) {
                eventLog.postValue(-19);
            } else if (errorCode.equals("02")) {
                eventLog.postValue(-27);
            } else {
                // Any code other than 01 or 02 posts 1000.
                eventLog.postValue(1000);
            }
        } catch (JSONException e) {
            // Malformed body: no event is posted.
        }

        return new ErrorResult(false, true);
    }

    @Override
    public final ErrorResult handleServiceUnavailable(Context context) {
        // super marks the service unavailable and posts -28 on NetworkErrorHandler.eventLog. This
        // line posts -28 again on this class's field.
        super.handleServiceUnavailable(context);
        eventLog.postValue(-28);

        return new ErrorResult(false, true);
    }
}
