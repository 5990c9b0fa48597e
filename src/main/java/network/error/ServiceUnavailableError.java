/*
 * Posts its own codes, -28 for 503 and -22 for 406, and both return retry false, signOut true.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

public final class ServiceUnavailableError extends NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleServiceUnavailable(Context context) {
        // super marks the service unavailable and posts -28 on the base eventLog. So -28 reaches
        // both eventLog fields.
        super.handleServiceUnavailable(context);
        eventLog.postValue(-28);

        return new ErrorResult(false, true);
    }

    @Override
    public final ErrorResult handleNotAcceptable(Context context, String json) {
        eventLog.postValue(-22);

        return new ErrorResult(false, true);
    }
}
