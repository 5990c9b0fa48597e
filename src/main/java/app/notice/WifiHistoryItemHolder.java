/*
 * Holds the views of one Wi-Fi history session row, looked up once in the constructor. Binding
 * then only sets text, images and visibility on these fields.
 */
package app.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

public final class WifiHistoryItemHolder extends RecyclerView.ViewHolder {
    /**
     * Added to position - 1 when the adapter indexes connections; at 0, row positions after the
     * header map straight onto list indices.
     */
    public static final int DEFAULT_OFFSET = 0;

    public final View dateHeaderLayout;
    public final TextView dateHeaderText;

    /**
     * Segments 0 and 1 link the row upward and are hidden on a day's first session; segments 2 and
     * 3 link downward and are hidden on its last.
     */
    public final View timelineSegment0;
    public final View timelineSegment1;
    public final View timelineSegment2;
    public final View timelineSegment3;

    public final ImageView statusIcon;
    public final TextView locationText;
    public final TextView publicText;
    public final TextView sessionTimeText;
    public final ImageView locationIcon;
    public final TextView vpnMethodText;

    public WifiHistoryItemHolder(View v) {
        super(v);

        dateHeaderLayout = v.findViewById(R.id.protection_history_wifi_date_header_layout);
        dateHeaderText = v.findViewById(R.id.protection_history_wifi_date_header_text);

        timelineSegment0 = v.findViewById(R.id.timeline0);
        timelineSegment1 = v.findViewById(R.id.timeline1);
        timelineSegment2 = v.findViewById(R.id.timeline2);
        timelineSegment3 = v.findViewById(R.id.timeline3);

        statusIcon = v.findViewById(R.id.protection_history_wifi_protect_status_iv);
        locationText = v.findViewById(R.id.protection_history_wifi_location_area_and_name_tv);
        publicText = v.findViewById(R.id.protection_history_wifi_public_tv);
        sessionTimeText = v.findViewById(R.id.protection_history_wifi_session_time_and_name_tv);
        vpnMethodText = v.findViewById(R.id.protection_history_wifi_vpn_trigger_method_tv);
        locationIcon = v.findViewById(R.id.protection_history_location_icon);
    }
}
