/*
 * Handles dialog buttons for PurchasePremiumPlansFragment, and kind selects the action. Kind 0
 * records analytics and may open PurchaseProtectionPlanActivity for the selected plan. Kind 1
 * restores the menu, hides the plans and asks the view model to cancel termination. Kind 2 goes
 * back on the host activity. Kind 3 requests a promotion and any other kind cancels one. Kinds 3
 * and up build a deferred PlansTask that runs on the io scheduler and reports on the main thread.
 * Its Disposable is kept in the view model's disposables.
 */
package app.subscription;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import handlers.ErrorHandler;
import logging.Logger;
import app.viewmodel.PlansCallback;
import app.viewmodel.PlansTask;
import app.viewmodel.PlansViewModel;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;

import java.util.HashMap;

public final class PlansDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PurchasePremiumPlansFragment owner;

    public PlansDialogClickListener(PurchasePremiumPlansFragment purchasePremiumPlansFragment, int i) {
        this.kind = i;
        this.owner = purchasePremiumPlansFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                AnalyticsTracker.trackEventWithValueAndDetail(3, 76, 1, "_0_:_cancel_1_:_ok");
                PurchasePremiumPlansFragment purchasePremiumPlansFragment = this.owner;
                // This reads the fragment's plans list built by PurchasePlansObserver, which must
                // hold at least three entries. product_id starts at -1 and is replaced only when a
                // product matches that plan. So a value above zero means a purchasable product
                // exists.
                if (purchasePremiumPlansFragment.planType == 2
                        && ((Integer) ((HashMap) purchasePremiumPlansFragment.plans.get(2)).get("product_id")).intValue() > 0) {
                    Bundle createSubscriptionArgs = purchasePremiumPlansFragment.createSubscriptionArgs();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setClass(purchasePremiumPlansFragment.activity, PurchaseProtectionPlanActivity.class);
                    intent.putExtra("extra_data", createSubscriptionArgs);
                    // SINGLE_TOP together with REORDER_TO_FRONT brings an existing purchase screen
                    // forward instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    purchasePremiumPlansFragment.activity.startActivity(intent);
                }
                // The dialog is dismissed whether or not the purchase screen was started.
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                PurchasePremiumPlansFragment purchasePremiumPlansFragment2 = this.owner;
                purchasePremiumPlansFragment2.updateMenuVisibility(true);
                // plansLayout is made visible again when PurchasePlansObserver kind 0 rebuilds the
                // plans.
                purchasePremiumPlansFragment2.plansLayout.setVisibility(View.INVISIBLE);
                purchasePremiumPlansFragment2.viewModel.cancelTermination();
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                AppCompatActivity hostActivity = (AppCompatActivity) this.owner.getActivity();
                // getActivity returns null once the fragment is detached, so the back press is
                // skipped when there is no live host.
                if (hostActivity != null && !hostActivity.isDestroyed()) {
                    hostActivity.onBackPressed();
                }
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                AnalyticsTracker.trackEvent(3, 68);
                PurchasePremiumPlansFragment fragment = this.owner;
                PlansViewModel plansViewModel = fragment.viewModel;
                // fromEnhancePrivacy is passed to the callback, which handles the result along
                // with the view model.
                boolean promotionFlag = fragment.fromEnhancePrivacy;
                plansViewModel.getClass();
                Logger.log("PlansViewModel: getPromotion");
                // The loading flag is raised before the request. The work runs on the io
                // scheduler, and ProtectionPlanCallback gets the result on the main thread.
                plansViewModel.pendingLiveData.postValue(Boolean.TRUE);
                PlansTask plansTask = new PlansTask(plansViewModel, 4);
                // Single.defer means PlansTask does its work only when subscribed, on an io
                // thread. The result and any error are delivered on the main thread.
                Single source = Single.defer(plansTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ErrorHandler resultConsumer = new ErrorHandler(13);
                ProtectionPlanCallback promotionResultCallback = new ProtectionPlanCallback(plansViewModel, promotionFlag);
                Disposable callbackObserver = source.subscribe(promotionResultCallback, resultConsumer);
                // Keeping the Disposable in the view model lets the pending request be disposed
                // together with the other work held there.
                plansViewModel.disposables.add(callbackObserver);
                return;
            }
            default: {
                AnalyticsTracker.trackEvent(3, 67);
                PlansViewModel plansViewModel = this.owner.viewModel;
                plansViewModel.getClass();
                Logger.log("PlansViewModel: cancelPromotion");
                // Cancelling raises changingLiveData, not pendingLiveData. PlansCallback with kind
                // 9 receives the result.
                plansViewModel.changingLiveData.postValue(Boolean.TRUE);
                PlansTask plansTask = new PlansTask(plansViewModel, 3);
                Single source = Single.defer(plansTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ErrorHandler resultConsumer = new ErrorHandler(13);
                PlansCallback plansCallback = new PlansCallback(plansViewModel, 9);
                Disposable callbackObserver = source.subscribe(plansCallback, resultConsumer);
                plansViewModel.disposables.add(callbackObserver);
                return;
            }
        }
    }
}
