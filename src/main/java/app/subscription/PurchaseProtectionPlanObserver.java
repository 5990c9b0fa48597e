/*
 * Drives the purchase fragment from its LiveData streams, with kind choosing which stream an
 * instance handles: 0 an update check code, 1 the product list, 2 a product list error code, 3
 * detailed product info, and any other kind a detailed product info error code. Success moves the
 * flow forward, from loading product details to setting up billing. Errors show a dialog, run an
 * account action, or show a toast and go back. Dialog fields on the fragment are reused so that a
 * dialog already showing is not opened again.
 */
package app.subscription;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.activity.UiHelper;
import logging.Logger;
import app.valrovo.ValroVoUtils2;
import app.valrovo.BillingController;
import app.valrovo.BillingHandler;
import app.valrovo.SamsungAccountHelper;
import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.DetailProductInfo;
import com.samsung.android.fast.model.response.products.ProductList;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.sec.android.app.billing.helper.UPHelper;

public final class PurchaseProtectionPlanObserver implements Observer {
    public final int kind;
    public final PurchaseProtectionPlanFragment fragment;

    public PurchaseProtectionPlanObserver(PurchaseProtectionPlanFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                Integer checkCode = (Integer) t;
                // 0 lets the purchase continue by loading details for the fragment's productId. -3
                // stops the spinner and opens the product page for the billing package. Any other
                // code shows a toast and leaves the screen.
                if (checkCode == 0){
                    fragment.loadProductDetails(fragment.productId);
                } else if (checkCode == -3) {
                    fragment.setLoading(false);
                    ValroVoUtils2.openProductDetail(fragment.activity, "com.sec.android.app.billing");
                } else {
                    Toast.makeText(fragment.activity, fragment.activity.getString(R.string.cant_check_for_update), Toast.LENGTH_SHORT).show();
                    fragment.activity.onBackPressed();
                }
                break;
            case 1:
                PurchaseProtectionPlanFragment f2 = fragment;
                ProductList targetResourcePath = (ProductList) t;
                f2.applyProductList(targetResourcePath);
                break;
            case 2:
                Integer errorCode = (Integer) t;
                // -28 shows the service-unavailable dialog through refundDialog, the same slot the
                // detail error path below uses.
                if (errorCode == -28) {
                    if (fragment.refundDialog == null || !fragment.refundDialog.isShowing()) {
                        fragment.refundDialog = UiHelper.showServiceUnavailableDialog(fragment.activity);
                    }
                } else if (errorCode == -18) {
                    if (fragment.billingDialog == null || !fragment.billingDialog.isShowing()) {
                        Activity activity1 = fragment.getActivity();
                        // The dialog is built on getActivity(). When the fragment has no activity,
                        // nothing is shown and only an error is logged.
                        if (activity1 != null) {
                            String dialogContent = String.format(fragment.activity.getString(R.string.account_country_not_supported_dialog_message), fragment.activity.getString(R.string.purchase_plan));
                            AlertDialog.Builder mBillingDialogBuilder = new AlertDialog.Builder(activity1);
                            mBillingDialogBuilder.setMessage(dialogContent);
                            mBillingDialogBuilder.setCancelable(false);
                            mBillingDialogBuilder.setPositiveButton(fragment.activity.getString(R.string.ok), new BackPressDialogListener(fragment, 1));
                            fragment.billingDialog = mBillingDialogBuilder.show();
                        } else {
                            Logger.error("PurchaseProtectionPlanFragment: fail to get Activity");
                        }
                    }
                } else if ((errorCode == -11 || errorCode == -13 || errorCode == -10 || errorCode == -9)
                        && fragment.activity != null && !fragment.activity.isDestroyed()) {
                    SamsungAccountHelper.performClientAction(fragment.activity, errorCode);
                    // After the account action the spinner stops and the buttons are enabled
                    // again, so the user can retry.
                    fragment.setLoading(false);
                    fragment.setButtonsEnabled(true);
                } else if(errorCode == -35){
                    Logger.info("PurchaseProtectionPlanFragment: handleGetProductListLoader: RESULT_USED_SERVICE_TOKEN_ERASED");
                    // -35 shows the erase-data dialog through failureDialog unless one is already
                    // showing.
                    if (fragment.failureDialog == null || !fragment.failureDialog.isShowing())
                        fragment.failureDialog = UiHelper.showEraseDataUnavailableDialog(fragment.activity);
                } else if (fragment.activity != null && !fragment.activity.isDestroyed()) {
                    Toast.makeText(fragment.activity, fragment.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                    fragment.activity.onBackPressed();
                }
                break;
            case 3:
                DetailProductInfo productInfo = (DetailProductInfo) t;
                fragment.productInfo = productInfo;
                // The transaction token becomes the billing key. fragment.activity must be a
                // PurchaseProtectionPlanActivity, because its billing helper supplies the billing
                // client used below.
                fragment.billingKey = productInfo.getTransactionToken();
                PurchaseProtectionPlanActivity purchaseActivity = (PurchaseProtectionPlanActivity) fragment.activity;
                BillingController billingHandler = purchaseActivity.billingHelper;
                BillingHandler setupListener = new BillingHandler();
                setupListener.activity = purchaseActivity;
                setupListener.productInfo = productInfo;
                setupListener.billing = BillingController.getInstance(purchaseActivity.getApplicationContext());
                UPHelper upHelper = (UPHelper) billingHandler.target;
                int checkSamsungBilling = upHelper.checkSamsungBilling();
                // Setup is started only when the billing check returns 1. If it starts without
                // throwing, the method returns without reporting a result here.
                if (checkSamsungBilling == 1) {
                    Logger.info("Billing: check result:" + checkSamsungBilling);
                    try {
                        upHelper.startSetup(setupListener);
                        return;
                    } catch (Exception e) {
                        // A failed setup is reported as a billing failure below
                    }
                } else {
                    Logger.warn("Billing: check result: " + checkSamsungBilling);
                }
                // Reached when the check returns anything but 1 or when setup throws; both cases
                // are reported as a failed billing result.
                purchaseActivity.onBillingResult(false, true);
                break;
            default:
                Integer errorCode1 = (Integer) t;
                // A null code is treated as a connection failure. The spinner stops and, if there
                // is an activity, a toast is shown and the screen is closed.
                if (errorCode1 == null) {
                    fragment.setLoading(false);
                    if (fragment.activity != null) {
                        Toast.makeText(fragment.activity, fragment.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                        fragment.activity.onBackPressed();
                    }
                } else if (errorCode1 == -28) {
                    if (fragment.refundDialog == null || !fragment.refundDialog.isShowing()) {
                        fragment.refundDialog = UiHelper.showServiceUnavailableDialog(fragment.activity);
                    }
                } else if ((errorCode1 == -11 || errorCode1 == -13 || errorCode1 == -10 || errorCode1 == -9)
                        && fragment.activity != null && !fragment.activity.isDestroyed()) {
                    SamsungAccountHelper.performClientAction(fragment.activity, errorCode1);
                    fragment.setLoading(false);
                    fragment.setButtonsEnabled(true);
                } else if (errorCode1 == -16) {
                    if (fragment.activity != null) {
                        Toast.makeText(fragment.activity,fragment.activity.getString(R.string.already_purchased_dialog_message),Toast.LENGTH_SHORT).show();
                        fragment.activity.onBackPressed();
                    }
                } else if(errorCode1 == -35) {
                    Logger.info("PurchaseProtectionPlanFragment: handleDetailedProductInformationError: RESULT_USED_SERVICE_TOKEN_ERASED");
                    if (fragment.failureDialog == null || !fragment.failureDialog.isShowing())
                        fragment.failureDialog = UiHelper.showEraseDataUnavailableDialog(fragment.activity);
                } else if (fragment.activity != null) {
                    Toast.makeText(fragment.activity, fragment.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                    fragment.activity.onBackPressed();
                }
        }
    }
}
