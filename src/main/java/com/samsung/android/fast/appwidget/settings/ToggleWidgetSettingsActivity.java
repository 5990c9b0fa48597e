package com.samsung.android.fast.appwidget.settings;

/**
 * activity for "VPN Toggle" widget settings
 */
public class ToggleWidgetSettingsActivity extends widgetsettings.BaseWidgetSettingsActivity {
    @Override
    protected int getSettingsType() {
        // Tells this activity apart from the detail settings, which returns 1.
        return 2;
    }

}
