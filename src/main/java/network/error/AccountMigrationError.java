/*
 * On a 429 response, this handler resets the current settings, calls shutdownVpn when
 * isValroVoVpnEstablished returns true, and runs a developer reset. It then posts -40 on its own
 * eventLog and returns retry false, signOut true.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.notification.DeveloperReset;

import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;

public final class AccountMigrationError extends NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleTooManyRequests(Context context) {
        ValroVoUtils2.resetCurrentSettings(context);
        if (ValroVoUtils.isValroVoVpnEstablished(context))
            ValroVoUtils.shutdownVpn(context);

        new DeveloperReset(context, new ValroVoSettings(context)).reset();

        eventLog.postValue(-40);

        return new ErrorResult(false, true);
    }
}
