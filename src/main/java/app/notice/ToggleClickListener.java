/*
 * One click listener shared by two row kinds: kind 0 makes a tap on a per-app row flip its VPN
 * switch, and any other value toggles an access point row's checkbox and reports it. The three
 * Object fields are cast per kind, so callers must pass matching types or a ClassCastException
 * results.
 */
package app.notice;

import android.view.View;

import valrovo.AppStatus;
import valrovo.TrustedDevice;
import app.subscription.PerAppsAdapter;

public final class ToggleClickListener implements View.OnClickListener {
    public final Object host;
    public final Object item;
    public final Object holder;
    public final int kind;

    public ToggleClickListener(Object host, Object item, Object holder, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                var listAdapter = (PerAppsAdapter) host;
                var appStatus = (AppStatus) item;
                var viewHolder = (AppViewHolder) holder;
                listAdapter.getClass();
                synchronized (AppListAdapter.lock) {
                    if (appStatus.vpnAllowed) {
                        // Only apps that allow VPN react; flipping the switch fires its
                        // VpnSwitchListener, which records the change.
                        viewHolder.vpnSwitch.setChecked(!viewHolder.vpnSwitch.isChecked());
                    }
                }
            }
            default -> {
                // Here item is the view holder and holder is the TrustedDevice, the reverse of
                // kind 0.
                var viewHolder = (AccessPointViewHolder) item;
                viewHolder.selectCheckBox.toggle();
                var checked = viewHolder.selectCheckBox.isChecked();
                AccessPointAdapter.applyCheckState((AccessPointAdapter) host, (TrustedDevice) holder, checked);
            }
        }
    }
}
