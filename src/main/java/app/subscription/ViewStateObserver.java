/*
 * Updates the About screen from three LiveData streams chosen by kind. Kind 0 toggles between a
 * loading bar and the update status text, and kind 1 handles an update check result code. Any
 * other kind receives the about-tap count and may enable developer options.
 */
package app.subscription;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.prefs.PreferenceHelper;
import com.samsung.android.fast.R;

public final class ViewStateObserver implements Observer {
    public final int kind;
    public final AboutFragment fragment;

    public ViewStateObserver(AboutFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                Boolean showLoading = (Boolean) t;
                // Exactly one of the two views is visible afterwards, so the status text never
                // shows under the loading bar.
                if (showLoading) {
                    fragment.updateStatusText.setVisibility(View.GONE);
                    fragment.versionLoadingBar.setVisibility(View.VISIBLE);
                } else {
                    fragment.versionLoadingBar.setVisibility(View.GONE);
                    fragment.updateStatusText.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                Integer resultCode = (Integer) t;
                // Codes other than 0, -29, -3, -1 and -8 leave the screen unchanged.
                switch (resultCode) {
                    case 0:
                        fragment.updateUpdateStatus(false);
                        break;
                    case -29:
                        fragment.updateUpdateStatus(true);
                        break;
                    case -3:
                        // If the dialog from an earlier result is still showing, the method
                        // returns without building another one.
                        if (fragment.secondaryDialog != null && fragment.secondaryDialog.isShowing()) {
                            return;
                        }
                        AlertDialog.Builder mForceUpdateDialogBuilder = new AlertDialog.Builder(fragment.activity);
                        // Both the title and the body take the app name as their format argument.
                        mForceUpdateDialogBuilder.setTitle(String.format(fragment.activity.getResources().getString(R.string.update_dialog_title), fragment.activity.getResources().getString(R.string.app_name)));
                        mForceUpdateDialogBuilder.setMessage(String.format(fragment.activity.getResources().getString(R.string.update_dialog_body), fragment.activity.getResources().getString(R.string.app_name)));
                        mForceUpdateDialogBuilder.setCancelable(false);
                        // FinishAppListener gets 1 for the update button and 0 for later. The
                        // dialog cannot be cancelled, so one of the two buttons must be pressed.
                        mForceUpdateDialogBuilder.setPositiveButton(fragment.activity.getResources().getString(R.string.update), new FinishAppListener(fragment, 1));
                        mForceUpdateDialogBuilder.setNegativeButton(fragment.activity.getResources().getString(R.string.later), new FinishAppListener(fragment, 0));
                        fragment.secondaryDialog = mForceUpdateDialogBuilder.show();
                        break;
                    case -1:
                    case -8:
                        // -1 and -8 both show the network error text and swap the update button
                        // for the try-again button.
                        fragment.updateStatusText.setText(R.string.could_not_check_update_net_error);
                        fragment.updateButton.setVisibility(View.GONE);
                        fragment.tryAgainButton.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            default:
                Integer numberOfAboutTaps = (Integer) t;
                // A count of 0 enables developer options only if they are off, so the toast
                // appears once and later zero counts do nothing.
                if (numberOfAboutTaps == 0 && !fragment.featureFlags.isDevOptionsEnabled()) {
                    Toast.makeText(fragment.activity, "Enabled Developer Options", Toast.LENGTH_SHORT).show();
                    PreferenceHelper.putBoolean(fragment.featureFlags, true, "dev_options_enabled");
                }
                break;
        }
    }
}
