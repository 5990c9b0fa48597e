/*
 * Serves both as a menu item click listener, which forwards to the fragment's options item
 * handling, and as a LiveData observer. In onChanged, kind 1 receives a new list of trusted access
 * points and every other kind receives a ScanState. Both paths first re-enable the fragment's UI
 * and dismiss its dialog, then apply the new value.
 */
package app.subscription;

import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.fast.R;

import java.util.ArrayList;

import logging.Logger;
import app.notice.AccessPointAdapter;
import app.viewmodel.ScanState;

public final class TrustedWifiObserver implements MenuItem.OnMenuItemClickListener, androidx.lifecycle.Observer {
    public final int kind;
    public final TrustedWifiFragment fragment;

    public TrustedWifiObserver(TrustedWifiFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Kind 0 serves the bottom divider buttons, which act as the options menu items do.
        return fragment.onOptionsItemSelected(item);
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1: {
                ArrayList list = (ArrayList) value;
                TrustedWifiFragment fragment = this.fragment;
                AccessPointAdapter adapter = fragment.accessPointAdapter;
                adapter.items = list;
                Logger.trace("AccessPointAdapter: updateTrustedApList");
                adapter.notifyDataSetChanged();
                fragment.updateEnabledState(true);
                fragment.dismissDialog();
                MenuItem editMenuItem = fragment.deleteItem;
                if (editMenuItem != null) {
                    // The delete item shows only outside edit mode with at least one entry, so a
                    // null or empty list hides it.
                    editMenuItem.setVisible(!fragment.editMode && list != null && list.size() > 0);
                }
                fragment.updateDeleteButton();
                return;
            }
            default: {
                ScanState scanState = (ScanState) value;
                TrustedWifiFragment fragment = this.fragment;
                Logger.info("TrustedWiFisFragment: scanStatus: " + scanState.name());
                // Resetting first means each state starts from an enabled UI with no dialog. State
                // 0 then shows the adding progress and disables the UI again.
                fragment.updateEnabledState(true);
                fragment.dismissDialog();
                // The cases follow ScanState declaration order through ordinal(), so reordering
                // that enum changes which branch runs. Ordinals above 5 only get the reset above.
                switch (scanState.ordinal()) {
                    case 0:
                        fragment.showProgressDialog(R.string.adding);
                        fragment.updateEnabledState(false);
                        break;
                    case 1:
                        Toast.makeText(fragment.activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                        break;
                    case 2: {
                        Dialog permissionDialog = fragment.actionMode;
                        // The dialog held in actionMode is reused while it is showing, so repeated
                        // scan states open at most one.
                        if (permissionDialog == null || !permissionDialog.isShowing()) {
                            // The shown dialog is stored in actionMode and ignores outside
                            // touches, so only a button or a cancel closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.appActivity);
                            String title = fragment.getString(R.string.enable_location_information_title);
                            builder.setTitle(title);
                            builder.setMessage(fragment.getString(R.string.trusted_wifis_need_permission_description));
                            // Cancelling, for example with the back key, goes to
                            // TrustedWifiCancelListener, which closes the activity when location
                            // permission is still missing.
                            builder.setOnCancelListener(new TrustedWifiCancelListener(fragment));
                            builder.setNegativeButton(fragment.getString(R.string.deny), new ExitDialogClickListener(fragment, 0));
                            builder.setPositiveButton(fragment.getString(R.string.allow), new ExitDialogClickListener(fragment, 1));
                            (fragment.actionMode = builder.show()).setCanceledOnTouchOutside(false);
                        }
                        break;
                    }
                    case 3:
                        Toast.makeText(fragment.activity, R.string.trusted_wifis_need_location_description, Toast.LENGTH_SHORT).show();
                        break;
                    case 4: {
                        // The string resource is a format pattern, filled with the SSID of the
                        // connection held by the view model.
                        String message = String.format(fragment.getString(R.string.already_added),
                                fragment.trustedWifiViewModel.connectionInfo.getSSID());
                        Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 5:
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(fragment.activity, R.string.check_your_network_connection_and_try_again,
                                0).show();
                        break;
                }
                return;
            }
        }
    }
}
