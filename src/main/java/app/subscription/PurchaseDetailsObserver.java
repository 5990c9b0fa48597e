/*
 * Reacts to observed values for PurchaseDetailsActivity. Type 0 observes a loading flag and any
 * other type observes an integer refund result code. The loading branch keeps a single loading
 * dialog in activity.dialogHelper: it shows one on true, and on false it dismisses it and clears
 * the field. The result branch ignores 1000. Other codes lead to settings updates, a toast with
 * navigation back, or a dialog. Each dialog's reference is stored on the activity, so one that is
 * already showing is not opened a second time.
 */
package app.subscription;

import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PurchaseDetailsActivity;
import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.CountryLocales;
import app.valrovo.ValroVoSettings;
import app.ui.LoadingDialog;

public final class PurchaseDetailsObserver implements Observer {
    public final int type;
    public final PurchaseDetailsActivity activity;

    public PurchaseDetailsObserver(PurchaseDetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        PurchaseDetailsActivity activity = this.activity;
        switch (type) {
            case 0: {
                // The value must be a non-null Boolean, since it is cast and unboxed.
                Boolean loading = (Boolean) value;
                int defaultValue = PurchaseDetailsActivity.DEFAULT_VALUE;
                if (loading.booleanValue()) {
                    Dialog dialog = activity.dialogHelper;
                    // A new dialog is built only when none is showing, so a repeated true while
                    // one is visible does nothing.
                    if (dialog == null || !dialog.isShowing()) {
                        Dialog previousDialog = activity.dialogHelper;
                        if (previousDialog != null && previousDialog.isShowing()) {
                            activity.dialogHelper.dismiss();
                        }
                        // The dialog is stored before its message is set and it is shown, so a
                        // later false value can find and dismiss it.
                        LoadingDialog loadingDialog = LoadingDialog.createLoadingDialog(activity);
                        activity.dialogHelper = loadingDialog;
                        loadingDialog.setMessageText(activity.getString(R.string.please_wait));
                        activity.dialogHelper.show();
                    }
                    return;
                }
                Dialog dialog = activity.dialogHelper;
                if (dialog != null && dialog.isShowing()) {
                    activity.dialogHelper.dismiss();
                }
                // Clearing the field lets the next true value build a fresh dialog.
                activity.dialogHelper = null;
                return;
            }
            default: {
                // Any other type expects a non-null Integer result code.
                Integer result = (Integer) value;
                int defaultValue = PurchaseDetailsActivity.DEFAULT_VALUE;
                // Code 1000 returns without any UI change.
                if (!result.equals(1000)) {
                    int messageValue = 1;
                    if (result.equals(-19)) {
                        // For code -19, an order status of -1 is restored from backup_order_status
                        // before the dialog check. This happens even when the ineligible dialog is
                        // already showing.
                        if (activity.settings.getInt("order_status") == -1) {
                            ValroVoSettings sharedPreferencesHelper = activity.settings;
                            sharedPreferencesHelper.setOrderStatus(sharedPreferencesHelper.getInt("backup_order_status"));
                        }
                        Dialog dialog = activity.refundIneligibleDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            String title = activity.getString(R.string.not_eligible_for_refund);
                            String message;
                            // Plan index 3 gets the monthly wording. Every other plan gets the
                            // global daily-plan message, formatted with 50 for Korea and 1
                            // elsewhere.
                            if (activity.settings.getPurchasedPlanIndex() == 3) {
                                int refundDays;
                                // The refund window is 7 days where hasSevenDayRefund holds and 14
                                // otherwise; 7 picks the plural form for seven and fills it in.
                                if (CountryLocales.hasSevenDayRefund(activity.settings)) {
                                    refundDays = 7;
                                } else {
                                    refundDays = 14;
                                }
                                // Korea uses its own string instead of the plural. Only the text
                                // before the first blank line is kept, so "A\n\nB" becomes "A".
                                message = (CountryLocales.isKorea(activity.settings) ? activity.getString(R.string.monthly_can_not_refund_message_korea) : activity.getResources().getQuantityString(R.plurals.monthly_can_not_refund_message, refundDays, Integer.valueOf(refundDays))).split("\n\n")[0];
                            } else {
                                message = String.format(activity.getString(R.string.could_not_request_refund_daily_plan_toast_message_global), Integer.valueOf(CountryLocales.isKorea(activity.settings) ? 50 : messageValue));
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(title);
                            builder.setMessage(message);
                            builder.setCancelable(false);
                            builder.setPositiveButton(activity.getString(R.string.ok), new PurchaseDetailsClickListener(activity, 0));
                            // Storing the shown dialog lets the check above skip a second copy
                            // while it is open; its OK button uses PurchaseDetailsClickListener
                            // type 0.
                            activity.refundIneligibleDialog = builder.show();
                            return;
                        }
                        return;
                    } else if (result.equals(-27)) {
                        activity.settings.setOrderStatus(5);
                        activity.showRefundPendingDialog();
                        return;
                    } else if (result.equals(0)) {
                        String message = activity.getString(R.string.subscription_ended_refundable_dialog_message);
                        if (activity.settings.getPurchasedPlanIndex() == 3) {
                            message = activity.getString(R.string.monthly_refund_requested_dialog_message);
                        }
                        // Plan index 3 swaps in the monthly refund message.
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        activity.navigateBack(true);
                        return;
                    } else if (result.equals(-28)) {
                        Dialog dialog = activity.serviceUnavailableDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            activity.serviceUnavailableDialog = UiHelper.showServiceUnavailableDialog(activity);
                            return;
                        }
                        return;
                    } else {
                        Dialog dialog = activity.noResponseDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            AnalyticsTracker.trackEvent(22, 53);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.no_response_dialog_title));
                            builder.setMessage(activity.getString(R.string.no_response_failed_refund_dialog_message2));
                            builder.setCancelable(false);
                            builder.setPositiveButton(activity.getString(R.string.ok), new PurchaseDetailsClickListener(activity, 2));
                            activity.noResponseDialog = builder.show();
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
