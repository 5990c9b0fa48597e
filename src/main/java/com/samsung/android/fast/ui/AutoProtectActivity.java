/*
 * Hosts the auto protection settings in a single AutoProtectFragment and keeps the screen open
 * only while fine location permission is held; otherwise onResume leaves through the back path.
 * When the result for request code 102 arrives, a granted background location permission records
 * an analytics event and opens a ConsentDialog for the fragment, whose handle is stored in the
 * fragment's pendingDialog. A refusal shows a toast whose text differs for tablets and phones.
 */
package com.samsung.android.fast.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.bridge.DelegateHolder;
import app.consent.ConsentDialog;
import app.device2.SystemUtils;
import valrovo.ValroVoUtils;
import app.subscription.AutoProtectFragment;
import app.subscription.BaseScrollActivity;

import com.samsung.android.fast.R;

public class AutoProtectActivity extends BaseScrollActivity {
    public AutoProtectFragment mAutoProtectFragment;

    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_protect_activity);
        UiHelper.setActionBarTitle(this, R.string.auto_protection);

        // Looking the fragment up by its simple class name as tag reuses the instance restored
        // after recreation instead of adding a second one.
        mAutoProtectFragment = (AutoProtectFragment) getSupportFragmentManager().findFragmentByTag(
                AutoProtectFragment.class.getSimpleName());
        if (mAutoProtectFragment == null) {
            mAutoProtectFragment = new AutoProtectFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.auto_protect_fragment_container, mAutoProtectFragment,
                    AutoProtectFragment.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(33, 120);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so revoking fine location in system settings and then returning
        // closes the screen with RESULT_OK through onBackPressed.
        if (!ValroVoUtils.hasFineLocationPermission(this)) {
            onBackPressed();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            if (ValroVoUtils.hasBackgroundLocationPermission(this)) {
                AnalyticsTracker.trackEvent(2, 131);
                // If the field is null, the analytics event is still recorded but no dialog
                // appears.
                AutoProtectFragment fragment = mAutoProtectFragment;
                if (fragment != null) {
                    DelegateHolder holder = new DelegateHolder((Object) fragment);
                    fragment.pendingDialog = new ConsentDialog(fragment.activity, holder).show();
                }
            } else {
                // Both branches show the same short toast and differ only in the string chosen by
                // SystemUtils.isTablet.
                if (SystemUtils.isTablet()) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(
                                    R.string.need_to_allow_all_time_location_information_tablet_toast),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(
                                    R.string.need_to_allow_all_time_location_information_phone_toast),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
