/*
 * Handles the button clicks of a TrustedWifiFragment's location-permission dialogs, with the type
 * given at construction choosing the action. Type 0 dismisses the dialog and, when fine location
 * is still not granted, finishes every activity in the task if the fragment has an activity. Any
 * other type asks again for the foreground location permissions with request code 101.
 */
package app.subscription;

import android.app.Activity;
import android.content.DialogInterface;

import valrovo.ValroVoUtils;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final TrustedWifiFragment owner;

    public ExitDialogClickListener(TrustedWifiFragment owningFragment, int type) {
        this.type = type;
        this.owner = owningFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        TrustedWifiFragment owner = this.owner;
        switch (type) {
            case 0:
                dialogInterface.dismiss();
                if (!ValroVoUtils.hasFineLocationPermission(owner.appActivity)) {
                    Activity activity = owner.activity;
                    if (activity != null) {
                        activity.finishAffinity();
                    }
                }
                return;
            default:
                ValroVoUtils.requestLocationPermissions(owner.activity, ValroVoUtils.foregroundLocationPermissions, 101);
                return;
        }
    }
}
