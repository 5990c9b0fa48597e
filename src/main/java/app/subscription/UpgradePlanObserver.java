/*
 * Observes an UpgradePlanFragment's LiveData. Kind 0 passes a ProductList to bindProducts; any
 * other kind treats the value as an Integer result code. -28 shows a service-unavailable dialog,
 * -18 a country-not-supported dialog, -10 opens the product detail for com.osp.app.signin, and -35
 * an erase-data dialog. -11, -13 or -9 with a live activity request an account access token, and
 * any other code shows a server-error toast and goes back.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.products.ProductList;

import app.activity.UiHelper;
import valrovo.SamsungAccountToken;
import logging.Logger;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoUtils2;

public final class UpgradePlanObserver implements Observer {
    public final int kind;
    public final UpgradePlanFragment owner;

    public UpgradePlanObserver(UpgradePlanFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.bindProducts((ProductList) obj);
                return;
            default:
                // A null value throws NullPointerException when it is unboxed.
                Integer code = (Integer) obj;
                UpgradePlanFragment owner = this.owner;
                if (code.intValue() == -28) {
                    // Each dialog is kept on the fragment and shown only when none is already
                    // showing, so repeated codes do not stack dialogs.
                    Dialog dialog = owner.alertDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        owner.alertDialog = UiHelper.showServiceUnavailableDialog(owner.activity);
                        return;
                    }
                    return;
                } else if (code.intValue() == -18) {
                    Dialog countryDialog = owner.progressDialog;
                    if (countryDialog == null || !countryDialog.isShowing()) {
                        FragmentActivity hostActivity = owner.getActivity();
                        if (hostActivity != null) {
                            // The builder uses getActivity(), while the strings come from the
                            // activity field. The dialog cannot be cancelled, so it closes only
                            // through the OK button handled by DialogClickListener kind 1, and it
                            // is stored in progressDialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                            String planName = owner.activity.getString(R.string.purchase_plan);
                            String message = String.format(owner.activity.getString(R.string.account_country_not_supported_dialog_message), planName);
                            builder.setMessage(message);
                            builder.setCancelable(false);
                            builder.setPositiveButton(owner.activity.getString(R.string.ok), new DialogClickListener(1, owner));
                            owner.progressDialog = builder.show();
                            return;
                        }
                        Logger.error("UpgradePlanFragment: fail to get Activity");
                        return;
                    }
                    return;
                } else if ((code.intValue() != -11 && code.intValue() != -13 && code.intValue() != -9) || owner.activity == null || owner.activity.isDestroyed()) {
                    if (code.intValue() == -10) {
                        ValroVoUtils2.openProductDetail(owner.activity, "com.osp.app.signin");
                        return;
                    } else if (code.intValue() == -35) {
                        Logger.info("UpgradePlanFragment: doProductListError: RESULT_USED_SERVICE_TOKEN_ERASED");
                        Dialog tokenDialog = owner.confirmDialog;
                        if (tokenDialog == null || !tokenDialog.isShowing()) {
                            owner.confirmDialog = UiHelper.showEraseDataUnavailableDialog(owner.activity);
                            return;
                        }
                        return;
                    } else {
                        Activity activity = owner.activity;
                        if (activity != null && !activity.isDestroyed()) {
                            // The toast is skipped once the activity field's activity is gone. The
                            // back press is checked separately against getActivity().
                            Toast.makeText(owner.activity, owner.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                        }
                        FragmentActivity currentActivity = owner.getActivity();
                        if (currentActivity != null && !currentActivity.isDestroyed()) {
                            currentActivity.onBackPressed();
                            return;
                        }
                        return;
                    }
                } else {
                    // The stored access token is read from promoPrefs and passed to the account
                    // helper with true.
                    SamsungAccountToken token = SamsungAccountToken.getInstance(owner.promoPrefs);
                    SamsungAccountHelper.requestAccessToken(owner.activity, token.getAccessToken(), true);
                    return;
                }
        }
    }
}
