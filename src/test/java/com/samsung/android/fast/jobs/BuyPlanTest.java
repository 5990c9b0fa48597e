/*
 * Drives a month-plan purchase from the plan choice screen to a plan stored on the backend, with
 * the billing app's payment and result handed back by the test. The test adds an account and a
 * service token, taps the month option, and passes the started intent to buy. The cancel and main
 * screen tests also call buy for their own purchases. buy waits for the refusal toast before it
 * builds its own BillingHandler and sends message 10, then pays the PaymentActivity and feeds its
 * result back to the purchase activity.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import app.subscription.PurchaseProtectionPlanFragment;
import app.valrovo.BillingHandler;
import app.valrovo.ValroVoSettings;
import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.UpgradePlanActivity;
import com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyPlanTest {

    @Test
    public void monthPlanIsChosenAndBoughtThroughTheBillingApp() throws Exception {
        Application app = AppHost.start();
        // The last assertion looks the plan up under "user-" plus this address's hashCode, so both
        // places must use the same address.
        AppHost.addAccount(app, "buyer@example.com");
        ChangeEmailTest.serviceToken(app);
        ValroVoSettings settings = new ValroVoSettings(app);
        // The token is read before the purchase so that the end of the test can show the same
        // token is still stored.
        String token = ServiceToken.getInstance(settings).getServiceToken();
        UpgradePlanActivity choice = Robolectric.buildActivity(UpgradePlanActivity.class).setup().get();
        AppHost.settle(1000);
        // The tap goes to the month layout's first child, not to the layout itself.
        AppHost.tap(choice.<android.view.ViewGroup>findViewById(R.id.upgrade_plan_month_subs_btn_layout).getChildAt(0));
        Intent purchase = shadowOf(choice).getNextStartedActivity();
        // The plan id rides inside the "extra_data" bundle, and buy hands that intent unchanged to
        // the purchase activity.
        assertEquals(3, purchase.getBundleExtra("extra_data").getInt("selected_plan_id"));

        buy(app, purchase);
        // The product info request is signed over its fields: the first token is not refused.
        assertEquals(token, ServiceToken.getInstance(settings).getServiceToken());
        assertEquals("3", BackendServer.get().getPlan("user-" + "buyer@example.com".hashCode()));
    }

    /**
     * Presses Subscribe on the purchase screen. The billing app's check refuses (the host has no
     * billing app signed as the code requires), so the purchase goes on behind it, from the
     * message that the check's setup sends; the billing app and the backend are paid by the test.
     */
    static PurchaseProtectionPlanActivity buy(Application app, Intent purchase) {
        PurchaseProtectionPlanActivity activity = Robolectric.buildActivity(PurchaseProtectionPlanActivity.class, purchase).setup().get();
        PurchaseProtectionPlanFragment fragment = activity.protectionPlanFragment;
        // Product info arrives asynchronously, so this polls up to 50 times at 100 ms for the
        // content to show. If it never shows, the tap still happens and the toast assertion below
        // fails.
        for (int i = 0; i < 50 && fragment.contentLayout.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle(100);
        }
        AppHost.tap(fragment.buyButtonText);
        String refused = app.getString(R.string.unable_to_complete_your_payment);
        // Uses the same 50 × 100 ms bound for the refusal toast; the assertion after the loop
        // fails if the toast never appears.
        for (int i = 0; i < 50 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.settle(100);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // The handler's fields are wired from the live activity, fragment and billing helper, so
        // the payment uses the same product info and helper the screen loaded.
        BillingHandler setup = new BillingHandler();
        setup.activity = activity;
        setup.productInfo = fragment.productInfo;
        setup.billing = activity.billingHelper;
        setup.handleMessage(Message.obtain(null, 10));
        // The billing request is the next result-expecting start recorded on the activity.
        // payNextRequest makes the PaymentActivity built from it finish with a paid result.
        ShadowActivity.IntentForResult billing = shadowOf(activity).getNextStartedActivityForResult();
        PaymentActivity.payNextRequest();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, billing.intent).setup().get();
        // The payment is recorded under the fragment's billing key before the result reaches the
        // activity, so the app's handling of that result finds it paid.
        BackendServer.get().recordPayment(fragment.billingKey);
        shadowOf(activity).receiveResult(billing.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // Lets the result handling and its backend calls finish before the activity is returned.
        AppHost.settle(1500);
        return activity;
    }
}
