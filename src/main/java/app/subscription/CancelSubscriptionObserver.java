/*
 * Turns two observed values from the cancel-subscription screen into UI. The mode is fixed at
 * construction: mode 0 expects Boolean loading flags and shows or removes a please-wait dialog
 * held in the activity's cancelBinding field. Any other mode expects Integer result codes and
 * picks one of three dialogs. Each dialog is stored in its own activity field and only rebuilt
 * when the stored one is not showing, so a repeated code does not stack a second copy. OK buttons
 * hand control to ReturnToMainListener.
 */
package app.subscription;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.valrovo.ValroVoUtils2;
import app.ui.LoadingDialog;

/**
 * Raw Observer, so onChanged receives Object and casts it; a value of the other mode's type throws
 * ClassCastException, and a null value throws NullPointerException when unboxed.
 */
public final class CancelSubscriptionObserver implements Observer {
    /**
     * 0 selects loading-flag handling; every other value selects result-code handling.
     */
    public final int mode;
    public final RequestCancelSubscriptionActivity activity;

    public CancelSubscriptionObserver(RequestCancelSubscriptionActivity a, int i) {
        mode = i;
        activity = a;
    }

    @Override
    public final void onChanged(Object obj) {
        final RequestCancelSubscriptionActivity a = activity;
        switch (mode) {
            case 0:
                Boolean loading = (Boolean) obj;
                int requestId = RequestCancelSubscriptionActivity.REQUEST_ID;
                a.getClass();
                if (loading) {
                    final Dialog dialog = a.cancelBinding;
                    // A new loading dialog is only built when none is showing, so repeated true
                    // values leave the current one in place.
                    if (dialog == null || !dialog.isShowing()) {
                        final Dialog shown = a.cancelBinding;
                        if (shown != null && shown.isShowing()) {
                            a.cancelBinding.dismiss();
                        }
                        a.cancelBinding = LoadingDialog.createLoadingDialog(a);
                        a.cancelBinding.setMessageText(a.getString(R.string.please_wait));
                        a.cancelBinding.show();
                    }
                } else {
                    final Dialog dialog = a.cancelBinding;
                    if (dialog != null && dialog.isShowing()) {
                        a.cancelBinding.dismiss();
                    }
                    // Clearing the field after dismissing lets the next true value create a fresh
                    // dialog instead of reusing a dismissed one.
                    a.cancelBinding = null;
                }
                break;
            default:
                Integer in = (Integer) obj;
                final RequestCancelSubscriptionActivity target = activity;
                int id = RequestCancelSubscriptionActivity.REQUEST_ID;
                target.getClass();
                // Codes 0 and -22 both lead to the cancelled dialog, -28 leads to the
                // service-unavailable dialog, and any other code, 1000 included, leads to the
                // no-response dialog.
                if (in == 0 || in == -22) {
                    Dialog alertDialog = target.statusObserverLoading;
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        // The plain title is also the message when getRemainingPlanPeriod returns
                        // null.
                        String subSubTitle = target.getString(R.string.subscription_cancelled_dialog_title);
                        int[] dateArray = ValroVoUtils2.getRemainingPlanPeriod(target);
                        if (dateArray != null) {
                            // A zero second element picks the hour plural, otherwise the day
                            // plural; the first element is both the plural quantity and the
                            // formatted number, so {3, 0} gives the hour message built for 3.
                            if (dateArray[1] == 0) {
                                subSubTitle = target.getResources()
                                        .getQuantityString(R.plurals.subscription_ended_after_hour_message,
                                                dateArray[0], dateArray[0]);
                                AnalyticsTracker.trackEvent(18, 57);
                            } else {
                                subSubTitle = target.getResources()
                                        .getQuantityString(R.plurals.subscription_ended_after_day_message,
                                                dateArray[0], dateArray[0]);
                                AnalyticsTracker.trackEvent(18, 54);
                            }
                        }
                        AlertDialog.Builder helper = new AlertDialog.Builder(target);
                        String tempfinalStr = target.getString(R.string.subscription_cancelled_dialog_title);
                        helper.setTitle(tempfinalStr);
                        helper.setMessage(subSubTitle);
                        // Not cancelable, so the user leaves only through OK, which runs
                        // ReturnToMainListener case 0 and returns to MainActivity.
                        helper.setCancelable(false);
                        helper.setPositiveButton(target.getString(R.string.ok), new ReturnToMainListener(target, 0));
                        target.statusObserverLoading = helper.show();
                    }
                } else if (in == -28) {
                    Dialog alertDialog = target.statusObserverError;
                    if (alertDialog == null || !alertDialog.isShowing()) {
                        // Keeping the returned dialog makes later -28 codes a no-op while it is
                        // showing.
                        target.statusObserverError = UiHelper.showServiceUnavailableDialog(target);
                    }
                } else {
                    Dialog alertDialog1 = target.statusObserverResult;
                    if (alertDialog1 == null || !alertDialog1.isShowing()) {
                        AlertDialog.Builder helper = new AlertDialog.Builder(target);
                        String tempfinalStr = target.getString(R.string.no_response_dialog_title);
                        helper.setTitle(tempfinalStr);
                        helper.setMessage(target.getString(R.string.no_response_failed_end_subscription_dialog_message));
                        helper.setCancelable(false);
                        // Listener case 1 dismisses, returns to MainActivity and logs an analytics
                        // event.
                        helper.setPositiveButton(target.getString(R.string.ok), new ReturnToMainListener(target, 1));
                        target.statusObserverResult = helper.show();
                    }
                }
                break;
        }
    }
}
