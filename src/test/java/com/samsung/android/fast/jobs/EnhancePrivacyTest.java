/*
 * Checks that, for an account with no token fetch or purchase, tapping the enhance privacy switch
 * opens a dialog while the setting stays false and the switch stays unchecked.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.appcompat.app.AlertDialog;

import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.EnhancePrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnhancePrivacyTest {

    @Test
    public void freePlanSwitchOnlyOffersAPlan() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        EnhancePrivacyActivity activity = Robolectric.buildActivity(EnhancePrivacyActivity.class).setup().get();
        AppHost.settle(200);

        // Only an account exists at this point; no token or plan has been set up.
        AppHost.tap(activity.findViewById(R.id.master_on_off_sw_switch));
        AppHost.settle(100);
        // A dialog is shown, but neither the stored flag nor the switch changes.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(new ValroVoSettings(app).isEnhanceYourPrivacy());
        assertFalse(((androidx.appcompat.widget.SwitchCompat) activity.findViewById(R.id.master_on_off_sw_switch)).isChecked());
    }
}
