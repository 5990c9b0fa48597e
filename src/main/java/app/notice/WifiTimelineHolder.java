package app.notice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.chart.TimelineBarChart;

import app.measurement.TimelineModel;

/**
 * Header of the Wi-Fi history list: the total protected time and the timeline chart.
 */
public final class WifiTimelineHolder extends RecyclerView.ViewHolder {
    public final TimelineModel timelineModel;
    public final TextView totalTime;
    public final TimelineBarChart barChart;

    public WifiTimelineHolder(Context context, View v) {
        super(v);
        timelineModel = new TimelineModel(context);
        totalTime = v.findViewById(R.id.protection_history_wifi_total_time_text);
        barChart = v.findViewById(R.id.protection_history_wifi_timeline_chart);
    }
}
