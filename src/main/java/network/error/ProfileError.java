package network.error;

import android.content.Context;

import androidx.lifecycle.a0_2;

import app.valrovo.ValroVoSettings;

import valrovo.VpnQuota;

import log.Logger;

public final class ProfileError extends NetworkErrorHandler {
    public static final a0_2 eventLog = new a0_2();

    @Override
    public final ErrorResult handlePaymentRequired(Context context) {
        Logger.info("ProfileError error402");
        // On 402 the stored quota is replaced with the free-plan value before signOut is returned.
        new ValroVoSettings(context).setVpnQuota(VpnQuota.FREE_PLAN_QUOTA.toString());

        eventLog.i(-6);

        return new ErrorResult(false, true);
    }
}
