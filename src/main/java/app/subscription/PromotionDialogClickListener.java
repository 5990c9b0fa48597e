/*
 * Dialog button handler for MainFragment2, with the action picked by kind. Kind 0 stops the VPN,
 * closes the activity and calls openProductDetail with the app's package name. Kinds 1 and 4 log
 * an analytics event and finish. Kind 2 opens the premium plans screen when connectivity passes,
 * and kind 3 only turns off the free trial popup preference. Any other kind removes the whole
 * task.
 */
package app.subscription;

import android.content.DialogInterface;
import android.content.Intent;

import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;

import app.analytics.AnalyticsTracker;
import app.device2.NetworkUtils;
import app.prefs.PreferenceHelper;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;

public final class PromotionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainFragment2 host;

    public PromotionDialogClickListener(MainFragment2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // finish() only schedules the close, so hostActivity is still usable for the calls
                // that follow.
                ValroVoUtils.shutdownVpn(host.hostActivity);
                dialog.dismiss();
                host.hostActivity.finish();
                ValroVoUtils2.openProductDetail(host.hostActivity, host.hostActivity.getPackageName());
                return;
            case 1:
                AnalyticsTracker.trackEvent(2, 135);
                dialog.dismiss();
                host.hostActivity.finish();
                return;
            case 2:
                // The purchase screen and the preference changes happen only when the connectivity
                // check passes, but the dialog is dismissed either way.
                if (NetworkUtils.checkConnectivityWithToast(host.hostActivity)) {
                    AnalyticsTracker.trackEvent(2, 117);
                    Intent purchaseIntent = new Intent("android.intent.action.VIEW");
                    purchaseIntent.setClass(host.hostActivity, PurchasePremiumPlansActivity.class);
                    // These flags bring an existing PurchasePremiumPlansActivity forward instead
                    // of stacking a new copy on top of it.
                    purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    host.hostActivity.startActivityForResult(purchaseIntent, 7);
                    PreferenceHelper.putBoolean(host.prefs, false, "show_free_trial_promotion_popup");
                    // The next recommendation time is set to now plus 1209600000 ms, which is 14
                    // days.
                    host.prefs.setRecommendFreeTrialTimestamp(System.currentTimeMillis() + 1209600000L);
                }
                dialog.dismiss();
                return;
            case 3:
                PreferenceHelper.putBoolean(host.prefs, false, "show_free_trial_promotion_popup");
                host.prefs.setRecommendFreeTrialTimestamp(System.currentTimeMillis() + 1209600000L);
                AnalyticsTracker.trackEvent(2, 116);
                dialog.dismiss();
                return;
            case 4:
                AnalyticsTracker.trackEvent(2, 101);
                dialog.dismiss();
                host.hostActivity.finish();
                return;
            default:
                dialog.dismiss();
                host.hostActivity.finishAndRemoveTask();
                return;
        }
    }
}
