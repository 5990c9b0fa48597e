/*
 * Shows a refund's plan name, purchase date, refund date and cost, all read from the launching
 * intent's extras. bindRefundDetails does all the binding: onCreate calls it with false so the
 * content view is set first, and onConfigurationChanged calls it with true to re-inflate only the
 * inner layout into the existing container.
 */
package com.samsung.android.fast.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.activity.UiHelper;
import logging.Logger;
import app.subscription.BaseScrollActivity;
import app.device2.DateFormatter;

import com.samsung.android.fast.R;

public class RefundDetailsActivity extends BaseScrollActivity
{
    public final void bindRefundDetails(boolean configurationChanged)
    {
        if (!configurationChanged)
            setContentView(R.layout.refund_details_activity);

        UiHelper.setActionBarTitle(this, R.string.refund_details);

        ViewGroup container = findViewById(R.id.refund_details_activity_container);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.refund_details_activity_base, container, false);

        // Clearing the container first keeps a configuration change from stacking a second copy of
        // the details layout.
        container.removeAllViews();
        container.addView(view);

        TextView purchaseTV = findViewById(R.id.refund_details_purchase_date_tv);
        TextView refundTV = findViewById(R.id.refund_details_refund_date_tv);

        TextView planNameTV = findViewById(R.id.refund_details_plan_name_tv);
        TextView planCostTV = findViewById(R.id.refund_details_plan_cost_tv);

        String[] plans = getResources().getStringArray(R.array.purchase_premium_plans_name);
        // plan_id is 1-based: the default of 1 picks the first name in the array, and plan_id 2
        // picks index 1.
        planNameTV.setText(plans[getIntent().getIntExtra("plan_id", 1) - 1]);

        String date = getIntent().getStringExtra("purchase_date");
        purchaseTV.setText(DateFormatter.format(date, false));

        date = getIntent().getStringExtra("refund_date");
        refundTV.setText(DateFormatter.format(date, false));

        // The cost string is shown exactly as passed, with no formatting.
        planCostTV.setText(getIntent().getStringExtra("plan_cost"));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Logger.info("RefundDetailsActivity:onConfigurationChanged");
        bindRefundDetails(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bindRefundDetails(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            AnalyticsTracker.trackEvent(20, 47);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Each return to this screen is logged as screen view 20.
        AnalyticsTracker.trackScreenView(20);
    }
}
