/*
 * Signs in an account, opens the premium plans screen and waits for the fragment's plan data. With
 * the free basic plan shown, the upgrade button is expected to offer the promotion. Tapping it and
 * pressing the dialog's positive button should make the backend record PROMOTION_PLAN for the
 * account.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.subscription.PurchasePremiumPlansFragment;
import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Test
    public void freePlanOffersThePromotionWhichGivesThePromotionPlan() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "promotion@example.com");
        ChangeEmailTest.serviceToken(app);
        PurchasePremiumPlansActivity plans = Robolectric.buildActivity(PurchasePremiumPlansActivity.class).setup().get();
        PurchasePremiumPlansFragment fragment = plans.premiumPlansFragment;
        // Polls instead of settling once: the loop stops as soon as planData is set, after at most
        // 50 rounds of 100, and the assertNotNull below then reports a timeout.
        for (int i = 0; i < 50 && fragment.planData == null; i++) {
            AppHost.settle(100);
        }
        assertNotNull(fragment.planData);
        assertEquals(app.getString(R.string.plan_basic_free), fragment.planNameText.getText().toString());
        assertEquals(app.getString(R.string.get_promotion), fragment.upgradeButtonText.getText().toString());

        AppHost.tap(fragment.upgradeButtonText);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1500);
        // The backend key is "user-" followed by the email's String.hashCode, so it has to be
        // built from the same address that was added above.
        assertEquals(BackendServer.PROMOTION_PLAN, BackendServer.get().getPlan("user-" + "promotion@example.com".hashCode()));
    }
}
