/*
 * Hosts SubscriptionsFragment under the subscriptions title, passing on the launch intent's
 * extra_data bundle as the fragment's arguments; a back press logs an event and returns RESULT_OK.
 */
package com.samsung.android.fast.ui;

import app.activity.UiHelper;

import app.analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;


import com.samsung.android.fast.R;

import app.subscription.BaseScrollActivity;
import app.subscription.SubscriptionsFragment;

public class SubscriptionsActivity extends BaseScrollActivity {
    @Override
    public final void onBackPressed() {
        // -1 is RESULT_OK; the empty intent carries no extras.
        this.setResult(-1, new Intent());
        AnalyticsTracker.trackEvent(23, 59);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.subscriptions_activity);
        UiHelper.setActionBarTitle(this, R.string.subscriptions);
        // A recreated activity keeps the fragment restored from its saved state.
        if (bundle != null) {
            return;
        }
        final var subsFragment = new SubscriptionsFragment();
        // Without extra_data the fragment is added with no arguments.
        final var extra_data_bundle = this.getIntent().getBundleExtra("extra_data");
        if (extra_data_bundle != null) {
            subsFragment.setArguments(extra_data_bundle);
        }
        final var fragmentManager = this.getSupportFragmentManager();
        final var transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.subscriptions_fragment_container, subsFragment, null);
        // The add is committed even if state has already been saved, in which case it can be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }
}
