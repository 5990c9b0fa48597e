/*
 * Arms and disarms an hourly inexact alarm that starts WidgetUpdateService with the plan-expired
 * action, and can refresh the widgets at once through StateManager. schedule() and cancel() build
 * the PendingIntent the same way, so cancel() matches the alarm that schedule() set.
 */
package work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.samsung.android.fast.appwidget.WidgetUpdateService;

import state.StateManager;

/**
 * The widgets' background work (kind 2): every hour WidgetUpdateService checks whether the plan
 * has expired and updates the widgets; update() redraws them at once.
 */
public final class WidgetWorkScheduler {
    public final Context context;
    public final int kind;

    public WidgetWorkScheduler(Context context, int kind) {
        // The application context is kept, so the scheduler holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, WidgetUpdateService.class);
        intent.setAction("com.samsung.android.fast.appwidget.ACTION_UPDATE_DETAIL_PLAN_EXPIRED");
        // kind is the request code, so schedulers with different kinds get separate
        // PendingIntents. The same kind and intent give a matching PendingIntent, which is what
        // lets cancel() find the alarm.
        return PendingIntent.getService(context, kind, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void schedule() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The first alarm is due one hour after now on the elapsed-time clock.
            // ELAPSED_REALTIME does not wake a sleeping device, so a due alarm waits until the
            // device wakes.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
                    getPendingIntent());
        }
    }

    public final void cancel() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getPendingIntent());
        }
    }

    public final void update() {
        new StateManager().update(context);
    }
}
