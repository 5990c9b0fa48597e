/*
 * Looks up the four views of an access-point row once, in the constructor, so the adapter can
 * fetch them from the row's tag instead of searching the view tree on every bind.
 */
package app.notice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.fast.R;

public final class AccessPointViewHolder {
    public final View itemView;
    public final TextView ssidText;
    public final CheckBox selectCheckBox;
    public final ImageView locationIcon;

    public AccessPointViewHolder(View v) {
        itemView = v.findViewById(R.id.notifications_access_point_item);
        ssidText = v.findViewById(R.id.notifications_access_point_ssid_text);
        selectCheckBox = v.findViewById(R.id.notifications_access_point_item_select_cb);
        locationIcon = v.findViewById(R.id.notifications_access_point_location_icon);
    }
}
