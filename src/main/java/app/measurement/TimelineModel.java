package app.measurement;

import android.content.Context;

import app.valrovo.ValroVoSettings;

/**
 * What the Wi-Fi history header draws: the protected time of the shown days and the chart data
 * built from their sessions.
 */
public final class TimelineModel {
    public final Object context;
    public final Object settings;
    public long protectedTime;
    public Object chartData;

    public TimelineModel(Context context) {
        this.context = context;
        this.settings = new ValroVoSettings(context);
    }
}
