/*
 * Hosts the enhance-your-privacy content in one EnhanceYourPrivacyFragment and returns RESULT_OK
 * when the user goes back.
 */
package com.samsung.android.fast.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.activity.UiHelper;
import app.subscription.BaseScrollActivity;
import app.subscription.EnhanceYourPrivacyFragment;

import com.samsung.android.fast.R;

public class EnhancePrivacyActivity extends BaseScrollActivity {

    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enhance_your_privacy_activity);
        UiHelper.setActionBarTitle(this, R.string.enhance_your_privacy_menu);

        // The fragment is found by its simple class name as tag, so after recreation the restored
        // instance is kept and no second copy is added to the container.
        EnhanceYourPrivacyFragment enhanceFragment =
                (EnhanceYourPrivacyFragment) getSupportFragmentManager().findFragmentByTag(
                        EnhanceYourPrivacyFragment.class.getSimpleName());
        if (enhanceFragment == null) {
            enhanceFragment =
                    new EnhanceYourPrivacyFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.enhance_your_privacy_fragment_container,
                    enhanceFragment, EnhanceYourPrivacyFragment.class.getSimpleName());
            // commitAllowingStateLoss does not throw if state was already saved, though the added
            // fragment may then not survive recreation.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
