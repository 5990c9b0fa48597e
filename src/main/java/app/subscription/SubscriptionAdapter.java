/*
 * Backs a list of the account's other devices, read from the public devices field that callers
 * assign. A null list behaves as empty. Each row is bound through a SubscriptionItemHolder that is
 * cached in the view's tag, so recycled rows skip the view lookups. Billing text comes from the
 * owning SubscriptionsFragment. When the purchased plan index is 3, rows are disabled and the
 * import action is hidden. Otherwise the import text and the whole row get an
 * OtherDeviceClickListener of type 0 and type 1.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.subscription.OtherDevice;

import app.valrovo.ValroVoSettings;

import java.util.List;

public final class SubscriptionAdapter extends BaseAdapter
{
    public final Activity activity;
    /**
     * Reassigned from outside the adapter. getCount, getItem and getView all treat null as an
     * empty list.
     */
    public List<OtherDevice> devices;
    public final ValroVoSettings helper;
    public final SubscriptionsFragment owner;

    public SubscriptionAdapter(final SubscriptionsFragment owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
        this.helper = new ValroVoSettings(activity);
    }

    @Override
    public int getCount() {
        if (this.devices != null) {
            return this.devices.size();
        }
        return 0;
    }

    @Override
    public Object getItem(final int i) {
        if (this.devices != null) {
            return this.devices.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(final int n) {
        // The position itself serves as the id, so ids are not stable when the list is replaced.
        return n;
    }

    @Override
    public View getView(final int n, View view, final ViewGroup viewGroup) {
        // For a null list or a position at or past the end, the convertView is returned unchanged,
        // and it may be null.
        if (this.devices != null && n < this.devices.size()) {
            final Context activity = this.activity;
            SubscriptionItemHolder tag;
            // The holder is created and tagged only when inflating. A recycled view must therefore
            // come from this same layout, or the cast below fails.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.subscription_item, viewGroup, false);
                tag = new SubscriptionItemHolder(view);
                view.setTag(tag);
            }
            else {
                tag = (SubscriptionItemHolder)view.getTag();
            }
            final OtherDevice otherDevice = this.devices.get(n);
            // Every row shows the entry at index 2 of the plan names array, whatever the device's
            // own data.
            tag.plan1MonthText.setText(activity.getResources().getStringArray(R.array.purchase_premium_plans_name)[2]);
            // The billing line is built by the owning fragment from the device's status and expiry
            // timestamp.
            tag.planSummaryText.setText(this.owner.getBillingDateText(otherDevice.getStatus(), otherDevice.getExpireTimestamp()));
            tag.modelNameText.setText(otherDevice.getModelDisplayName());
            // The plan index is re-read from settings on every bind, so a change shows as soon as
            // rows are redrawn.
            if (this.helper.getPurchasedPlanIndex() == 3) {
                view.setEnabled(false);
                tag.layout.setEnabled(false);
                tag.importText.setVisibility(View.GONE);
            }
            else {
                view.setEnabled(true);
                tag.importText.setVisibility(View.VISIBLE);
                // A new listener is created on each bind, so a recycled row always acts on the
                // device it currently shows.
                tag.importText.setOnClickListener(new OtherDeviceClickListener(this, otherDevice, 0));
                tag.layout.setEnabled(true);
                tag.layout.setOnClickListener(new OtherDeviceClickListener(this, otherDevice, 1));
            }
        }
        return view;
    }
}
