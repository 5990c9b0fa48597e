package com.samsung.android.fast.appwidget;

import android.content.Context;

/**
 * provider class for "VPN Toggle" widget
 */
public class ToggleWidgetProvider extends BaseWidgetProvider {
    /**
     * called when the last instance of the widget is deleted
     * @param context the context of the application
     */
    @Override
    public void onDisabled(Context context) {
        // Runs only when the last toggle widget is removed, so this event is logged once per full
        // removal and not once for each deleted instance.
        super.onDisabled(context);
        app.analytics.AnalyticsTracker.trackEvent(35, 175);
    }

    /**
     * called when a instance of widget is first added to a screen
     * @param context the context of the application
     */
    @Override
    public void onEnabled(Context context) {
        // Runs only when the first toggle widget is placed. Adding further instances does not log
        // this event again.
        super.onEnabled(context);
        app.analytics.AnalyticsTracker.trackEvent(35, 174);
    }

    /**
     * provides an action on which widgets should be updated
     * @return an action to update widgets
     */
    @Override
    protected String getUpdateAction() {
        return "com.samsung.android.fast.appwidget.ACTION_UPDATE_TOGGLE_VIEW";
    }
}
