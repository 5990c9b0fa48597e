/*
 * Lets the user pick a reason and send a subscription cancellation request. The submit button
 * stays disabled until a radio choice is made, and onCheckedChanged maps that choice to reasonCode
 * 1 to 5. onClick logs analytics, saves the current order status as a backup and sets it to -1,
 * builds a CancelSubscriptionRequest from the view model's service token, and enqueues it. Two
 * CancelSubscriptionObserver instances, with selectors 0 and 1, react to the view model's
 * loadingState and resultStatus.
 */
package com.samsung.android.fast.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.i_2;
import androidx.appcompat.app.AlertDialog;

import app.valrovo.ValroVoSettings;
import app.analytics.AnalyticsTracker;
import util.ViewModelUtils;
import app.ui.LoadingDialog;
import app.activity.UiHelper;
import network.error.ServiceUnavailableError;
import logging.Logger;
import app.subscription.BaseScrollActivity;
import app.subscription.CancelSubscriptionObserver;
import app.device2.SystemUtils;
import viewmodel.RequestCancelSubscriptionViewModel;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.CancelSubscriptionRequest;

public class RequestCancelSubscriptionActivity extends BaseScrollActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    public static final int REQUEST_ID = 0;
    public RequestCancelSubscriptionViewModel viewModel;
    /**
     * False until the first radio choice; it is cleared again on a configuration change so the
     * restored choice can enable the button.
     */
    public boolean reasonSelected = false;
    /**
     * Kept so onConfigurationChanged can re-check the same radio button; it is restored only when
     * it is not negative.
     */
    public int selectedRadioId;
    public RadioGroup reasonGroup;
    public int reasonCode;
    public LinearLayout submitLayout;
    public AlertDialog statusObserverLoading;
    public AlertDialog statusObserverResult;
    public AlertDialog statusObserverError;
    public LoadingDialog cancelBinding;

    /**
     * With false the full content view is set first; with true only the inner layout is swapped
     * into the existing container, and the click and check listeners are attached to the new
     * views.
     */
    public final void initViews(boolean configurationChanged)
    {
        if (!configurationChanged)
            setContentView(R.layout.request_cancel_subscription_activity);

        UiHelper.setActionBarTitle(this, R.string.unsubscribe);

        ViewGroup container = findViewById(R.id.request_cancel_subscription_activity_container);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.request_cancel_subscription_activity_base, container, false);

        container.removeAllViews();
        container.addView(view);

        submitLayout = findViewById(R.id.reques_cancel_subscription_button_layout);
        submitLayout.setOnClickListener(this);

        reasonGroup = findViewById(R.id.radio_reason_unsubcpsription_group);
        reasonGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id)
    {
        // The first choice enables the submit button; later choices only update the stored reason.
        if (!reasonSelected)
        {
            reasonSelected = true;
            UiHelper.setGroupEnabled(submitLayout, true);
        }

        this.selectedRadioId = id;

        // An id outside these five cases leaves reasonCode at its previous value.
        switch (id)
        {
            case R.id.subscription_hard_to_use:
                reasonCode = 1;
                break;
            case R.id.subscription_poor_quality:
                reasonCode = 2;
                break;
            case R.id.subscription_too_expensive:
                reasonCode = 3;
                break;
            case R.id.subscription_using_different_app:
                reasonCode = 4;
                break;
            case R.id.subscription_dont_need_it:
                reasonCode = 5;
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.reques_cancel_subscription_button_layout)
        {
            AnalyticsTracker.trackEvent(18, 43);
            AnalyticsTracker.trackEventWithValue(18, 42, this.reasonCode);

            RequestCancelSubscriptionViewModel viewModel = this.viewModel;
            int reason = reasonCode;

            try
            {
                // If adding the source throws IllegalArgumentException, the error is logged and
                // the request is still sent.
                viewModel.resultStatus.addSource(ServiceUnavailableError.eventLog, new androidx.core.widget.e_2(10, viewModel));
            }
            catch (IllegalArgumentException e)
            {
                Logger.warn("RequestRefundViewModel: initSubscriptionResultStatus illegal error");
            }

            ValroVoSettings settings = viewModel.settings;
            int index = settings.getPurchasedPlanIndex();
            // When the purchased plan index is 2, reason 0 is sent whatever was chosen, although
            // the analytics call above still logged reasonCode.
            if (index == 2)
                reason = 0;
            viewModel.loadingState.postValue(true);

            // This restore keeps the backup from being overwritten with -1. Example: with
            // order_status 3 the backup becomes "3" and the status -1; on a second click the
            // status is first set back to 3, so the backup stays "3".
            if (settings.getInt("order_status") == -1)
                settings.setOrderStatus(settings.getInt("backup_order_status"));

            settings.putValue("backup_order_status",
                    String.valueOf(settings.getInt("order_status")));

            settings.setOrderStatus(-1);

            CancelSubscriptionRequest request = new CancelSubscriptionRequest();

            ServiceToken token = viewModel.serviceToken;

            request.setServiceToken(token.getServiceToken());
            // Each request carries the current time and a fresh random hex nonce alongside the
            // token and secret.
            request.setCurrentTime(System.currentTimeMillis());
            request.setNonce(SystemUtils.generateRandomHex());
            request.setReason(reason);
            request.setAuth(token.getServiceTokenSecret());

            viewModel.api.cancelSubscription(request).enqueue(new i_2(reason, viewModel));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Logger.info("RequestCancelSubscriptionActivity:onConfigurationChanged");
        initViews(true);
        // After the views are rebuilt the button is disabled; re-checking the saved radio button
        // fires onCheckedChanged, which enables it again and recomputes reasonCode.
        reasonSelected = false;
        UiHelper.setGroupEnabled(submitLayout, false);
        if (selectedRadioId >= 0)
        {
            View view = reasonGroup.findViewById(selectedRadioId);
            if (view instanceof RadioButton)
                ((RadioButton) view).setChecked(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        reasonSelected = false;

        initViews(false);

        viewModel = (RequestCancelSubscriptionViewModel) ViewModelUtils.getViewModel(this, getApplication(), RequestCancelSubscriptionViewModel.class);
        viewModel.loadingState.observe(this, new CancelSubscriptionObserver(this, 0));
        viewModel.resultStatus.observe(this, new CancelSubscriptionObserver(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            AnalyticsTracker.trackEvent(18, 41);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsTracker.trackScreenView(18);

        // A screen resumed with no reason chosen keeps the submit button disabled.
        if (!reasonSelected)
            UiHelper.setGroupEnabled(submitLayout, false);
    }
}
