package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * Error handler for request responses with a Forbidden error code (403)
 */
public final class ForbiddenServiceTokenError extends NetworkErrorHandler {

    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleForbidden(Context context, String json) {
        // Unlike the base 403 handler, this one returns signOut.
        eventLog.postValue(-18);

        return new ErrorResult(false, true);
    }
}
