/*
 * Buys a month plan, cancels it through the cancel request screen, checks the canceled state on
 * the plans and subscriptions screens, then subscribes again. plans and cancel each build a fresh
 * activity and wait for it. cancel runs twice and is expected to show the loading observer the
 * first time and the result observer the second. order_status moves to 4 after the cancel and back
 * to 1 after subscribing again. MainScreenTest.load runs between steps so the main screen's
 * activation completes before the plans screen is read.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device2.DateFormatter;
import app.subscription.PurchasePremiumPlansFragment;
import app.valrovo.ValroVoSettings;
import valrovo.VpnQuota;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;
import com.samsung.android.fast.ui.SubscriptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CancelSubscriptionTest {

    /**
     * Waits up to 50 × 100 ms for planData; callers read the fragment's texts right after, whether
     * or not it loaded.
     */
    private static PurchasePremiumPlansFragment plans() {
        PurchasePremiumPlansFragment fragment = Robolectric.buildActivity(PurchasePremiumPlansActivity.class).setup().get().premiumPlansFragment;
        for (int i = 0; i < 50 && fragment.planData == null; i++) {
            AppHost.settle(100);
        }
        return fragment;
    }

    /**
     * Chooses the "too expensive" reason, which must set reasonCode to 3, then presses the request
     * button. The 1500 ms settle lets the request finish before the caller checks which observer
     * is showing.
     */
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
        // Gives validated Wi-Fi and the permissions the main screen asks for, which the later load
        // calls need.
        MainScreenTest.connect(app);
        ChangeEmailTest.serviceToken(app);
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        // Builds by hand the same extra the plan choice screen sends for the month plan, skipping
        // that screen.
        BuyPlanTest.buy(app, new Intent(app, PurchaseProtectionPlanActivity.class).putExtra("extra_data", extra));
        // load returns only after the activation ends and a vpn_quota value is stored, or after
        // its wait runs out.
        MainScreenTest.load();
        PurchasePremiumPlansFragment paid = plans();
        assertTrue(paid.yourPlanText.getText().toString(), paid.yourPlanText.getText().toString().endsWith(" of 30 days left"));
        assertEquals(app.getString(R.string.unsubscribe), paid.upgradeButtonText.getText().toString());
        // next_payment_date is a format string; formatting it with "" keeps only its fixed prefix,
        // so the check holds whatever date follows.
        assertTrue(paid.planDateText.getText().toString(), paid.planDateText.getText().toString().startsWith(String.format(app.getString(R.string.next_payment_date), "")));

        AppHost.tap(paid.upgradeButtonText);
        Intent request = shadowOf(paid.activity).getNextStartedActivity();
        assertEquals(RequestCancelSubscriptionActivity.class.getName(), request.getComponent().getClassName());
        // The first cancel request ends with the loading observer still on screen.
        assertTrue(cancel().statusObserverLoading.isShowing());
        // The main screen's check of the account's other devices has ended and leaves the order alone.
        MainScreenTest.load();
        ValroVoSettings settings = new ValroVoSettings(app);
        assertEquals(0, settings.getInt("other_devices_order_check_state"));
        PurchasePremiumPlansFragment canceled = plans();
        // After the cancel, order_status reads 4 and the plans button offers to subscribe again.
        assertEquals(4, settings.getInt("order_status"));
        assertEquals(app.getString(R.string.subscribe_again), canceled.upgradeButtonText.getText().toString());
        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        AppHost.settle(1000);
        // The expected end date is rebuilt from the stored quota's expireTimestamp in MM/dd/yyyy,
        // so it follows whatever expiry the backend returned.
        String ends = app.getString(R.string.end_date) + " "
                + DateFormatter.format("MM/dd/yyyy", VpnQuota.parse(settings.queryValue("vpn_quota")).expireTimestamp);
        String description = ((TextView) subscriptions.findViewById(R.id.subscriptions_current_subs_description_tv)).getText().toString();
        assertTrue(description, description.contains(ends));
        // A second cancel request on the canceled order shows the result observer instead.
        assertTrue(cancel().statusObserverResult.isShowing());

        // Subscribing again opens a confirmation dialog; its positive button resumes the order,
        // which brings order_status back to 1.
        AppHost.tap(canceled.upgradeButtonText);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1500);
        assertEquals(1, settings.getInt("order_status"));
    }
}
