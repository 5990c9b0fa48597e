package app.status;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.protection.ProtectionMode;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import logging.Logger;

/**
 * Reports the app's state when analytics starts: logStatus writes the protection status to the
 * log, logSettings sends the settings snapshot as quick settings (the same keys the main screen
 * sends).
 */
public final class StatusLogger {

    public static void logStatus(Context context) {
        ValroVoSettings settings = new ValroVoSettings(context);
        Logger.info("StatusLogger: status = " + settings.getWifiStatus() + ", plan = " + settings.getPurchasedPlanIndex());
    }

    /**
     * Sent only after the terms are agreed; the protection level only in auto mode.
     */
    public static void logSettings(Context context) {
        ValroVoSettings settings = new ValroVoSettings(context);
        if (!settings.isTermsAndConditionsAgreed()) {
            return;
        }
        ProtectionMode protectionMode = settings.getValroVoMode();
        AnalyticsTracker.trackQuickSetting("1111", Integer.toString(protectionMode.code));
        AnalyticsTracker.trackQuickSetting("1112", Integer.toString(settings.getPurchasedPlanIndex()));
        AnalyticsTracker.trackQuickSetting("1115", !ValroVoUtils2.isIconOnAppsScreen(context) ? "0" : "1");
        if (protectionMode == ProtectionMode.MODE_AUTO) {
            AnalyticsTracker.trackQuickSetting("1116", Integer.toString(settings.getProtectionLevel()));
        }
        AnalyticsTracker.trackQuickSetting("1117", Boolean.toString(settings.isEnhanceYourPrivacy()));
    }
}
