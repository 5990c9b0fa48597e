/*
 * Routes the broadcasts of its widget subclasses. Each subclass names its own update action, and
 * that action or a locale change redraws the subclass's widgets through onUpdate. Trigger
 * broadcasts carrying a widget id and an action key run that action. Any other broadcast goes to
 * AppWidgetProvider. Each callback makes a new StateManager.
 */
package com.samsung.android.fast.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import state.StateManager;

/**
 * A widget drawn by StateManager. Its widgets are drawn again on its update action, on a locale
 * change and on the system's update; a tap comes back as "ACTION_TRIGGER_LAMBDA".
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Sends an update action to the app's widget providers.
     */
    public static void sendUpdate(String action, Context context) {
        Intent intent = new Intent(action);
        // Setting the package limits delivery to this app's receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    protected abstract String getUpdateAction();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (getUpdateAction().equals(action) || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // The ids come from getClass(), so only the concrete subclass's widgets are redrawn.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        } else if ("ACTION_TRIGGER_LAMBDA".equals(action)) {
            int appWidgetId = intent.getIntExtra("EXTRA_APPWIDGET_ID", -1);
            String actionKey = intent.getStringExtra("EXTRA_ACTION_KEY");
            // -1 is the value when the id extra is missing. Without both extras the tap is
            // ignored.
            if (appWidgetId != -1 && actionKey != null) {
                new StateManager().runGlanceAppWidgetActionCallback(context, appWidgetId, actionKey);
            }
        } else {
            // The system's update and delete broadcasts reach onUpdate and onDeleted through this
            // call.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new StateManager().update(context, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
            android.os.Bundle newOptions) {
        new StateManager().onAppWidgetOptionsChanged(context, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        new StateManager().deleted(context, appWidgetIds);
    }
}
