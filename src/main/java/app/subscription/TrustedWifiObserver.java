package app.subscription;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.fast.R;

import java.util.ArrayList;

import app.common.Logger;
import app.log.TraceLog;
import app.notice.TrustedWifiAdapter;
import app.viewmodel.ScanState;

/**
 * Observer for TrustedWifiFragment. Kind 1 receives the trusted AP list; any other kind receives a
 * ScanState.
 */
public final class TrustedWifiObserver implements a5.d_2, androidx.lifecycle.b0_2 {
    public final int kind;
    public final TrustedWifiFragment fragment;

    public TrustedWifiObserver(TrustedWifiFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void t0(Object value) {
        switch (kind) {
            case 1: {
                ArrayList list = (ArrayList) value;
                TrustedWifiFragment fragment = this.fragment;
                TrustedWifiAdapter adapter = fragment.trustedApAdapter;
                // The list is stored as given and may be null. The edit item shows only outside
                // edit mode and with a non-empty list.
                adapter.trustedApList = list;
                TraceLog.trace("TrustedWifiAdapter: updateTrustedApList");
                adapter.notifyDataSetChanged();
                fragment.setButtonsEnabled(true);
                fragment.refreshViews();
                MenuItem editMenuItem = fragment.editMenuItem;
                if (editMenuItem != null) {
                    editMenuItem.setVisible(!fragment.isEditMode && list != null && list.size() > 0);
                }
                fragment.updateBottomLayout();
                return;
            }
            default: {
                ScanState scanState = (ScanState) value;
                TrustedWifiFragment fragment = this.fragment;
                Logger.info("TrustedWiFisFragment: scanStatus: " + scanState.name());
                // Buttons are re-enabled and views refreshed for every state. Case 0 then disables
                // the buttons again while adding.
                fragment.setButtonsEnabled(true);
                fragment.refreshViews();
                // Branches on ordinal, so reordering the ScanState constants changes which branch
                // runs.
                switch (scanState.ordinal()) {
                    case 0:
                        fragment.showProgress(R.string.adding);
                        fragment.setButtonsEnabled(false);
                        break;
                    case 1:
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(fragment.activity, R.string.no_network_connection, 0).show();
                        break;
                    case 2: {
                        Dialog permissionDialog = fragment.permissionDialog;
                        // Builds a new dialog only if none is showing, so a repeated state does
                        // not stack dialogs.
                        if (permissionDialog == null || !permissionDialog.isShowing()) {
                            androidx.appcompat.app.i_2 builder = new androidx.appcompat.app.i_2(fragment.appActivity);
                            String title = fragment.p(R.string.enable_location_information_title);
                            androidx.appcompat.app.e_2 params = (androidx.appcompat.app.e_2) builder.d;
                            params.d = title;
                            params.f = fragment.p(R.string.trusted_wifis_need_permission_description);
                            params.l = new TrustedWifiCancelListener(fragment);
                            builder.d(fragment.p(R.string.deny), new LocationPermissionClickListener(fragment, 0));
                            builder.f(fragment.p(R.string.allow), new LocationPermissionClickListener(fragment, 1));
                            (fragment.permissionDialog = builder.g()).setCanceledOnTouchOutside(false);
                        }
                        break;
                    }
                    case 3:
                        Toast.makeText(fragment.activity, R.string.trusted_wifis_need_location_description, 0).show();
                        break;
                    case 4: {
                        String message = String.format(fragment.p(R.string.already_added),
                                fragment.viewModel.connectionInfo.getSSID());
                        Toast.makeText(fragment.activity, message, 0).show();
                        break;
                    }
                    case 5:
                        Toast.makeText(fragment.activity, R.string.check_your_network_connection_and_try_again,
                                0).show();
                        break;
                }
                return;
            }
        }
    }
}
