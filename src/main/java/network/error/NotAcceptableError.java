/*
 * For a 406 it only posts -16 on its own eventLog and returns retry false, signOut true. It skips
 * the base handler's update check.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

public final class NotAcceptableError extends NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleNotAcceptable(Context context, String json) {
        eventLog.postValue(-16);

        return new ErrorResult(false, true);
    }
}
