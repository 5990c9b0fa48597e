package ld;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

public final class WidgetInfo {
    private WidgetInfo() {
    }

    /**
     * Where the host shows the widget (AppWidgetProviderInfo.WIDGET_CATEGORY_* bits: 1 home
     * screen, 2 lock screen), as the host reports it in the widget's options; defaultFlags when
     * it reports none.
     */
    public static int getFlags(AppWidgetManager manager, int widgetId, int defaultFlags) {
        Bundle options = manager.getAppWidgetOptions(widgetId);
        return options != null
                ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, defaultFlags) : defaultFlags;
    }
}
