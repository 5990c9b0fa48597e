/*
 * Handles clicks in ProtectionHistoryActivity, with the constructor's type picking the action.
 * Type 0 hides the auto date/time card, type 1 opens the system date settings, type 2 switches to
 * tab 1, and any other type switches to tab 2. The two tab listeners share the activity's
 * lastSwitchTime, so switches made through either one are debounced together.
 */
package app.subscription;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.samsung.android.fast.ui.ProtectionHistoryActivity;

public final class HistoryClickListener implements View.OnClickListener
{
    public final int type;
    public final ProtectionHistoryActivity activity;

    public HistoryClickListener(final ProtectionHistoryActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ProtectionHistoryActivity activity = this.activity;
        switch (type) {
            default: {
                // Uses the monotonic elapsedRealtime, and the time is updated only when a switch
                // is accepted. For example, a switch at 1000 ms blocks a click at 1200 ms (200 <
                // 250), but a click at 1250 ms goes through.
                if (SystemClock.elapsedRealtime() - activity.lastSwitchTime >= 250L) {
                    activity.lastSwitchTime = SystemClock.elapsedRealtime();
                    activity.selectTab(2);
                }
                return;
            }
            case 2: {
                if (SystemClock.elapsedRealtime() - activity.lastSwitchTime >= 250L) {
                    activity.lastSwitchTime = SystemClock.elapsedRealtime();
                    activity.selectTab(1);
                }
                return;
            }
            case 1: {
                final Intent intent = new Intent("android.settings.DATE_SETTINGS");
                // NEW_TASK together with CLEAR_TASK starts the settings screen as the root of a
                // fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                return;
            }
            case 0: {
                activity.autoDateTimeCard.setVisibility(View.GONE);
                return;
            }
        }
    }
}
