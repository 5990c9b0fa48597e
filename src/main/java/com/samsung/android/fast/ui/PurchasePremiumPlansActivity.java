/*
 * Hosts PurchasePremiumPlansFragment in a container and passes the launching intent's "extra_data"
 * bundle to it as arguments. It also routes the results of screens started from here: request 1201
 * with RESULT_OK hands the returned intent to SamsungAccountHelper and reloads the product list,
 * while a failed 1201 or any 1000 result closes the screen. Leaving this screen always reports
 * RESULT_OK to the caller.
 */
package com.samsung.android.fast.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.valrovo.SamsungAccountHelper;
import app.analytics.AnalyticsTracker;
import app.activity.UiHelper;
import logging.Logger;
import app.subscription.BaseScrollActivity;
import app.subscription.PurchasePremiumPlansFragment;

import com.samsung.android.fast.R;

public class PurchasePremiumPlansActivity extends BaseScrollActivity
{
    public PurchasePremiumPlansFragment premiumPlansFragment;

    @Override
    public final void onActivityResult(int request, int result, Intent intent)
    {
        Logger.info("PurchasePremiumPlanActivity:onActivityResult: galaxy app update: " + result);

        if (request == 1201)
        {
            if (result == RESULT_OK)
            {
                SamsungAccountHelper.handleTokenResult(this, intent);
                // The product list is reloaded only after handleTokenResult has processed the
                // returned intent.
                premiumPlansFragment.viewModel.loadProductList();
            }
            else
                onBackPressed();
        }
        else if (request == 1000)
            onBackPressed();
        else
            super.onActivityResult(request, result, intent);
    }

    @Override
    public final void onBackPressed()
    {
        Intent resultIntent = new Intent();
        // The caller receives RESULT_OK with an empty intent every time, whether the user backed
        // out or onActivityResult closed the screen.
        setResult(RESULT_OK, resultIntent);

        AnalyticsTracker.trackEvent(23, 59);

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.purchase_premium_plans_activity);

        UiHelper.setActionBarTitle(this, R.string.upgrade_plan);

        FragmentManager manager = getSupportFragmentManager();
        // A fragment restored into the container is reused; otherwise a new one is added.
        premiumPlansFragment = (PurchasePremiumPlansFragment) manager.findFragmentById(R.id.purchase_premium_plans_fragment_container);
        // A restored fragment already has its arguments, so the extras are applied only to a newly
        // created one.
        if (premiumPlansFragment != null)
            return;

        premiumPlansFragment = new PurchasePremiumPlansFragment();
        Bundle extra = getIntent().getBundleExtra("extra_data");
        if (extra != null)
            premiumPlansFragment.setArguments(extra);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.purchase_premium_plans_fragment_container, premiumPlansFragment, null);
        // commitAllowingStateLoss lets the add go through even after state has been saved; if that
        // saved state is later restored, the add can be missing from it.
        transaction.commitAllowingStateLoss();
    }
}
