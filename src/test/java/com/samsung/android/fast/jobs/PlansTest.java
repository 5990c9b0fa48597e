package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import app.subscription.PurchasePremiumPlansFragment;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.UpgradePlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Test
    public void freePlanOffersUpgradeThroughThePlanChoiceToThePurchase() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        PurchasePremiumPlansActivity plans = Robolectric.buildActivity(PurchasePremiumPlansActivity.class).setup().get();
        PurchasePremiumPlansFragment fragment = plans.premiumPlansFragment;
        for (int i = 0; i < 50 && fragment.planData == null; i++) {
            AppHost.settle(100);
        }
        assertNotNull(fragment.planData);
        assertEquals(app.getString(R.string.plan_basic_free), fragment.planNameText.getText().toString());
        assertEquals(app.getString(R.string.upgrade), fragment.upgradeButtonText.getText().toString());

        ChangeEmailTest.tap(fragment.upgradeButtonText);
        Intent upgrade = shadowOf(plans).getNextStartedActivity();
        assertEquals(UpgradePlanActivity.class.getName(), upgrade.getComponent().getClassName());

        UpgradePlanActivity choice = Robolectric.buildActivity(UpgradePlanActivity.class, upgrade).setup().get();
        AppHost.settle(200);
        ChangeEmailTest.tap(choice.<ViewGroup>findViewById(R.id.upgrade_plan_month_subs_btn_layout).getChildAt(0));
        Intent purchase = shadowOf(choice).getNextStartedActivity();
        assertEquals(PurchaseProtectionPlanActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(3, purchase.getBundleExtra("extra_data").getInt("selected_plan_id"));
        assertEquals(upgrade.getBundleExtra("extra_data").getInt("plan_month_product_id"),
                purchase.getBundleExtra("extra_data").getInt("plan_month_product_id"));
    }
}
