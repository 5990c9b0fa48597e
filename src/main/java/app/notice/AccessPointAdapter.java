/*
 * Backs a list of trusted Wi-Fi devices, binding each one to a row that shows its SSID and either
 * a selection checkbox or a location icon. updateSelection switches between browse and selection
 * modes and rebinds every row. In browse mode a long press selects the item through
 * applyCheckState. That method casts the host's delegate to the trusted-Wi-Fi fragment, puts the
 * fragment into edit mode if needed and adjusts its selected count. Selection flags live on the
 * devices themselves, so each rebind reads them back.
 */
package app.notice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.j4_2;

import com.samsung.android.fast.R;

import app.bridge.DelegateHolder;
import app.subscription.TrustedWifiFragment;
import valrovo.TrustedDevice;

import java.util.ArrayList;

public final class AccessPointAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * May be null; the count and item lookups then treat the list as empty.
     */
    public ArrayList<TrustedDevice> items;
    /**
     * getView reads this to choose between the checkbox layout and the location-icon layout.
     */
    public boolean selectionMode;
    public DelegateHolder host;

    // marks the item and updates the host's selection count
    public static void applyCheckState(AccessPointAdapter adapter, TrustedDevice item, boolean selected) {
        // Without a host nothing changes, not even the item's flag, and host.delegate must be a
        // TrustedWifiFragment or the cast fails.
        if (adapter.host != null) {
            item.selected = selected;
            TrustedWifiFragment host = (TrustedWifiFragment) adapter.host.delegate;
            if (!host.editMode) {
                host.enterEditMode(false);
            }

            // Each call moves the count by exactly one, e.g. three selections and then one
            // deselection give 2.
            host.selectedCount += selected ? 1 : -1;

            // refresh the host's selection UI
            host.updateSelectionUi();
        }
    }

    public final void updateSelection(boolean all, boolean itemSelected, boolean editMode) {
       // When all is true every item's flag is set to itemSelected; otherwise the flags stay as
       // they are.
       if (all) {
           ArrayList<TrustedDevice> items = this.items;
           if (items != null && items.size() > 0) {
               for (TrustedDevice item : items) {
                   item.selected = itemSelected;
               }
           }
       }

       this.selectionMode = editMode;
       // Rebinds every row so getView applies the new mode and flags.
       notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        ArrayList items = this.items;
        if (items != null)
            return items.size();
        else return 0;
    }

    @Override
    public final Object getItem(int pos) {
        ArrayList items = this.items;
        if (items != null)
            return items.get(pos);
        else return null;
    }

    @Override
    public final long getItemId(int pos) {
        return (long) pos;
    }

    @Override
    public final View getView(int position, View view, ViewGroup group) {
        ArrayList items = this.items;
        // An empty list or a position past the end returns the recycled view unchanged, which may
        // be null.
        if (items == null || items.size() == 0 || position >= items.size()) {
            return view;
        }
        AccessPointViewHolder holder;
        // On first use a row is inflated and its holder stored as the tag; recycled rows get the
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.access_point_item, group, false);
            holder = new AccessPointViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AccessPointViewHolder) view.getTag();
        }

        TrustedDevice item = (TrustedDevice) items.get(position);

        TextView titleText = holder.ssidText;
        // Every double quote is dropped, so an SSID stored as "Home" with quotes displays as Home.
        titleText.setText(item.ssid.replace("\"", ""));
        boolean checked_status = item.selected;

        CheckBox selectCheckBox = holder.selectCheckBox;
        selectCheckBox.setChecked(checked_status);

        View itemView = holder.itemView;
        ImageView locationIcon = holder.locationIcon;

        // Both branches set or clear each listener, so a recycled row keeps no listener from its
        // previous mode.
        if (selectionMode) {
            selectCheckBox.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.GONE);
            itemView.setOnLongClickListener(null);
            itemView.setOnClickListener(new ToggleClickListener(this, holder, item, 1));
        } else {
            // Skips any running check transition before the box is hidden.
            selectCheckBox.jumpDrawablesToCurrentState();
            selectCheckBox.setVisibility(View.GONE);

            itemView.setOnLongClickListener(new AccessPointLongClickListener(this, item));
            itemView.setOnClickListener(null);

            // show the location icon only when the item has a usable location
            if (item.location.isValid()) {
                locationIcon.setVisibility(View.VISIBLE);
                locationIcon.setOnClickListener(new j4_2(this, 3, item));
            } else {
                locationIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
