package com.samsung.android.fast.appwidget.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One widget's saved settings, in "pref_widget_settings_{widgetId}" (removed with the widget), and
 * the settings being edited, in the scratch preferences "widget_settings".
 */
public final class WidgetConfigRepository {
    public final Context context;
    public final int widgetId;

    public WidgetConfigRepository(Context context, int widgetId) {
        this.context = context.getApplicationContext();
        this.widgetId = widgetId;
    }

    private static WidgetConfig read(SharedPreferences prefs, int widgetId) {
        WidgetConfig config = new WidgetConfig();
        config.widgetId = widgetId;
        config.bgColor = prefs.getInt("bg_color", config.bgColor);
        config.bgOpacity = prefs.getInt("bg_opacity", config.bgOpacity);
        config.bgShape = prefs.getInt("bg_shape", config.bgShape);
        return config;
    }

    private static void write(SharedPreferences prefs, WidgetConfig config) {
        prefs.edit()
                .putInt("bg_color", config.bgColor)
                .putInt("bg_opacity", config.bgOpacity)
                .putInt("bg_shape", config.bgShape)
                .apply();
    }

    /** The saved settings, or the defaults when none were saved. */
    public WidgetConfig load() {
        return read(context.getSharedPreferences("pref_widget_settings_" + widgetId, Context.MODE_PRIVATE), widgetId);
    }

    public void save(WidgetConfig config) {
        write(context.getSharedPreferences("pref_widget_settings_" + widgetId, Context.MODE_PRIVATE), config);
    }

    /** The settings being edited, or the saved ones when editing has not started. */
    public WidgetConfig getPending() {
        SharedPreferences prefs = context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
        return prefs.contains("bg_color") ? read(prefs, widgetId) : load();
    }

    public void setPending(WidgetConfig config) {
        write(context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE), config);
    }
}
