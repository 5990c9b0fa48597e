/*
 * Handles the button press of a dialog shown by the routine configuration activity.
 */
package app.elrenix;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import app.analytics.AnalyticsTracker;

import com.samsung.android.fast.bixby.RoutineConfigActivity;
import com.samsung.android.fast.ui.MainActivity;

public final class ConfigDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final RoutineConfigActivity activity;

    public ConfigDialogClickListener(RoutineConfigActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Action 0 logs an analytics event, then starts the main activity as a launcher-style
            // ACTION_MAIN intent in a new task before closing this screen; any other action only
            // closes it.
            case 0:
                AnalyticsTracker.trackEvent(27, 140);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(activity.getApplicationContext(),  MainActivity.class));
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
