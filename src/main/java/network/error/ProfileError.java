/*
 * On a 402, stores the free-plan quota value in settings, posts -6 on its own eventLog and returns
 * retry false, signOut true. Other statuses fall to the base handler methods.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.valrovo.ValroVoSettings;

import valrovo.VpnQuota;

import logging.Logger;

public final class ProfileError extends NetworkErrorHandler {
    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handlePaymentRequired(Context context) {
        Logger.info("ProfileError error402");
        new ValroVoSettings(context).setVpnQuota(VpnQuota.FREE_PLAN_QUOTA.toString());

        eventLog.postValue(-6);

        return new ErrorResult(false, true);
    }
}
