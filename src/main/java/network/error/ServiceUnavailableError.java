package network.error;

import android.content.Context;

import androidx.lifecycle.a0_2;

public final class ServiceUnavailableError extends NetworkErrorHandler {
    public static final a0_2 eventLog = new a0_2();

    @Override
    public final ErrorResult handleServiceUnavailable(Context context) {
        // The base 503 handling runs first, including its own eventLog call; -28 then goes to this
        // class's eventLog as well.
        super.handleServiceUnavailable(context);
        eventLog.i(-28);

        return new ErrorResult(false, true);
    }

    @Override
    public final ErrorResult handleNotAcceptable(Context context, String json) {
        eventLog.i(-22);

        return new ErrorResult(false, true);
    }
}
