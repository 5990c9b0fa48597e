/*
 * Runs one of several fixed outcomes when a dialog button is pressed, chosen by the action code
 * given at construction. Every branch dismisses the dialog; most also finish the activity.
 */
package app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.analytics.AnalyticsTracker;

import app.valrovo.ValroVoUtils2;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Activity activity;

    public DialogButtonClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Case 0 and the default both log an analytics event and finish, differing only in the
            // event id sent.
            case 0:
                AnalyticsTracker.trackEvent(25, 136);
                dialog.dismiss();
                activity.finish();
                break;
            case 1:
                dialog.dismiss();
                // Settings are reset before finishAffinity, which closes every activity in this
                // task affinity, not just this one.
                ValroVoUtils2.resetCurrentSettings(activity);
                activity.finishAffinity();
                break;
            case 2:
                dialog.dismiss();
                activity.finishAffinity();
                break;
            case 3:
                // Opens the usage-access settings screen for this app's own package, in a fresh
                // task; the activity itself stays open.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            default:
                AnalyticsTracker.trackEvent(25, 137);
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
