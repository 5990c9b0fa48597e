package com.samsung.android.fast.appwidget.settings;

/**
 * activity for "VPN Detail" widget settings
 */
public class DetailWidgetSettingsActivity extends widgetsettings.BaseWidgetSettingsActivity {
    @Override
    protected int getSettingsType() {
        // Tells this activity apart from the toggle settings, which returns 2.
        return 1;
    }

}
