/*
 * Exercises the auto-protect screen under Robolectric. In the first test, turning the switch on
 * leads through a consent dialog before the mode changes, choosing a level radio stores a
 * protection level, and turning the switch off returns to manual mode. In the second test, without
 * background location no dialog appears, and a grant reported to the activity later opens the
 * dialog.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;

import app.protection.ProtectionMode;
import app.subscription.AutoProtectFragment;
import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.AutoProtectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoProtectTest {

    @Test
    public void switchOnThroughConsentThenLevelThenOff() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        // Grants all three location permissions, so the switch leads straight to the consent
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        AutoProtectActivity activity = Robolectric.buildActivity(AutoProtectActivity.class).setup().get();
        AppHost.settle(200);
        AutoProtectFragment fragment = activity.mAutoProtectFragment;
        ValroVoSettings settings = new ValroVoSettings(app);

        AppHost.tap(fragment.autoProtectSwitch);
        // The tap alone leaves the mode at manual; only the dialog's positive button below turns
        // auto on.
        assertEquals(ProtectionMode.MODE_MANUAL, settings.getValroVoMode());
        fragment.pendingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        assertEquals(ProtectionMode.MODE_AUTO, settings.getValroVoMode());
        assertTrue(fragment.autoProtectSwitch.isChecked());

        AppHost.tap(fragment.dnsRadio);
        // The level is stored as 2 at once, while the radio states are checked only after
        // settling.
        assertEquals(2, settings.getProtectionLevel());
        AppHost.settle(100);
        assertTrue(fragment.dnsRadio.isChecked());
        assertFalse(fragment.adaptiveRadio.isChecked() || fragment.wifiRadio.isChecked());

        // Switching off needs no dialog and goes back to manual right away.
        AppHost.tap(fragment.autoProtectSwitch);
        assertEquals(ProtectionMode.MODE_MANUAL, settings.getValroVoMode());
    }

    @Test
    public void backgroundLocationGrantedLaterOpensConsent() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AutoProtectActivity activity = Robolectric.buildActivity(AutoProtectActivity.class).setup().get();
        AppHost.settle(200);

        AppHost.tap(activity.mAutoProtectFragment.autoProtectSwitch);
        AppHost.settle(100);
        // Without background location, no consent dialog is pending and the mode stays manual.
        assertEquals(null, activity.mAutoProtectFragment.pendingDialog);
        assertEquals(ProtectionMode.MODE_MANUAL, new ValroVoSettings(app).getValroVoMode());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The grant is reported to the activity by hand, and 0 in the results array is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(102, new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION}, new int[] {0});
        // The reported grant leaves a pending consent dialog, and accepting it turns auto mode on.
        activity.mAutoProtectFragment.pendingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        assertEquals(ProtectionMode.MODE_AUTO, new ValroVoSettings(app).getValroVoMode());
    }
}
