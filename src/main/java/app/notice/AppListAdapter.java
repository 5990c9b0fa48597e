/*
 * Backs a RecyclerView list of apps whose rows let the user switch VPN use per app, with a search
 * box that narrows and highlights names. allItems holds every AppStatus; ItemFilter builds
 * filteredItems from it and the current query, and only filteredItems is counted and bound. Count,
 * bind, create and the filter's list swap all synchronize on the one static lock, so a swap never
 * lands in the middle of a bind. Each bind attaches a ToggleClickListener to the row and a
 * VpnSwitchListener to the switch, and these carry the user's changes out.
 */
package app.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

import app.device2.SystemUtils;
import valrovo.AppStatus;

import java.util.ArrayList;

public abstract class AppListAdapter extends RecyclerView.Adapter implements Filterable 
{
    public androidx.appcompat.app.AppCompatActivity activity;
    public ArrayList allItems;
    public ArrayList filteredItems;
    public ItemFilter filter;
    public String query;

    /**
     * Static, so it is shared by every adapter instance and by ItemFilter and ToggleClickListener.
     */
    public static final Object lock = new Object();

    @Override
    public final int getItemCount() 
	{
        synchronized (AppListAdapter.lock) 
		{
            // Null until the filter first publishes, so the list shows no rows before any
            // filtering.
            if (filteredItems != null) 
			{
                return filteredItems.size();
            }
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int item) 
	{
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        synchronized (lock) {
            // Positions past the current list end are skipped, leaving the holder as it was.
            if (filteredItems != null && item < filteredItems.size()) {
                AppStatus appStatus = (AppStatus) filteredItems.get(item);
                // Apps that allow VPN show the switch; all others show the status text instead.
                if (appStatus.vpnAllowed) {
                    appViewHolder.statusView.setVisibility(View.GONE);
                    appViewHolder.vpnSwitch.setVisibility(View.VISIBLE);
                } else {
                    appViewHolder.statusView.setVisibility(View.VISIBLE);
                    appViewHolder.vpnSwitch.setVisibility(View.GONE);
                }
                if (item == 0) {
                    appViewHolder.divider.setVisibility(View.GONE);
                } else {
                    appViewHolder.divider.setVisibility(View.VISIBLE);
                }
                // The badged icon is loaded once and cached on the AppStatus, so later binds of
                // the same app reuse it.
                Drawable drawable = appStatus.icon;
                if (drawable == null) {
                    Drawable badgedAppIcon = SystemUtils.getBadgedAppIcon(appStatus.category, activity, appStatus.version);
                    if (badgedAppIcon != null) {
                        appStatus.icon = badgedAppIcon;
                        appViewHolder.iconView.setImageDrawable(badgedAppIcon);
                    }
                } else {
                    appViewHolder.iconView.setImageDrawable(drawable);
                }
                if (!TextUtils.isEmpty(query)) {
                    TextView textView = appViewHolder.nameView;
                    Context context = activity;
					// This local copy shadows the field. Example: name Chrome and query ROM give
					// start 2 and end 5, so only rom is tinted; with no match start is -1 and the
					// name is set untinted.
					String query = this.query;
					String name = appStatus.name;

                    // Highlight the first match of the search text in the app name
                    int start = name.toLowerCase().indexOf(query.toLowerCase());
                    int end = query.length() + start;
                    SpannableString spannableString = new SpannableString(name);
                    if (start >= 0) {
                        int color = context.getColor(R.color.search_tint_color);
                        spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
                    }
                    textView.setText(spannableString);
                } else {
                    appViewHolder.nameView.setText(appStatus.name);
                }
                appViewHolder.vpnSwitch.requestLayout();
                // The old listener is cleared first so that setChecked below does not fire the
                // listener of whatever item this recycled holder showed before.
                appViewHolder.vpnSwitch.setOnCheckedChangeListener(null);
                appViewHolder.vpnSwitch.setChecked(appStatus.enabled);
                appViewHolder.itemLayout.setOnClickListener(new ToggleClickListener(this, appStatus, appViewHolder, 0));
                appViewHolder.vpnSwitch.setOnCheckedChangeListener(new VpnSwitchListener(this, appStatus, appViewHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        synchronized (lock) {
            return new AppViewHolder(LayoutInflater.from(activity).inflate(R.layout.per_app_network_security_item, viewGroup, false));
        }
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter(this);
        }
        return filter;
    }
}
