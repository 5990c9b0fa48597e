/*
 * Holds the views of one per-app row, found once in the inflated layout so AppListAdapter binds
 * through fields instead of repeated lookups. Which of statusView and vpnSwitch is visible is
 * decided on each bind, not here.
 */
package app.notice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final LinearLayout itemLayout;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView statusView;
    public final SwitchCompat vpnSwitch;

    public AppViewHolder(View view) {
        super(view);
        this.divider = view.findViewById(R.id.item_divider);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        this.iconView = (ImageView) view.findViewById(R.id.item_icon_iv);
        this.nameView = (TextView) view.findViewById(R.id.item_name_tv);
        // Long names end in an ellipsis when truncated, including names carrying a search
        // highlight.
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.statusView = (TextView) view.findViewById(R.id.item_app_status_tv);
        this.vpnSwitch = (SwitchCompat) view.findViewById(R.id.item_app_vpn_switch);
    }
}
