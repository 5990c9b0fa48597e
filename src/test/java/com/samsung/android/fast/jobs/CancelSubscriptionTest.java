package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancelSubscriptionTest {

    @Test
    public void cancelWithoutPaidPlanIsRefusedAndKeepsTheOrderStatus() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        ValroVoSettings settings = new ValroVoSettings(app);
        int orderStatus = settings.getInt("order_status");
        RequestCancelSubscriptionActivity activity = Robolectric.buildActivity(RequestCancelSubscriptionActivity.class).setup().get();

        ChangeEmailTest.tap(activity.findViewById(R.id.subscription_too_expensive));
        assertEquals(3, activity.reasonCode);
        ChangeEmailTest.tap(activity.<android.view.ViewGroup>findViewById(R.id.reques_cancel_subscription_button_layout).getChildAt(0));
        for (int i = 0; i < 50 && activity.statusObserverResult == null; i++) {
            AppHost.settle(100);
        }
        assertTrue(activity.statusObserverResult.isShowing());
        assertEquals(orderStatus, settings.getInt("order_status"));
    }
}
