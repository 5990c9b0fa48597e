/*
 * Opens the settings screen and walks its rows. The update card must be hidden, the per-app and
 * enhance-privacy rows must start their activities, and the usage-data row must show a dialog.
 * Tapping the app icon row must enable the DefaultActivity launcher component and check its
 * switch, while the stored set_app_icon_completed value stays "false".
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.SwitchCompat;

import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.EnhancePrivacyActivity;
import com.samsung.android.fast.ui.PerAppNetworkSecurityActivity;
import com.samsung.android.fast.ui.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
    }

    @Test
    public void rowsOpenTheirScreensAndTheIconRowShowsTheLauncherIcon() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppHost.settle(200);

        assertFalse(activity.findViewById(R.id.update_card_layout).isShown());
        AppHost.tap(activity.findViewById(R.id.per_app_network_security_layout));
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // activity started by its own tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerAppNetworkSecurityActivity.class.getName(), next.getComponent().getClassName());
        AppHost.tap(activity.findViewById(R.id.settings_enhance_your_privacy_layout));
        assertEquals(EnhancePrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(activity.findViewById(R.id.acessUsageData));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // DefaultActivity is the component the launcher entry resolves to, as StartTest asserts,
        // so its enabled setting shows whether the launcher icon is shown.
        ComponentName icon = new ComponentName(app, "com.samsung.android.fast.DefaultActivity");
        AppHost.tap(activity.findViewById(R.id.settings_show_app_icon_layout));
        AppHost.settle(200);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(icon));
        assertTrue(((SwitchCompat) activity.findViewById(R.id.settings_show_app_icon_switch)).isChecked());
        // queryValue returns the stored value as a string, so it is compared with "false" and not
        // with a boolean.
        assertEquals("false", new ValroVoSettings(app).queryValue("set_app_icon_completed"));
    }
}
