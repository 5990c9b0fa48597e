package com.samsung.android.fast.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.subscription.BaseScrollActivity;
import app.subscription.ChangeEmailFragment;

import com.samsung.android.fast.R;

public class ChangeEmailActivity extends BaseScrollActivity {

    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        // This event is sent on every back press, before the superclass handles it.
        AnalyticsTracker.trackEvent(16, 99);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_email_activity);
        UiHelper.setActionBarTitle(this, R.string.change_email_address);

        // Unlike the screens that look up an existing fragment first, this one adds a new untagged
        // fragment only when there is no saved state to restore it from.
        if (savedInstanceState != null) {
            return;
        }
        ChangeEmailFragment f =
                new ChangeEmailFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.change_email_fragment_container, f, null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
