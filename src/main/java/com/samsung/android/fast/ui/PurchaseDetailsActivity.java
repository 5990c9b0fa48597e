/*
 * Shows one purchase, with its date, cost and plan name taken from intent extras, and offers a
 * refund button only when the purchase is refundable. onCreate gets a RefundViewModel, builds the
 * views, and observes its refunding and refundResult LiveData through PurchaseDetailsObserver. A
 * configuration change rebuilds the inner layout in place. A result for request code 5 with
 * RESULT_OK is passed on to this activity's caller. showRefundPendingDialog shows a single
 * non-cancelable notice that a refund was already requested.
 */
package com.samsung.android.fast.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.b_2;
import androidx.appcompat.app.AlertDialog;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import app.device2.DateFormatter;
import logging.Logger;
import app.valrovo.ValroVoSettings;
import app.subscription.BaseScrollActivity;
import app.subscription.PurchaseDetailsClickListener;
import app.subscription.PurchaseDetailsObserver;
import app.ui.LoadingDialog;
import util.ViewModelUtils;
import app.viewmodel.RefundViewModel;

/**
 * Purchase Details Activity shows date, cost, plan name and the option to request a refund.
 */
public class PurchaseDetailsActivity extends BaseScrollActivity {

    public static final int DEFAULT_VALUE = 0;

    public RefundViewModel viewModel;
    public AlertDialog refundDialog;
    public ValroVoSettings settings;
    public AlertDialog refundIneligibleDialog;
    public AlertDialog serviceUnavailableDialog;
    public AlertDialog noResponseDialog;
    public LoadingDialog dialogHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = (RefundViewModel) ViewModelUtils.getViewModel(this, getApplication(), RefundViewModel.class);
        settings = new ValroVoSettings(this);

        initViews(false);

        viewModel.refunding.observe(this, new PurchaseDetailsObserver(this, 0));
        viewModel.refundResult.observe(this, new PurchaseDetailsObserver(this, 1));
    }

    public final void initViews(boolean isConfigurationChanged) {
        if (!isConfigurationChanged) {
            setContentView(R.layout.purchase_details_activity);
        }

        UiHelper.setActionBarTitle(this, R.string.purchase_details);

        ViewGroup container = findViewById(R.id.purchase_details_activity_container);
        View baseView = getLayoutInflater().inflate(R.layout.purchase_details_activity_base,
                container, false);
        // Old content is removed before the new base layout is added, so repeated calls never
        // stack copies.
        container.removeAllViews();
        container.addView(baseView);

        TextView purchaseDateTextView = findViewById(R.id.purchase_details_purchase_date_tv);
        TextView planCostTextView = findViewById(R.id.purchase_details_plan_cost_tv);
        TextView planNameTextView = findViewById(R.id.purchase_details_plan_name_tv);
        LinearLayout requestRefundButton = findViewById(
                R.id.purchase_details_request_refund_button);

        String dateString = getIntent().getStringExtra("purchase_date");

        purchaseDateTextView.setText(DateFormatter.format(dateString, false));
        // plan_id is 1-based: the default 1 picks index 0, and plan_id 3 picks index 2 of
        // purchase_premium_plans_name.
        planNameTextView.setText(getResources().getStringArray(R.array.purchase_premium_plans_name)
                [getIntent().getIntExtra("plan_id", 1) - 1]);
        planCostTextView.setText(getIntent().getStringExtra("plan_cost"));

        // refundable defaults to false, so without the extra the button is hidden and gets no
        // listener.
        if (!(getIntent().getBooleanExtra("refundable", false))) {
            requestRefundButton.setVisibility(View.GONE);
        } else {
            requestRefundButton.setVisibility(View.VISIBLE);
            requestRefundButton.setOnClickListener(new b_2(2, this));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("PurchaseDetailsActivity:onConfigurationChanged");

        initViews(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: requestCode 5 with RESULT_OK copies data into this activity's result and
        // finishes it. Any other code or result goes to the superclass.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void navigateBack(boolean navigateToMain) {
        if (navigateToMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in
            // the task and brings it to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {

            // Without navigateToMain, the normal back handling runs instead.
            onBackPressed();
        }
    }

    public final void showRefundPendingDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (refundDialog == null || !refundDialog.isShowing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            String title = getString(R.string.refund_pending_dialog_title);
            alertDialog.setTitle(title);
            alertDialog.setMessage(getString(R.string.already_requested_refund_dialog_message));
            // Not cancelable, so the dialog can only be closed with its OK button.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getString(R.string.ok),
                    new PurchaseDetailsClickListener(this, 1));
            // show() returns the dialog, which is kept for the showing check above.
            refundDialog = alertDialog.show();
        }
    }
}
