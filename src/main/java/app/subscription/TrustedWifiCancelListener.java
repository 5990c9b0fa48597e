/*
 * On cancel, dismisses the dialog and, if fine location permission is still not granted, finishes
 * the activity together with the activities below it in the task that share its affinity.
 */
package app.subscription;

import android.content.DialogInterface;

import valrovo.ValroVoUtils;

public final class TrustedWifiCancelListener implements DialogInterface.OnCancelListener {
    public final TrustedWifiFragment fragment;

    public TrustedWifiCancelListener(TrustedWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        TrustedWifiFragment fragment = this.fragment;
        dialog.dismiss();
        // Exit if the location permission has not been granted
        if (!ValroVoUtils.hasFineLocationPermission(fragment.appActivity)) {
            // With no activity there is nothing to close.
            if (fragment.activity != null) {
                fragment.activity.finishAffinity();
            }
        }
    }
}
