/*
 * Handles a click on an entry for another device by recording an analytics event and then asking
 * SubscriptionsFragment to show the migration dialog for that device. The dialog is given the
 * fragment reached through the adapter's owner field, together with the device held here.
 */
package app.subscription;

import android.view.View;

import com.samsung.android.fast.model.response.subscription.OtherDevice;

import app.analytics.AnalyticsTracker;

public final class OtherDeviceClickListener implements View.OnClickListener {
    public final int mode;
    public final OtherDevice otherDevice;
    public final SubscriptionAdapter owner;

    public OtherDeviceClickListener(SubscriptionAdapter adapter, OtherDevice otherDevice, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.otherDevice = otherDevice;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every mode value takes the same path, zero or not: the event with codes 23 and 60 is
        // recorded, then the dialog opens.
        switch (this.mode) {
            case 0:
                AnalyticsTracker.trackEvent(23, 60);
                SubscriptionsFragment.showMigrationDialog(this.owner.owner, this.otherDevice);
                return;
            default:
                AnalyticsTracker.trackEvent(23, 60);
                SubscriptionsFragment.showMigrationDialog(this.owner.owner, this.otherDevice);
                return;
        }
    }
}
