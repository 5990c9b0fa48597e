/*
 * Shows a welcome fragment and relays the results of activities it starts. onCreate reuses a
 * fragment found by its class-name tag, or creates one, and always replaces the container with it
 * under that tag. For request 1200 with RESULT_OK, it asks that fragment to request account info.
 * For any other request, a cancel backs out of this screen, and RESULT_OK is passed on as this
 * activity's result before it finishes. Back always returns RESULT_CANCELED.
 */
package com.samsung.android.fast.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.subscription.BaseActivity;
import app.subscription.WelcomeFragment;

import com.samsung.android.fast.R;

public class WelcomeActivity extends BaseActivity {
    /**
     * The fragment currently in the container; onActivityResult checks its type before calling
     * into it.
     */
    public Fragment fragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1200) {
            // A cancelled child activity closes this one too, through onBackPressed, which sets
            // RESULT_CANCELED.
            if (resultCode == 0) {
                onBackPressed();
            } else if (resultCode == -1) {
                setResult(-1, intent);
                finish();
            }
        } else if (resultCode == -1 && (this.fragment instanceof WelcomeFragment)) {
            ((WelcomeFragment) this.fragment).requestAccountInfo();
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(0, new Intent());
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.welcome_activity);
        // The tag lookup finds a fragment restored after recreation, so that instance is reused
        // instead of a second one being stacked.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(WelcomeFragment.class.getSimpleName());
        this.fragment = existingFragment;
        if (existingFragment == null) {
            this.fragment = new WelcomeFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.welcome_fragment_container, this.fragment, WelcomeFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final boolean isAboutScreen() {
        return true;
    }
}
