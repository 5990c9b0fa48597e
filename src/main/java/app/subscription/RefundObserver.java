/*
 * Drives the refund screen from three observed values chosen by mode: mode 0 takes Boolean loading
 * flags and shows or clears a please-wait dialog in helper4, mode 1 takes refund result codes, and
 * any other mode takes subscription-end result codes. Each result code maps to a dialog, a toast
 * plus a return to MainActivity, or nothing. Dialogs live in activity fields and are only rebuilt
 * when the stored one is not showing, so repeated codes do not stack copies. dialogBuilderP is
 * shared by both result modes for code -28.
 */
package app.subscription;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.RequestRefundActivity;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.CountryLocales;
import app.valrovo.ValroVoUtils2;
import app.ui.LoadingDialog;

/** Observer for RequestRefundActivity; mode selects which value is handled. */
public final class RefundObserver implements Observer {

    /**
     * 0 is loading, 1 is refund result, anything else is subscription-end result; fixed at
     * construction.
     */
    public final int mode;
    public final RequestRefundActivity activity;

    public RefundObserver(RequestRefundActivity a, int mode) {
        this.mode = mode;
        this.activity = a;
    }

    @Override
    public final void onChanged(Object obj) {
        RequestRefundActivity a = activity;
        switch (mode) {
            case 0: { // loading state
                Boolean isLoading = (Boolean) obj;
                int requestId = RequestRefundActivity.REQUEST_ID;
                a.getClass();
                if (isLoading) {
                    Dialog dialog = a.helper4;
                    // A new loading dialog is only built when none is showing; repeated true
                    // values keep the existing one.
                    if (dialog == null || !dialog.isShowing()) {
                        Dialog dialog1 = a.helper4;
                        if (dialog1 != null && dialog1.isShowing()) {
                            a.helper4.dismiss();
                        }
                        a.helper4 = LoadingDialog.createLoadingDialog(a);
                        a.helper4.setMessageText(a.getString(R.string.please_wait));
                        a.helper4.show();
                    }
                } else {
                    Dialog dialog = a.helper4;
                    if (dialog != null && dialog.isShowing()) {
                        a.helper4.dismiss();
                    }
                    // Nulling the field lets the next true value build a fresh dialog.
                    a.helper4 = null;
                }
                break;
            }
            case 1: { // refund result
                Integer code = (Integer) obj;
                int requestId = RequestRefundActivity.REQUEST_ID;
                a.getClass();
                // 1000 is dropped without touching any dialog or stored state.
                if (code == 1000) {
                    break;
                } else if (code == -27) {
                    // Records order status 5 in the store before the already-requested dialog
                    // appears.
                    a.store.setOrderStatus(5);
                    a.showAlreadyRequestedDialog();
                    break;
                } else if (code == -19) {
                    // The restore from backup_order_status runs even when the ineligible dialog is
                    // already showing, and it happens before order_status is read again to pick
                    // the dialog style.
                    int i = a.store.getInt("order_status");
                    if (i == -1) {
                        a.store.setOrderStatus(a.store.getInt("backup_order_status"));
                    }
                    if (a.dialogBuilderM != null && a.dialogBuilderM.isShowing()) {
                        break;
                    } else {
                        AnalyticsTracker.trackEvent(22, 58);
                        // The refund window is 7 days when hasSevenDayRefund holds for the store,
                        // otherwise 14; that number is both the plural quantity and the formatted
                        // value.
                        int refundDays = CountryLocales.hasSevenDayRefund(a.store)
                                ? 7
                                : 14;
                        String string = a.getString(R.string.not_eligible_for_refund);
                        String string1;
                        // The isKorea branch uses a fixed string with no day count.
                        if (CountryLocales.isKorea(a.store)) {
                            string1 = a.getString(R.string.monthly_can_not_refund_message_korea);
                        } else {
                            string1 = a.getResources()
                                    .getQuantityString(
                                            R.plurals.monthly_can_not_refund_message,
                                            refundDays,
                                            Integer.valueOf(refundDays));
                        }
                        // Unless initialOrderStatus is 3 and the stored status is not 4, the user
                        // gets a non-cancelable OK-only dialog; only that remaining case offers
                        // the choice to go back or cancel the subscription.
                        if (a.initialOrderStatus != 3 || a.store.getInt("order_status") == 4) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(
                                            a);
                            builder.setTitle(string);
                            // Only the text before the first blank line is shown, so a
                            // two-paragraph message shows its first paragraph and a message
                            // without a blank line is shown whole.
                            builder.setMessage(string1.split("\n\n")[0]);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    a.getString(R.string.ok),
                                    new app.subscription.RefundDialogClickListener(a, 2));
                            // Storing the dialog in dialogBuilderM lets the isShowing check above
                            // skip later -19 codes while it is open.
                            a.dialogBuilderM = builder.show();
                            break;
                        } else {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(
                                            a);
                            builder.setTitle(string);
                            builder.setMessage(string1);
                            // Unlike the OK-only variant, this choice dialog can be dismissed with
                            // the back key.
                            builder.setCancelable(true);
                            builder.setNegativeButton(
                                    a.getString(R.string.go_back),
                                    new app.subscription.DialogDismissListener(13));
                            builder.setPositiveButton(
                                    a.getString(R.string.cancel_subscription),
                                    new app.subscription.RefundDialogClickListener(a, 1));
                            a.dialogBuilderM = builder.show();
                            break;
                        }
                    }
                } else if (code == 0) {
                    // The toast text depends on initialOrderStatus being 3; with
                    // FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                    // activities above it, this one included, are closed.
                    Toast.makeText(a, a.initialOrderStatus == 3 ? a.getString(R.string.monthly_refund_requested_dialog_message) : a.getString(R.string.subscription_ended_refundable_dialog_message), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(a, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    a.startActivity(intent);
                    break;
                } else if (code == -28) {
                    // dialogBuilderP is also used by the subscription-end mode, so a -28 from
                    // either mode shows at most one such dialog at a time.
                    Dialog dialogTwo = a.dialogBuilderP;
                    if (dialogTwo == null || !dialogTwo.isShowing()) {
                        a.dialogBuilderP = UiHelper.showServiceUnavailableDialog(a);
                        break;
                    } else {
                        break;
                    }
                } else {
                    // Every code not matched above lands here and is logged before the
                    // non-cancelable no-response dialog is shown.
                    Dialog dialogTwo = a.dialogBuilderN;
                    if (dialogTwo == null || !dialogTwo.isShowing()) {
                        AnalyticsTracker.trackEvent(22, 53);
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                        a);
                        String str = a.getString(R.string.no_response_dialog_title);
                        builder.setTitle(str);
                        builder.setMessage(a.getString(R.string.no_response_failed_refund_dialog_message2));
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                a.getString(R.string.ok),
                                new RefundDialogClickListener(a, 3));
                        a.dialogBuilderN = builder.show();
                        break;
                    } else {
                        break;
                    }
                }
            }
            default: { // subscription end result
                Integer code = (Integer) obj;
                int requestId = RequestRefundActivity.REQUEST_ID;
                a.getClass();
                // Here 1000 is ignored, 0 and -22 end the subscription with a toast and a return
                // to MainActivity, -28 reuses the shared service-unavailable dialog, and other
                // codes show the end-subscription no-response dialog.
                if (code != 1000) {
                    if (code != 0 && code != -22) {
                        if (code == -28) {
                            Dialog dia = a.dialogBuilderP;
                            if (dia == null || !dia.isShowing()) {
                                a.dialogBuilderP = UiHelper.showServiceUnavailableDialog(a);
                            }
                        } else {
                            Dialog dia = a.dialogBuilderO;
                            if (dia == null || !dia.isShowing()) {
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(
                                                a);
                                String str =
                                        a.getString(R.string.no_response_dialog_title);
                                builder.setTitle(str);
                                builder.setMessage(a.getString(R.string.no_response_failed_end_subscription_dialog_message));
                                builder.setCancelable(false);
                                builder.setPositiveButton(
                                        a.getString(R.string.ok),
                                        new RefundDialogClickListener(a, 4));
                                // Kept in dialogBuilderO, apart from the refund mode's
                                // dialogBuilderN, so each mode tracks its own no-response dialog.
                                a.dialogBuilderO = builder.show();
                            }
                        }
                    } else {
                        // Determine message based on remaining quota.
                        String message = a.getResources().getQuantityString(
                                R.plurals.subscription_ended_after_day_message,
                                1, Integer.valueOf(1));
                        // The one-day message stays as the fallback when getRemainingPlanPeriod
                        // returns null; otherwise a zero second element selects hours and the
                        // first element gives the count, so {2, 1} yields the day message built
                        // for 2.
                        int[] quota = ValroVoUtils2.getRemainingPlanPeriod(a);
                        if (quota != null) {
                            if (quota[1] == 0) {
                                message = a.getResources()
                                        .getQuantityString(
                                                R.plurals.subscription_ended_after_hour_message,
                                                quota[0],
                                                quota[0]);
                            } else {
                                message = a.getResources()
                                        .getQuantityString(
                                                R.plurals.subscription_ended_after_day_message,
                                                quota[0],
                                                quota[0]);
                            }
                        }
                        AnalyticsTracker.trackEvent(22, 54);
                        Toast.makeText(a.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(a, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        a.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
