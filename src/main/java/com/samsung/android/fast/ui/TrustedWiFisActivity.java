/*
 * Hosts TrustedWifiFragment under the trusted Wi-Fi title. Launch and new intents are checked for
 * one notification combination that logs an analytics event. Back presses first let the fragment
 * leave its edit mode. A location-permission result either adds the current network through the
 * view model or closes the task's activities.
 */
package com.samsung.android.fast.ui;

import app.activity.UiHelper;

import app.analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;


import com.samsung.android.fast.R;

import logging.Logger;

import valrovo.ValroVoUtils;

import app.subscription.BaseScrollActivity;
import app.subscription.TrustedWifiFragment;

import util.ViewModelUtils;

import app.viewmodel.TrustedWifiViewModel;

public class TrustedWiFisActivity extends BaseScrollActivity {
    public TrustedWifiViewModel viewModel;

    /**
     * Extras default to -1; only id 2, ongoing type 1 and request code 5 log the event, and a null
     * intent is ignored.
     */
    public static void handleNotificationIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        var notificationId = intent.getIntExtra("NOTIFICATION_ID_KEY", -1);
        var requestCode = intent.getIntExtra("NOTIFICATION_REQUEST_CODE_KEY", -1);
        var ongoingType = intent.getIntExtra("NOTIFICATION_ONGOING_TYPE_KEY", -1);
        Logger.log("TrustedWiFisActivity:handleNotificationTrustedWiFisClick: " + notificationId + ", request code = " + requestCode + ongoingType);
        if (notificationId == 2 && ongoingType == 1 && requestCode == 5) {
            AnalyticsTracker.trackEventWithValue(5, 83, 4L);
        }
    }

    @Override
    public final void onBackPressed() {
        var trustedWiFiFrag = (TrustedWifiFragment) this.getSupportFragmentManager().findFragmentByTag(TrustedWifiFragment.class.getSimpleName());
        // exitEditMode returning true consumes the back press; a missing fragment or a false
        // result lets the activity handle it.
        if (trustedWiFiFrag == null || !trustedWiFiFrag.exitEditMode()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trustedwifis_activity);
        UiHelper.setActionBarTitle(this, R.string.trusted_wifis);
        TrustedWiFisActivity.handleNotificationIntent(getIntent());

        this.viewModel = (TrustedWifiViewModel) ViewModelUtils.getViewModel(this, this.getApplication(), TrustedWifiViewModel.class);
        // The fragment is added only on a fresh start; after recreation the restored one is kept.
        // Its tag is its simple class name, the tag onBackPressed looks up.
        if (savedInstanceState == null) {
            var fragmentManager = getSupportFragmentManager();
            var fragmentTransaction = fragmentManager.beginTransaction();
            var fragment = new TrustedWifiFragment();
            fragmentTransaction.replace(R.id.trustedwifis_fragment_container, fragment, TrustedWifiFragment.class.getSimpleName());
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the launch one.
        setIntent(intent);
        TrustedWiFisActivity.handleNotificationIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(24, 127);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled; if fine location is then held the current network is
        // added, otherwise finishAffinity closes this activity and those below it in the task with
        // the same affinity.
        if (requestCode == 101) {
            if (ValroVoUtils.hasFineLocationPermission(this)) {
                viewModel.addCurrentNetwork();
            } else {
                this.finishAffinity();
            }
        }
    }
}
