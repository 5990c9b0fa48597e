/*
 * Hosts PerAppNetworkSecurityFragment in its container. When the user leaves with back, it hands
 * the fragment's changed UIDs to a PerAppsUpdateTask before returning RESULT_OK. Presses of the Up
 * button are reported to AnalyticsTracker.
 */
package com.samsung.android.fast.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.subscription.BaseScrollActivity;
import app.subscription.PerAppNetworkSecurityFragment;
import app.subscription.PerAppsUpdateTask;

import com.samsung.android.fast.R;

/**
 * Per-app Network Security Activity hosts the per-app network security fragment.
 */
public class PerAppNetworkSecurityActivity extends BaseScrollActivity {

    public PerAppNetworkSecurityFragment networkSecurityFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.per_app_network_security_activity);
        UiHelper.setActionBarTitle(this, R.string.per_app_secure_wifi);

        // The fragment is looked up by its class-name tag first, so a fragment restored by the
        // FragmentManager after recreation is reused instead of a second copy being added.
        networkSecurityFragment =
                (PerAppNetworkSecurityFragment) getSupportFragmentManager().findFragmentByTag(
                        PerAppNetworkSecurityFragment.class.getSimpleName());
        if (networkSecurityFragment == null) {
            networkSecurityFragment = new PerAppNetworkSecurityFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.per_app_network_security_fragment_container,
                    networkSecurityFragment,
                    PerAppNetworkSecurityFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the add go ahead even after the activity state has been
            // saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(6, 27);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {

        // The update task starts only when changedNormalUids is not empty. networkSecurityFragment
        // is always set in onCreate, so it is non-null here.
        if (networkSecurityFragment.changedNormalUids.size() > 0) {
            new PerAppsUpdateTask(networkSecurityFragment, networkSecurityFragment.context, 2)
                    .execute(new Void[0]);
        }

        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
