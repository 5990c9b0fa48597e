/*
 * Walks the developer screen. Choosing the first entry of the mode list dialog turns developer
 * options on and enables the update period item. The period and gateway dialogs then store their
 * values in settings and echo them on screen. Each dialog is fetched as the latest shown dialog,
 * so the taps must happen in this order.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.DeveloperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // ValroVoSettings reads and writes through the preference table, so both providers must be
        // registered before the activity starts.
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
    }

    @Test
    public void enablingThenSettingPeriodAndGatewayStoresThem() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        ValroVoSettings settings = new ValroVoSettings(app);
        // The update period item stays disabled until developer options are on.
        assertTrue(!activity.findViewById(R.id.dev_set_update_period_time_item).isEnabled());

        AppHost.tap(activity.findViewById(R.id.dev_set_develop_text));
        AlertDialog mode = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 0 of the mode list turns developer options on and enables the period
        // item.
        mode.getListView().performItemClick(null, 0, 0);
        AppHost.settle(100);
        assertTrue(settings.isDevOptionsEnabled());
        assertTrue(activity.findViewById(R.id.dev_set_update_period_time_item).isEnabled());

        AppHost.tap(activity.findViewById(R.id.dev_set_update_period_time_text));
        AlertDialog period = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) period.findViewById(R.id.period)).setText("30");
        period.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        // The typed "30" is stored as the int 30 and shown as text on the item.
        assertEquals(30, settings.getInt("dev_update_period_time"));
        assertEquals("30", ((TextView) activity.findViewById(R.id.dev_set_update_period_time_text)).getText().toString());

        AppHost.tap(activity.findViewById(R.id.dev_set_server_address_text));
        AlertDialog gateway = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) gateway.findViewById(R.id.address)).setText(" gateway.example.test ");
        ((EditText) gateway.findViewById(R.id.identifier)).setText("dev-id");
        gateway.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        // The address is trimmed of its surrounding spaces before it is stored and shown; the
        // identifier is stored as typed.
        assertEquals("gateway.example.test", settings.queryValue("dev_update_address"));
        assertEquals("dev-id", settings.queryValue("dev_update_identifier"));
        assertEquals("gateway.example.test", ((TextView) activity.findViewById(R.id.dev_set_server_address_text)).getText().toString());
    }
}
