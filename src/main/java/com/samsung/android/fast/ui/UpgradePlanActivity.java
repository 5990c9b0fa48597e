/*
 * Hosts one upgrade-plan fragment in a scrolling base activity and passes outcomes back to its
 * caller. On first creation it builds the fragment, gives it any "extra_data" bundle from the
 * launching intent as arguments, and adds it to the container. After recreation, the fragment
 * restored by the framework is used instead. RESULT_OK from a child activity becomes this
 * activity's result. Pressing back also returns RESULT_OK with an empty intent, after logging an
 * analytics event.
 */
package com.samsung.android.fast.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;

import app.subscription.BaseScrollActivity;
import app.subscription.UpgradePlanFragment;

import app.activity.UiHelper;

import com.samsung.android.fast.R;

public class UpgradePlanActivity extends BaseScrollActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is forwarded, and the activity is not finished here, so the caller
        // receives it when this screen closes. Other codes go to the base class.
        if (resultCode == -1) {
            setResult(-1, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed so the result is in place when the activity finishes.
        setResult(-1, new Intent());
        AnalyticsTracker.trackEvent(23, 35);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.upgrade_plan_activity);
        UiHelper.setActionBarTitle(this, R.string.upgrade_plan);
        // A recreated activity keeps the fragment restored from its saved state.
        if (bundle != null) {
            return;
        }
        Fragment upgradePlanFragment = new UpgradePlanFragment();
        Bundle bundleExtra = getIntent().getBundleExtra("extra_data");
        // Without extras the fragment gets no arguments at all, not an empty bundle.
        if (bundleExtra != null) {
            upgradePlanFragment.setArguments(bundleExtra);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.upgrade_plan_fragment_container, upgradePlanFragment, null);
        // Allowing state loss lets the add go through even after state was saved, though it may
        // then be missing on restore.
        transaction.commitAllowingStateLoss();
    }
}
