package network.error;

import android.content.Context;

import androidx.lifecycle.a0_2;

/**
 * Error handler for request responses with a Forbidden error code (403)
 */
public final class ForbiddenServiceTokenError extends NetworkErrorHandler {

    public static final a0_2 eventLog = new a0_2();

    @Override
    public final ErrorResult handleForbidden(Context context, String json) {
        // Unlike the base 403 handler, this one returns signOut.
        eventLog.i(-18);

        return new ErrorResult(false, true);
    }
}
