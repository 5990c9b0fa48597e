/*
 * Shows the about screen by placing one AboutFragment in the layout's container and reusing it
 * when the activity is recreated. Going back reports RESULT_OK with an empty Intent, and the
 * action bar's home button records an analytics event before the base class handles it.
 */
package com.samsung.android.fast.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.activity.UiHelper;
import app.subscription.AboutFragment;
import app.subscription.BaseActivity;

import com.samsung.android.fast.R;

public class AboutActivity extends BaseActivity {
    public AboutFragment mAboutFragment;

    @Override
    public final void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing does not reach the caller.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        UiHelper.setActionBarTitle(this, R.string.about);

        // The fragment manager restores the tagged fragment after recreation, so adding one
        // unconditionally would stack a duplicate in the container.
        mAboutFragment = (AboutFragment) getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getSimpleName());
        if (mAboutFragment == null) {
            mAboutFragment = new AboutFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.about_fragment_container, mAboutFragment,
                    AboutFragment.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(4, 77);
        }
        return super.onOptionsItemSelected(item);
    }
}
