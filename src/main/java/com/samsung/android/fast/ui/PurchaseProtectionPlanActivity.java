/*
 * Hosts PurchaseProtectionPlanFragment and acts as the BillingListener between the shared
 * BillingController and that fragment. Billing callbacks reach the fragment only while the
 * activity is not destroyed and the fragment has no pending purchase, and exceptions thrown by the
 * fragment are logged instead of propagated. onActivityResult handles the payment screen result
 * (1100), a follow-up step that can open ChangeEmailActivity (1203), an access-token refresh
 * (1201), and 1000, which closes the screen. The controller's busy flag is cleared by
 * onBillingResult, result 1100 and onDestroy; onBillingResult and onDestroy also dispose the
 * UPHelper target.
 */
package com.samsung.android.fast.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.valrovo.BillingListener;
import app.valrovo.BillingController;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import app.analytics.AnalyticsTracker;
import valrovo.SamsungAccountToken;
import app.bridge.CacheAndReferrerHelper;
import app.activity.UiHelper;
import logging.Logger;
import app.notification.DeveloperReset;
import app.subscription.BaseScrollActivity;
import app.subscription.PurchaseProtectionPlanFragment;
import app.subscription.TermsLinkSpan;

import com.samsung.android.fast.R;
import com.sec.android.app.billing.helper.UPHelper;

import java.util.Locale;

public class PurchaseProtectionPlanActivity extends BaseScrollActivity implements BillingListener
{
    public PurchaseProtectionPlanFragment protectionPlanFragment;
    /**
     * Shared instance obtained from the application context, so its busy flag is seen
     * beyond this activity.
     */
    public BillingController billingHelper;

    @Override
    public final void onBillingRequested()
    {
        Logger.info("PurchaseProtectionPlanActivity:onBillRequested");

        // The destroyed check keeps the fragment from being called after this activity has been
        // torn down.
        if (!isDestroyed())
        {
            PurchaseProtectionPlanFragment fragment = protectionPlanFragment;
            if (fragment != null && fragment.hasPendingPurchase == false)
            {
                try
                {
                    fragment.onBillingRequested();
                    Logger.info("PurchaseProtectionPlanActivity:onBillRequested: done");
                }
                catch (Exception e)
                {
                    Logger.error("PurchaseProtectionPlanActivity:onBillRequested: " + e);
                }
            }
        }
    }

    @Override
    public final void onBillingResult(boolean billingPopupCanceled, boolean willRestartIAP)
    {
        Logger.info("PurchaseProtectionPlanActivity:onBillFinished");

        if (!isDestroyed())
        {
            PurchaseProtectionPlanFragment fragment = protectionPlanFragment;
            if (fragment != null && fragment.hasPendingPurchase == false)
            {
                try
                {
                    fragment.onBillingResult(billingPopupCanceled, willRestartIAP);
                    Logger.info("PurchaseProtectionPlanActivity:onBillFinished: done");
                }
                catch (Exception e)
                {
                    Logger.error("PurchaseProtectionPlanActivity:onBillFinished: " + e);
                }
            }
        }

        // Runs even when the fragment was skipped, so the controller is released after every
        // billing result.
        BillingController helper = billingHelper;
        helper.busy = false;
        ((UPHelper) helper.target).dispose();
    }

