/*
 * Reacts to the change-email fragment's loading flag and request result: mode 0 swaps the request
 * button text for a progress bar while loading, and any other mode maps an Integer result code to
 * a dialog, a toast, or finishing the activity.
 */
package app.subscription;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;

import app.activity.UiHelper;

public final class ChangeEmailObserver implements Observer {
    public final int mode;
    public final ChangeEmailFragment screen;

    public ChangeEmailObserver(ChangeEmailFragment screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onChanged(Object obj) {
        final ChangeEmailFragment fragment = screen;
        switch (mode) {
            case 0:
                Boolean loading = (Boolean) obj;
                fragment.getClass();
                if (loading) {
                    fragment.requestButtonText.setVisibility(View.GONE);
                    fragment.progressBar.setVisibility(View.VISIBLE);
                } else {
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.requestButtonText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                Integer in = (Integer) obj;
                fragment.getClass();
                // Code 1000 is ignored entirely and leaves the button state untouched; every other
                // code re-enables the request button after its branch runs.
                if (in != 1000) {
                    if (in == -28) {
                        Dialog alertDialog = fragment.progressDialog;
                        // Stored in progressDialog so repeated -28 codes do not open a second
                        // dialog while one is showing.
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            fragment.progressDialog = UiHelper.showServiceUnavailableDialog(fragment.activity);
                        }
                    } else if (in == 0) {
                        Toast.makeText(fragment.activity, R.string.change_email_success_toast_message, Toast.LENGTH_SHORT)
                                .show();
                        // Success closes the hosting activity and the fragment with it.
                        fragment.activity.finish();
                    } else {
                        Toast.makeText(fragment.activity, R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
                    }
                    fragment.setRequestButtonEnabled(true);
                }
                break;
        }
    }
}
