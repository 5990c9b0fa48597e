/*
 * Dialog click listener that logs event 2/102, dismisses the dialog and finishes the host activity
 * only when the first version's leading part is greater than the second's. For example, 3.x
 * against 2.x finishes, while 2.x against 2.x or 3.x leaves it open; later parts are never
 * compared.
 */
package app.subscription;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;
import valrovo.Version;

public final class FinishOnCompareClickListener implements DialogInterface.OnClickListener {
    public final Version first;
    public final Version second;
    public final MainFragment2 owner;

    public FinishOnCompareClickListener(MainFragment2 owningFragment, Version first, Version second) {
        this.owner = owningFragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsTracker.trackEvent(2, 102);
        dialogInterface.dismiss();
        if (this.first.getPart(0) > this.second.getPart(0)) {
            this.owner.hostActivity.finish();
        }
    }
}
