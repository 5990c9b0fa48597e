/*
 * Screen for requesting a refund of a subscription, built on the refund view model. onCreate
 * fetches the view model and settings store and, unless the caller is PurchaseHistoryActivity,
 * attaches three RefundObserver instances and builds the views. Picking a radio reason enables the
 * request button and maps the choice to a numeric reason code. Tapping the button then either
 * shows an already-requested dialog or hands that code to the view model. Before order_status is
 * relied on, a stored -1 is replaced from backup_order_status, and configuration changes rebuild
 * the layout in place and re-check the previously chosen reason.
 */
package com.samsung.android.fast.ui;

import app.activity.UiHelper;

import app.analytics.AnalyticsTracker;

import android.content.ComponentName;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.fast.R;

import valrovo.SamsungAccountToken;

import app.device2.CountryLocales;

import app.ui.LoadingDialog;

import logging.Logger;

import app.valrovo.ValroVoSettings;

import app.subscription.BaseScrollActivity;
import app.subscription.RefundDialogClickListener;
import app.subscription.RefundObserver;

import util.ViewModelUtils;

import app.viewmodel.RefundViewModel;

import java.util.Map;

public class RequestRefundActivity extends BaseScrollActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Purchased plan index, read once in onCreate.
     */
    public int initialOrderStatus;
    /**
     * Held so showAlreadyRequestedDialog can tell whether its dialog is already on screen.
     */
    public AlertDialog pendingDialog;
    public LoadingDialog helper4;
    public LinearLayout requestButtonLayout;
    public RadioGroup reasonGroup;
    public ValroVoSettings store;
    /**
     * Reason code sent with the refund request; it stays 0 until a known reason button is checked.
     */
    public int refundReasonCode;
    /**
     * Id of the last checked radio button, used to restore the check after a configuration change.
     */
    public int selectedReasonId;
    public RefundViewModel viewModel;
    /**
     * Becomes true on the first checked change, so the request button is enabled once per layout.
     */
    public boolean reasonSelected = false;

    public AlertDialog dialogBuilderM;
    public AlertDialog dialogBuilderN;
    public AlertDialog dialogBuilderO;
    public AlertDialog dialogBuilderP;
    public static final int REQUEST_ID = 0;

    /**
     * On a configuration change setContentView is skipped, but the base layout is inflated again
     * and swapped into the container, so every findViewById below returns fresh views and all
     * listeners are attached again.
     */
    public final void initViews(boolean isConfigChange) {
        if (!isConfigChange) {
            setContentView(R.layout.request_refund_activity);
        }
        UiHelper.setActionBarTitle(this, R.string.request_refund);

        var baseLayoutContainer = (ViewGroup) findViewById(R.id.request_refund_activity_container);
        var inflater = getLayoutInflater();
        View baseLayout = inflater.inflate(R.layout.request_refund_activity_base, baseLayoutContainer, false);
        baseLayoutContainer.removeAllViews();
        baseLayoutContainer.addView(baseLayout);

        LinearLayout reasonsLayout = findViewById(R.id.radio_reason_group_layout);
        reasonGroup = findViewById(R.id.radio_reason_group);
        reasonGroup.setOnCheckedChangeListener(this);

        requestButtonLayout = findViewById(R.id.request_refund_request_button_layout);
        requestButtonLayout.setOnClickListener(this);

        TextView description = findViewById(R.id.request_refund_description_tv);
        TextView reasonTextView = findViewById(R.id.request_refund_reason_tv);

        // The purchased plan index, not the order_status key, decides whether the reason list is
        // shown; for any value other than 3 the reason views keep the visibility the layout gives
        // them.
        int orderStatus = store.getPurchasedPlanIndex();
        if (orderStatus == 3) {
            Map countryMap = CountryLocales.LOCALES;
            String countryCode = SamsungAccountToken.getInstance(this.store).getCountryCode();
            String desc;
            // An empty country code, or one whose upper-cased form is not in the EU set, takes the
            // non-EU path, where Korea gets its own message; for example "de" becomes "DE" and, if
            // listed, picks the EU text.
            if (TextUtils.isEmpty(countryCode) || !CountryLocales.EU_COUNTRY_CODES.contains(countryCode.toUpperCase())) {

                if (CountryLocales.isKorea(this.store)) {
                    desc = getResources().getString(R.string.end_subscription_monthly_for_other_dialog_message_for_korea);
                } else {
                    desc = getResources().getString(R.string.end_subscription_monthly_for_other_dialog_message);
                }
            } else {
                desc = getResources().getString(R.string.end_subscription_monthly_for_eur_dialog_message);
            }
            reasonsLayout.setVisibility(View.VISIBLE);
            reasonTextView.setVisibility(View.VISIBLE);
            // The request button stays disabled until onCheckedChanged sees the first reason.
            UiHelper.setGroupEnabled(requestButtonLayout, false);
            description.setText(desc);
        }

        // Restores the order status from its backup when the stored value is -1, the same repair
        // onClick performs before reading it.
        if (store.getInt("order_status") == -1) {
            this.store.setOrderStatus(store.getInt("backup_order_status"));
        }
    }

    /**
     * Returns early while the previous dialog is still showing, so repeated taps never stack
     * dialogs.
     */
    public final void showAlreadyRequestedDialog() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            return;
        }
        var dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.refund_pending_dialog_title));
        dialogBuilder.setMessage(getString(R.string.already_requested_refund_dialog_message));
        // Not cancelable, so back or an outside touch does not close it; only the OK button's
        // RefundDialogClickListener does.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.ok), new RefundDialogClickListener(this, 0));
        pendingDialog = dialogBuilder.show();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first selection enables the button; later changes skip this because it is
        // already enabled.
        if (!this.reasonSelected) {
            this.reasonSelected = true;
            UiHelper.setGroupEnabled(this.requestButtonLayout, true);
        }
        selectedReasonId = checkedId;
        // Maps the checked button to a reason code, e.g. refund_too_expensive gives 3 and
        // refund_dont_need_it gives 5; an id outside the five keeps the previous code.
        int reasonCode = switch (checkedId) {
            case R.id.refund_dont_need_it -> 5;
            case R.id.refund_hard_to_use -> 1;
            case R.id.refund_poor_quality -> 2;
            case R.id.refund_too_expensive -> 3;
            case R.id.refund_using_different_app -> 4;
            default -> this.refundReasonCode;
        };

        this.refundReasonCode = reasonCode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.request_refund_request_button_layout) {
            AnalyticsTracker.trackEvent(22, 51);
            // A stored -1 is replaced by backup_order_status and then read again, so the check
            // below sees the restored value.
            var orderStatus = store.getInt("order_status");
            if (orderStatus == -1) {
                this.store.setOrderStatus(store.getInt("backup_order_status"));
            }
            orderStatus = store.getInt("order_status");
            // A status of 5 shows the already-requested dialog instead of sending another request;
            // any other status logs the reason code and passes it to the view model.
            if (orderStatus == 5) {
                showAlreadyRequestedDialog();
            } else {
                AnalyticsTracker.trackEventWithValue(22, 52, this.refundReasonCode);
                viewModel.requestRefund(this.refundReasonCode);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("RequestRefundActivity:onConfigurationChanged");
        // initViews(true) replaces the views with unchecked ones, so the flag is cleared and the
        // saved id is checked again; that check fires onCheckedChanged, which sets the flag,
        // enables the button and recomputes the reason code.
        initViews(true);
        this.reasonSelected = false;
        if (this.selectedReasonId >= 0) {
            View checkedRadioButton = this.reasonGroup.findViewById(selectedReasonId);
            // Ids that do not resolve to a radio button in the new group are skipped.
            if (checkedRadioButton instanceof RadioButton) {
                ((RadioButton) checkedRadioButton).setChecked(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (RefundViewModel) ViewModelUtils.getViewModel(this, this.getApplication(), RefundViewModel.class);
        // The store must exist before initViews, which reads it.
        this.store = new ValroVoSettings(this);
        this.initialOrderStatus = store.getPurchasedPlanIndex();
        this.reasonSelected = false;
        ComponentName callingActivity = getCallingActivity();
        // When started for a result by PurchaseHistoryActivity, no observers are attached and no
        // views are built here; any other caller, or none, gets the full setup.
        if (callingActivity == null || !PurchaseHistoryActivity.class.getName().equals(callingActivity.getClassName())) {
            this.viewModel.refunding.observe(this, new RefundObserver(this, 0));
            // Results and events are each set to 1000 before their observers are attached, so on
            // start each observer first receives 1000 rather than an earlier value held by the
            // view model.
            this.viewModel.refundResult.setValue(1000);
            this.viewModel.refundResult.observe(this, new RefundObserver(this, 1));
            this.viewModel.refundEvents.setValue(1000);
            this.viewModel.refundEvents.observe(this, new RefundObserver(this, 2));
            initViews(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(22, 50);
        }
        return super.onOptionsItemSelected(item);
    }
}
