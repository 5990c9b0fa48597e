package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.vpn.logic.CharonVpnService;

import app.subscription.ProtectionHistoryBaseFragment;
import app.subscription.SubscriptionsFragment;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.WifiScanHandler;

/**
 * One Runnable for several posted actions. The id selects the action and fixes the type of target.
 * Any id not listed takes the default branch.
 */
public final class k_2 implements Runnable {
    public final int id;
    public final Object target;

    public k_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 12: { // connecting the VPN failed
                Context context = (Context) this.target;
                Toast.makeText(context, String.format(context.getResources().getString(R.string.cannt_connect_try_again),
                        context.getResources().getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                return;
            }
            case 13: // the VPN profile could not be loaded
                Toast.makeText((CharonVpnService) this.target, R.string.failed_downloading_vpn_policy,
                        Toast.LENGTH_LONG).show();
                return;
            case 19: // the token request ended without data: ask again, passing the stored token as expired
                SamsungAccountHelper.performClientAction((MainActivity) this.target, -9);
                return;
            case 20: { // the progress item shows while a load started on resume is running
                ProtectionHistoryBaseFragment fragment = (ProtectionHistoryBaseFragment) this.target;
                if (fragment.menuProgressItem != null) {
                    fragment.menuProgressItem.setVisible(fragment.resumed);
                }
                return;
            }
            case 21: { // leave the screen after the server-problem toast
                Activity activity = ((SubscriptionsFragment) this.target).activity;
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            default: { // no location fix within the timeout: stop waiting and finish the scan
                WifiScanHandler handler = (WifiScanHandler) this.target;
                handler.stopLocationUpdates();
                handler.scheduleScanFinish();
                return;
            }
        }
    }
}
