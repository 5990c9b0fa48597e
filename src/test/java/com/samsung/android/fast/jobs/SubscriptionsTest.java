/*
 * Opens the subscriptions screen for a signed-in account that holds a service token, and checks
 * the free-account state, the purchase entry and recreation. The title is polled because the
 * screen fills it in later. Once the title reads no_subscription, the other-devices and
 * unsubscribe areas must be hidden. A tap on the subscribe layout's first child must start
 * PurchaseProtectionPlanActivity, and a recreated activity must hold exactly one fragment.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device2.DateFormatter;
import app.subscription.SubscriptionsFragment;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.SubscriptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @Test
    public void freeAccountShowsNoSubscriptionAndOffersThePurchase() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        ActivityController<SubscriptionsActivity> controller = Robolectric.buildActivity(SubscriptionsActivity.class).setup();
        SubscriptionsActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.subscriptions_current_subs_title_tv);
        String none = app.getString(R.string.no_subscription);
        // The loop runs at most 50 passes of 100 ms, about five seconds, and stops as soon as the
        // title matches; the assertion after it reports a timeout.
        for (int i = 0; i < 50 && !none.equals(title.getText().toString()); i++) {
            AppHost.settle(100);
        }
        assertEquals(none, title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.subscriptions_other_devices_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.subscriptions_unsubs_button_layout).getVisibility());
        SubscriptionsFragment fragment = (SubscriptionsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // getBillingDateText(3, 0L) must end with epoch 0 written in the MM/dd/yyyy pattern, so
        // the date part has to come from that same DateFormatter format.
        assertTrue(fragment.getBillingDateText(3, 0L).endsWith(DateFormatter.format("MM/dd/yyyy", 0L)));

        // The tap goes to the layout's first child, not to the layout itself.
        AppHost.tap(activity.<ViewGroup>findViewById(R.id.subscriptions_subs_button_layout).getChildAt(0));
        assertEquals(PurchaseProtectionPlanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Turning the phone recreates the screen: it still holds one subscriptions screen.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
