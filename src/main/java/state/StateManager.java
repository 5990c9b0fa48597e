/*
 * Builds each widget's RemoteViews from the protection status, the plan status and that widget's
 * own stored background settings, and runs the widget's single tap action. update redraws the
 * widgets of all three providers, or the given ids, through createViews. A tap arrives as an
 * ACTION_TRIGGER_LAMBDA broadcast carrying the key toggle; runGlanceAppWidgetActionCallback passes
 * it to toggle and then redraws every widget. toggle either opens the app, turns protection off,
 * warns that there is no Wi-Fi, or starts the VPN.
 */
package state;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.fast.appwidget.ToggleWidgetProvider;
import com.samsung.android.fast.appwidget.data.WidgetConfig;
import com.samsung.android.fast.appwidget.data.WidgetConfigRepository;
import com.samsung.android.fast.common.AppStatus;
import com.samsung.android.fast.ui.MainActivity;

import app.device2.NetworkUtils;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import logging.Logger;
import plan.PlanStatus;
import valrovo.ValroVoUtils;

/**
 * Draws the widgets from the protection status and the plan, each with its own background
 * settings, and runs a widget's tap: it protects the Wi-Fi or stops protecting it.
 */
public class StateManager {

    /** Redraws every widget of the app. */
    public void update(Context context) {
        // Each of the three providers is asked for its ids separately, and each set is redrawn in
        // turn.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        update(context, manager.getAppWidgetIds(new ComponentName(context, ToggleWidgetProvider.class)));
        update(context, manager.getAppWidgetIds(new ComponentName(context, "com.samsung.android.fast.appwidget.DetailWidgetProvider")));
        update(context, manager.getAppWidgetIds(new ComponentName(context, "com.samsung.android.fast.appwidget.LockScreenWidgetProvider")));
    }

