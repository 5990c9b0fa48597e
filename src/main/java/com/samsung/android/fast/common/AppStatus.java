package com.samsung.android.fast.common;

import android.content.Context;

import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import plan.PlanStatus;
import valrovo.ValroVoUtils;

/**
 * Whether the app can protect Wi-Fi now: set up, permitted, signed in and with a usable plan.
 */
public final class AppStatus {

    private AppStatus() {
    }

    /** The welcome flow is done: the terms are agreed. */
    public static boolean isSetupComplete(Context context) {
        return new ValroVoSettings(context).isTermsAndConditionsAgreed();
    }

    /** Fine location is granted, and with background also background location. */
    public static boolean isPermissionGranted(Context context, boolean background) {
        if (!ValroVoUtils.hasFineLocationPermission(context)) {
            return false;
        }
        return !background || ValroVoUtils.hasBackgroundLocationPermission(context);
    }

    /** Terms agreed and an account signed in. */
    public static boolean isServiceEnabled(Context context) {
        return ValroVoUtils2.isServiceEnabled(context);
    }

    /** VALID when the stored quota can be used (quota status 4), else NOT_VALID. */
    public static PlanStatus getPlanStatus(Context context) {
        return ValroVoUtils2.getQuotaStatus(context) == 4 ? PlanStatus.VALID : PlanStatus.NOT_VALID;
    }
}
