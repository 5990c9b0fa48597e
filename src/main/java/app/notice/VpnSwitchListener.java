/*
 * Reacts to a per-app VPN switch: logs the new state to analytics, stores it on the AppStatus,
 * then compares it with the setting saved in the content provider. The owning fragment's
 * changedNormalUids ends up holding the uids whose switch differs from their stored value, so
 * switching back and forth leaves it unchanged.
 */
package app.notice;

import android.content.Context;
import android.database.Cursor;
import android.widget.CompoundButton;

import app.analytics.AnalyticsTracker;
import valrovo.AppStatus;
import valrovo.ProviderUris;
import app.valrovo.ValroVoUtils2;
import app.subscription.PerAppsAdapter;
import app.subscription.PerAppNetworkSecurityFragment;

public final class VpnSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AppListAdapter adapter;
    public final AppStatus item;

    public VpnSwitchListener(AppListAdapter appListAdapter, AppStatus appStatus, AppViewHolder appViewHolder) {
        this.adapter = appListAdapter;
        this.item = appStatus;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PerAppsAdapter listViewUpdateState = (PerAppsAdapter) this.adapter;
        listViewUpdateState.getClass();
        AppStatus appStatus = this.item;
        if (isChecked) {
            String name = appStatus.name;
            // The event value is 1 when turned on and 0 when off, and the detail string carries
            // the app name.
            AnalyticsTracker.trackEventWithValueAndDetail(6, 28, 1, "_" + name + "_OFF:_" + name + "_ON = 0:1");
        } else {
            String name = appStatus.name;
            AnalyticsTracker.trackEventWithValueAndDetail(6, 28, 0, "_" + name + "_OFF:_" + name + "_ON = 0:1");
        }
        appStatus.enabled = isChecked;
        PerAppNetworkSecurityFragment perAppNetworkSecurityFragment = listViewUpdateState.owner;
        String packageName = appStatus.version;
        int userId = appStatus.category;
        Context context = perAppNetworkSecurityFragment.subscriptionPrefs.context;
        // Reads the regular apps table once the user is unlocked, otherwise the shadow table. A
        // userId of -1 matches any row whose user_id is not 0; userId 10 becomes package=? and
        // user_id=? with the package name and 10 as arguments.
        Cursor query = context.getContentResolver().query(ValroVoUtils2.isUserUnlocked(context) ? ProviderUris.APPS : ProviderUris.SHADOW_APPS, (String[]) null, "package=? and user_id".concat(userId == -1 ? "!=?" : "=?"), new String[]{packageName, String.valueOf(userId == -1 ? 0 : userId)}, (String) null);
        // Without a stored row the app counts as using the VPN
        boolean storedUseVpn = true;
        if (query != null) {
            // On any failure the cursor is closed and the original error rethrown, with a failure
            // from close attached as suppressed.
            try {
                if (query.moveToFirst()) {
                    storedUseVpn = query.getInt(query.getColumnIndex("use_vpn")) == 1;
                }
            } catch (Throwable th) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        // Remember only the apps whose switch now differs from the stored setting
        if (storedUseVpn != isChecked) {
            perAppNetworkSecurityFragment.changedNormalUids.add(Integer.valueOf(appStatus.uid));
        } else {
            perAppNetworkSecurityFragment.changedNormalUids.remove(Integer.valueOf(appStatus.uid));
        }
    }
}