    public void update(Context context, int[] appWidgetIds) {
        if (appWidgetIds == null) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : appWidgetIds) {
            manager.updateAppWidget(appWidgetId, createViews(context, manager, appWidgetId));
        }
    }

    /** Drops the settings of the deleted widgets. */
    public void deleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Ids of 0 or below are skipped. For example, id 12 deletes the preferences file
            // pref_widget_settings_12.
            if (appWidgetId > 0) {
                context.deleteSharedPreferences("pref_widget_settings_" + appWidgetId);
            }
        }
    }

    /** A resized widget is drawn again for its new size. */
    public void onAppWidgetOptionsChanged(Context context, int appWidgetId, Bundle newOptions) {
        // Only this one widget is redrawn, and newOptions is not read.
        update(context, new int[]{appWidgetId});
    }

    /** Runs the action a tap on a widget sent; "toggle" is the only one. */
    public void runGlanceAppWidgetActionCallback(Context context, int appWidgetId, String actionKey) {
        Logger.info("StateManager: action " + actionKey + " from widget " + appWidgetId);
        if ("toggle".equals(actionKey)) {
            toggle(context);
        }
        // Redraws every widget, not only the tapped one, since all of them show the same status;
        // an unknown key still causes the redraw.
        update(context);
    }

    public static boolean isProtected(Context context) {
        WifiStatus status = new ValroVoSettings(context).getWifiStatus();
        // Protected means either secured Wi-Fi status, or the VPN being up even when the stored
        // status says otherwise.
        return status == WifiStatus.SECURED || status == WifiStatus.DNS_SECURED
                || ValroVoUtils.isValroVoVpnEstablished(context);
    }

    public static void toggle(Context context) {
        // With the service off there is nothing to toggle, so the main screen opens.
        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity.
        if (!ValroVoUtils2.isServiceEnabled(context)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (isProtected(context)) {
            // Protection that is not the VPN is turned off by switching private DNS off.
            if (ValroVoUtils.isValroVoVpnEstablished(context)) {
                ValroVoUtils.shutdownVpn(context);
            } else {
                ValroVoUtils.setPrivateDns(context, false);
            }
        } else if (!NetworkUtils.isActiveNetworkWifi(context)) {
            Toast.makeText(context, R.string.no_wifi_connection_to_use_secure_wifi, Toast.LENGTH_SHORT).show();
        } else {
            // Makes the same call NotificationAction kind 1 uses to start protection.
            ValroVoUtils.connectVpn(context, 0);
        }
    }

    public static int getStatusText(Context context) {
        // A disabled service takes precedence over any stored Wi-Fi status.
        if (!ValroVoUtils2.isServiceEnabled(context)) {
            return R.string.be_protected;
        }
        switch (new ValroVoSettings(context).getWifiStatus()) {
            case SECURED:
                return R.string.header_protected;
            case DNS_SECURED:
                return R.string.dns_protection_only;
            case DISCONNECTED:
                return R.string.header_no_wifi_connection;
            default:
                return R.string.ready_to_protect;
        }
    }

    /**
     * Background: 0 follows the phone's dark mode, 1 is light, 2 is dark; bgOpacity is the
     * transparency in percent, -1 for none.
     */
    public static int getBackgroundColor(Context context, WidgetConfig config) {
        boolean dark;
        if (config.bgColor == 1) {
            dark = false;
        } else if (config.bgColor == 2) {
            dark = true;
        } else {
            dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
        }
        // Clamps bgOpacity to 0..100 so alpha stays within 0..255. For example, -1 becomes 0 and
        // gives alpha 255 (opaque), 40 gives 255*60/100 = 153, and 100 gives 0 (fully
        // transparent).
        int transparency = Math.max(0, Math.min(100, config.bgOpacity));
        int alpha = 255 * (100 - transparency) / 100;
        return dark ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255);
    }

    public RemoteViews createViews(Context context, AppWidgetManager manager, int appWidgetId) {
        AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
        // Only widgets of ToggleWidgetProvider get an empty second line. A null info counts as not
        // toggle-only.
        boolean toggleOnly = info != null && info.provider != null
                && ToggleWidgetProvider.class.getName().equals(info.provider.getClassName());
        // The config is loaded per widget id on every redraw, so each widget keeps its own
        // background.
        WidgetConfig config = new WidgetConfigRepository(context, appWidgetId).load();
        int background = getBackgroundColor(context, config);
        // Luminance is measured with alpha forced to full, so transparency never changes the
        // choice: the white background gives luminance 1 and black text, the black one gives 0 and
        // white text.
        int textColor = Color.luminance(background | 0xff000000) > 0.5f ? Color.BLACK : Color.WHITE;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_status);
        views.setTextViewText(android.R.id.text1, context.getString(getStatusText(context)));
        views.setTextColor(android.R.id.text1, textColor);
        views.setInt(android.R.id.text1, "setBackgroundColor", background);
        if (toggleOnly) {
            views.setTextViewText(android.R.id.text2, "");
        } else {
            // Which second line is shown depends only on whether the plan status is VALID.
            views.setTextViewText(android.R.id.text2, context.getString(
                    AppStatus.getPlanStatus(context) == PlanStatus.VALID
                            ? R.string.purchase_protection_plan : R.string.plan_upgrade_protection_description));
        }
        views.setTextColor(android.R.id.text2, textColor);
        views.setInt(android.R.id.text2, "setBackgroundColor", background);

        Intent intent = new Intent("ACTION_TRIGGER_LAMBDA");
        // The broadcast goes back to the widget's own provider, with the detail provider as the
        // fallback when the manager has no info for the id.
        intent.setComponent(info != null && info.provider != null
                ? info.provider : new ComponentName(context, "com.samsung.android.fast.appwidget.DetailWidgetProvider"));
        intent.putExtra("EXTRA_ACTION_KEY", "toggle");
        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        // The widget id serves as the request code. Without it, FLAG_UPDATE_CURRENT would make all
        // widgets share one PendingIntent whose extras hold only the latest widget id, because
        // extras do not tell PendingIntents apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Both text lines send the same toggle broadcast.
        views.setOnClickPendingIntent(android.R.id.text1, pendingIntent);
        views.setOnClickPendingIntent(android.R.id.text2, pendingIntent);
        return views;
    }
}
