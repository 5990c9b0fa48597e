/*
 * Shows the erase personal data screen. The title is picked from the settings' country check, and
 * an ErasePersonalDataFragment is placed in the container unless one is already there.
 */
package com.samsung.android.fast.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.activity.UiHelper;
import app.device2.CountryLocales;
import app.valrovo.ValroVoSettings;
import app.subscription.BaseActivity;
import app.subscription.ErasePersonalDataFragment;

import com.samsung.android.fast.R;

public class ErasePersonalDataActivity extends BaseActivity {
    public ValroVoSettings settings;
    public ErasePersonalDataFragment eraseFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the title is set, because the title choice reads these settings.
        settings = new ValroVoSettings(this);

        setContentView(R.layout.erase_personal_data_activity);
        // The title variant depends on CountryLocales.isKorea for these settings.
        if (CountryLocales.isKorea(settings)) {
            UiHelper.setActionBarTitle(this, R.string.erase_personal_data_and_leave_title);
        } else {
            UiHelper.setActionBarTitle(this, R.string.erase_personal_data_title);
        }

        // A fragment already in the container is reused; otherwise a new untagged fragment is added.
        eraseFragment = (ErasePersonalDataFragment) getSupportFragmentManager().findFragmentById(R.id.erase_personal_data_container);
        if (eraseFragment == null) {
            eraseFragment = new ErasePersonalDataFragment();
            FragmentTransaction mEraseFragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Added without a tag, so later lookups must go through the container id, as done
            // above.
            mEraseFragmentTransaction.add(R.id.erase_personal_data_container, eraseFragment, null);
            mEraseFragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean isAboutScreen() {
        return true;
    }
}