    @Override
    public final void onActivityResult(int request, int result, Intent intent)
    {
        boolean cancel = false;
        boolean willRestartIAP = false;

        if (request == 1100)
        {
            billingHelper.busy = false;

            Logger.debug("Billing: UP result : " + result);

            // Result 1 means the in-app purchase flow should restart; the error details are read
            // only for other results that come with a data intent.
            if (result == 1)
            {
                willRestartIAP = true;
            }
            else if (intent != null)
            {
                String errorId = intent.getStringExtra("ERROR_ID");
                String errorMessage = intent.getStringExtra("ERROR_MESSAGE");

                // Empty extras are replaced with placeholders, so both the analytics detail and
                // the log always have two parts, for example "None, No message".
                if (TextUtils.isEmpty(errorId))
                    errorId = "None";
                if (TextUtils.isEmpty(errorMessage))
                    errorMessage = "No message";

                AnalyticsTracker.trackEventWithDetail(179, errorId + ", " + errorMessage);

                String log = String.format(Locale.ENGLISH, "Billing: UP result: failed, errorId = %s, message = %s ",
                        errorId, errorMessage);
                Logger.error(log);

                // Error id "1201" triggers a new access-token request using the stored token; the
                // request is skipped if the activity is already destroyed.
                if (errorId.equals("1201") && !isDestroyed())
                {
                    String accessToken = SamsungAccountToken.getInstance(
                            new ValroVoSettings(getApplicationContext())).getAccessToken();

                    SamsungAccountHelper.requestAccessToken(this, accessToken, false);
                }
            }

            // Results 3 and 4 both count as a cancel. Example: result 1 gives willRestartIAP true
            // and cancel false; result 3 gives false and true.
            cancel = (result == 3) || (result == 4);

            BillingController.notifyBillingFinished(this, willRestartIAP, cancel);
        }
        else if (request == 1000)
            onBackPressed();
        else if (request == 1203)
        {
            // Clears hasPendingPurchase on the fragment reachable through the account helper's
            // callback; while that flag is set, this activity forwards no billing callbacks to its
            // fragment.
            CacheAndReferrerHelper helper = SamsungAccountHelper.callback;
            if (helper != null)
            {
                ((TermsLinkSpan) helper.target).fragment.hasPendingPurchase = false;
            }

            if (result == RESULT_OK)
            {
                Context ctx = getApplicationContext();
                ValroVoSettings pref = new ValroVoSettings(this);
                // cancel notification 4 if it is still shown
                NotificationManager notificationManager =
                        (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

                // Holding DeveloperReset.LOCK keeps this check and cancel from interleaving with
                // other code that takes the same lock.
                synchronized (DeveloperReset.LOCK)
                {
                    // Notification 4 is cancelled only if it is among the active notifications.
                    StatusBarNotification[] notifications = notificationManager.getActiveNotifications();

                    for (StatusBarNotification notification : notifications)
                        if (notification.getId() == 4)
                        {
                            notificationManager.cancel(4);
                            break;
                        }
                }

                // SINGLE_TOP with REORDER_TO_FRONT brings an existing ChangeEmailActivity forward
                // instead of stacking another one on top.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(this, ChangeEmailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(intent);
            }
        }
        else if (request == 1201)
        {
            if (result == RESULT_OK)
            {
                SamsungAccountHelper.handleTokenResult(this, intent);
                if (protectionPlanFragment != null)
                {
                    Logger.info("PurchaseProtectionPlanActivity: startPremiumPayment again");
                    // After a successful token refresh the fragment checks billing and loads
                    // again; on failure nothing is retried.
                    protectionPlanFragment.checkBillingAndLoad();
                }
            }
        }
        else
            super.onActivityResult(request, result, intent);
    }

    @Override
    public final void onBackPressed()
    {
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);

        AnalyticsTracker.trackEvent(11, 36);

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.purchase_protection_plan_activity);

        UiHelper.setActionBarTitle(this, R.string.purchase_protection_plan);

        // The controller comes from the application context, so this activity and any other user
        // of the controller see the same busy flag and target.
        billingHelper = BillingController.getInstance(this.getApplicationContext());

        FragmentManager manager = getSupportFragmentManager();
        // A fragment restored into the container is reused; otherwise a new one is added.
        protectionPlanFragment = (PurchaseProtectionPlanFragment) manager.findFragmentById(R.id.purchase_protection_plan_fragment_container);
        // A restored fragment is reused as is, and its arguments are not replaced.
        if (protectionPlanFragment != null)
            return;

        protectionPlanFragment = new PurchaseProtectionPlanFragment();
        Bundle extra = getIntent().getBundleExtra("extra_data");
        if (extra != null)
            protectionPlanFragment.setArguments(extra);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.purchase_protection_plan_fragment_container, protectionPlanFragment, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onDestroy()
    {
        // The controller is released before super.onDestroy, so a billing flow still open does not
        // keep it marked busy after this screen is gone.
        BillingController helper = billingHelper;
        helper.busy = false;
        ((UPHelper) helper.target).dispose();
        super.onDestroy();
    }
}
