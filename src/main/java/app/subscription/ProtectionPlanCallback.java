/*
 * Serves three steps of a plan purchase, one per interface, and each step casts target to its own
 * type: apply needs a MainViewModel, accept a PlansViewModel and onChanged a
 * PurchaseProtectionPlanFragment. apply turns a success flag into a Single that runs view model
 * tasks in parallel. accept records the outcome in settings and posts result and pending values.
 * onChanged reacts to a posted result code by updating settings and either returning to the main
 * screen or showing a failure dialog.
 */
package app.subscription;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.analytics.AnalyticsTracker;
import app.device2.CountryLocales;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;
import app.prefs.PreferenceHelper;
import app.protection.ProtectionMode;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.support.ResultCombiner;
import app.viewmodel.MainViewModel;
import app.viewmodel.MainViewModelTask;
import app.viewmodel.PlansViewModel;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.MainActivity;

public final class ProtectionPlanCallback implements Observer, Consumer, Function {
    public final Object target;
    /**
     * In apply this picks four tasks or three. In accept it decides whether privacy enhancement is
     * turned on, and in onChanged whether the VPN is connected after success.
     */
    public final boolean multiActivation;

    public ProtectionPlanCallback(Object target, boolean multiActivation) {
        this.target = target;
        this.multiActivation = multiActivation;
    }

    @Override
    public Object apply(Object o) {
        Boolean result = (Boolean) o;
        Single observable;
        MainViewModel t = (MainViewModel) target;
        // A false input skips all tasks and yields a Single of false, so downstream still receives
        // a value instead of an error.
        if (result) {
            // Runs the view model tasks in the background and combines their results
            if (multiActivation) {
                Logger.debug("MainViewModel: runMultiActivation");
                Scheduler scheduler = Schedulers.io();
                Single[] sources = new Single[4];
                // defer delays creating each task's Single until subscription, and subscribeOn(io)
                // runs each one on an io scheduler worker. The tasks therefore run concurrently,
                // and zip emits only once every one of them has succeeded.
                sources[0] = Single.defer(new MainViewModelTask(t, 8)).subscribeOn(scheduler);
                sources[1] = Single.defer(new MainViewModelTask(t, 2)).subscribeOn(scheduler);
                sources[2] = Single.defer(new MainViewModelTask(t, 1)).subscribeOn(scheduler);
                sources[3] = Single.defer(new MainViewModelTask(t, 4)).subscribeOn(scheduler);
                observable =
                        Single.zip(sources[0], sources[1], sources[2], sources[3],
                                new ResultCombiner(9));
            } else {
                Logger.debug("MainViewModel: runMultiQuotaUpdate");
                Scheduler scheduler = Schedulers.io();
                Single[] sources = new Single[3];
                sources[0] = Single.defer(new MainViewModelTask(t, 5)).subscribeOn(scheduler);
                sources[1] = Single.defer(new MainViewModelTask(t, 1)).subscribeOn(scheduler);
                sources[2] = Single.defer(new MainViewModelTask(t, 4)).subscribeOn(scheduler);
                observable =
                        Single.zip(sources[0], sources[1], sources[2],
                                new ResultCombiner(11));
            }
        } else {
            observable = Single.just(Boolean.FALSE);
        }
        return observable;
    }

    @Override
    public void accept(Object o) {
        Boolean result = (Boolean) o;
        PlansViewModel pv = (PlansViewModel) target;
        if (result) {
            ValroVoSettings helper = pv.prefs;
            PreferenceHelper.putBoolean(helper, false, "promotion_available");
            if (multiActivation) {
                helper.setEnhanceYourPrivacy(true);
            } else if (!helper.isEnhanceYourPrivacy() && helper.getShowRecommendEnhancePrivacyTipCard() == -1) {
                helper.setShowRecommendEnhancePrivacyTipCard(1);
            }
            helper.setPurchasedPlanIndex(4);
            pv.resultLiveData.postValue(0);
        } else {
            pv.resultLiveData.postValue(-1);
        }
        // Posted after both branches, so the pending state ends on success and on failure alike.
        pv.pendingLiveData.postValue(false);
    }

    @Override
    public void onChanged(Object data) {
        PurchaseProtectionPlanFragment f = (PurchaseProtectionPlanFragment) target;
        // Unboxing means data must be a non-null Integer. 0 means success; any other value takes
        // the failure dialog path.
        int changeResult = (int) data;
        f.setLoading(false);
        Logger.info("PurchaseProtectionPlanFragment.onLoadFinished. change plan " + f.selectedPlanId + ", " + changeResult);
        if (changeResult == 0) {
            if (f.requestedByPrivacy) {
                AnalyticsTracker.trackEvent(9, 112);
            } else {
                if (!f.settingsHelper.isEnhanceYourPrivacy() && f.settingsHelper.getShowRecommendEnhancePrivacyTipCard() == -1) {
                    //if user purchased a plan and didn't enhance their privacy, set recommend show.
                    f.settingsHelper.setShowRecommendEnhancePrivacyTipCard(1);
                }
            }
            if (f.selectedPlanId == 3 && CountryLocales.supportsFreeTrial(f.settingsHelper) && f.freeTrialAvailable) {
                f.settingsHelper.setShowFreeTrialExpireNotify(true);
                // The current order status is saved as a string under backup_order_status before
                // it is set to -1.
                f.settingsHelper.putValue("backup_order_status", String.valueOf(f.settingsHelper.getInt("order_status")));
                f.settingsHelper.setOrderStatus(-1);
            } else if (f.selectedPlanId == 2) {
                ValroVoSettings helper = f.settingsHelper;
                helper.putValue("vpn_traffic_usage", Long.toString(0L));
            }
            f.settingsHelper.setProfileTimestamp(0L);
            f.settingsHelper.setEnhanceYourPrivacy(true);
            f.settingsHelper.setVpnProfile("{}");

            if (multiActivation) {
                // Mode 3 is passed when the protection mode is automatic, and 2 otherwise.
                ValroVoUtils.connectVpn(f.getContext(), f.settingsHelper.getValroVoMode() == ProtectionMode.MODE_AUTO ? 3 : 2);
            }

            Intent intent = new Intent(f.activity, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity in the task by finishing the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            f.startActivity(intent);
        } else {
            // A dialog already on screen is kept, so repeated failure results do not stack
            // dialogs.
            if (f.pendingDialog == null || !f.pendingDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(f.activity);
                builder.setTitle(f.activity.getString(R.string.could_not_purchase_plan_dialog_title));
                builder.setMessage(f.activity.getString(R.string.could_not_purchase_plan_dialog_message));
                builder.setCancelable(false);
                builder.setPositiveButton(f.activity.getString(R.string.ok), new BackPressDialogListener(f, 0));
                f.pendingDialog = builder.show();
            }
        }
    }
}
