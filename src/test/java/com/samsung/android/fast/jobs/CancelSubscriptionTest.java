package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.subscription.PurchasePremiumPlansFragment;
import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CancelSubscriptionTest {

    private static PurchasePremiumPlansFragment plans() {
        PurchasePremiumPlansFragment fragment = Robolectric.buildActivity(PurchasePremiumPlansActivity.class).setup().get().premiumPlansFragment;
        for (int i = 0; i < 50 && fragment.planData == null; i++) {
            AppHost.settle(100);
        }
        return fragment;
    }

    private static RequestCancelSubscriptionActivity cancel() {
        RequestCancelSubscriptionActivity activity = Robolectric.buildActivity(RequestCancelSubscriptionActivity.class).setup().get();
        AppHost.tap(activity.findViewById(R.id.subscription_too_expensive));
        assertEquals(3, activity.reasonCode);
        AppHost.tap(activity.<android.view.ViewGroup>findViewById(R.id.reques_cancel_subscription_button_layout).getChildAt(0));
        AppHost.settle(1500);
        return activity;
    }

    @Test
    public void boughtMonthPlanIsCanceledOnceThenResumed() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "cancel@example.com");
        ChangeEmailTest.serviceToken(app);
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        BuyPlanTest.buy(app, new Intent(app, PurchaseProtectionPlanActivity.class).putExtra("extra_data", extra));
        PurchasePremiumPlansFragment paid = plans();
        assertTrue(paid.yourPlanText.getText().toString(), paid.yourPlanText.getText().toString().endsWith(" of 30 days left"));
        assertEquals(app.getString(R.string.unsubscribe), paid.upgradeButtonText.getText().toString());

        AppHost.tap(paid.upgradeButtonText);
        Intent request = shadowOf(paid.activity).getNextStartedActivity();
        assertEquals(RequestCancelSubscriptionActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(cancel().statusObserverLoading.isShowing());
        PurchasePremiumPlansFragment canceled = plans();
        assertEquals(4, new ValroVoSettings(app).getInt("order_status"));
        assertEquals(app.getString(R.string.subscribe_again), canceled.upgradeButtonText.getText().toString());
        assertTrue(cancel().statusObserverResult.isShowing());

        AppHost.tap(canceled.upgradeButtonText);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1500);
        assertEquals(1, new ValroVoSettings(app).getInt("order_status"));
    }
}
