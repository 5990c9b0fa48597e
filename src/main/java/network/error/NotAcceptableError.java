package network.error;

import android.content.Context;

import androidx.lifecycle.a0_2;

public final class NotAcceptableError extends NetworkErrorHandler {
    public static final a0_2 eventLog = new a0_2();

    @Override
    public final ErrorResult handleNotAcceptable(Context context, String json) {
        // Replaces the base 406 handling entirely, so no app update check runs.
        eventLog.i(-16);

        return new ErrorResult(false, true);
    }
}
