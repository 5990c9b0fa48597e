package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.subscription.PurchaseProtectionPlanFragment;
import app.valrovo.ValroVoSettings;
import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyPlanTest {

    @Test
    public void purchaseIsRefusedWhileTheBillingAppCannotBeCheckedAndLeavesTheFreePlan() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        Intent intent = new Intent(app, PurchaseProtectionPlanActivity.class).putExtra("extra_data", extra);
        PurchaseProtectionPlanActivity activity = Robolectric.buildActivity(PurchaseProtectionPlanActivity.class, intent).setup().get();
        PurchaseProtectionPlanFragment fragment = activity.protectionPlanFragment;
        for (int i = 0; i < 50 && fragment.contentLayout.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle(100);
        }
        assertEquals(View.VISIBLE, fragment.contentLayout.getVisibility());
        assertEquals(app.getString(R.string.subscribe), fragment.buyButtonText.getText().toString());

        ChangeEmailTest.tap(fragment.buyButtonText);
        String refused = app.getString(R.string.cant_check_for_update);
        for (int i = 0; i < 50 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.settle(100);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(BackendServer.FREE_PLAN, BackendServer.get().getPlan("user-" + "user@example.com".hashCode()));
    }

    /** With the billing app checked within the day, the buy asks for the product info, signed over its fields. */
    @Test
    public void buyWithACheckedBillingAppGetsTheProductInfo() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        ChangeEmailTest.serviceToken(app);
        ValroVoSettings settings = new ValroVoSettings(app);
        settings.putValue("last_billing_app_version_checked", Long.toString(System.currentTimeMillis() + 3600_000L));
        String token = ServiceToken.getInstance(settings).getServiceToken();
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        Intent intent = new Intent(app, PurchaseProtectionPlanActivity.class).putExtra("extra_data", extra);
        PurchaseProtectionPlanActivity activity = Robolectric.buildActivity(PurchaseProtectionPlanActivity.class, intent).setup().get();
        PurchaseProtectionPlanFragment fragment = activity.protectionPlanFragment;
        for (int i = 0; i < 50 && fragment.contentLayout.getVisibility() != View.VISIBLE; i++) {
            AppHost.settle(100);
        }
        activity.findViewById(R.id.purchase_protection_plan_buy_button_layout).performClick();
        for (int i = 0; i < 50 && fragment.viewModel.productDetailLiveData.getValue() == null; i++) {
            AppHost.settle(100);
        }
        assertNotNull(fragment.viewModel.productDetailLiveData.getValue());
        assertEquals(token, ServiceToken.getInstance(settings).getServiceToken());
    }
}
