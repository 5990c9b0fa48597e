/*
 * Handles clicks on MainFragment2 dialogs, with the constructor's type choosing the action. Type 0
 * opens the system VPN settings screen through an intent passed to UiHelper.addFlagIfLockTaskMode,
 * then dismisses. Type 1 logs an event and opens the upgrade plan on the host activity when it
 * exists and is not destroyed. Any other type logs event 2/100, dismisses the dialog and finishes
 * the host activity.
 */
package app.subscription;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import com.samsung.android.fast.ui.MainActivity;

public final class VpnDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final MainFragment2 owner;

    public VpnDialogClickListener(MainFragment2 owningFragment, int i) {
        this.type = i;
        this.owner = owningFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        MainFragment2 owner = this.owner;
        switch (type) {
            case 0:
                Intent intent = new Intent("android.settings.VPN_SETTINGS");
                UiHelper.addFlagIfLockTaskMode(owner.hostActivity, intent);
                owner.hostActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            case 1:
                AnalyticsTracker.trackEventWithValue(2, 23, 1);
                Activity activity = owner.hostActivity;
                // The host must be a MainActivity for the cast below; a null or destroyed activity
                // is skipped, but the dialog is still dismissed.
                if (activity != null && !activity.isDestroyed()) {
                    ((MainActivity) owner.hostActivity).openUpgradePlan();
                }
                dialogInterface.dismiss();
                return;
            default:
                AnalyticsTracker.trackEvent(2, 100);
                dialogInterface.dismiss();
                owner.hostActivity.finish();
                return;
        }
    }
}
