/*
 * Shows the purchase screen for one premium plan and runs its billing flow. initView reads the
 * plan id, product id, price and free-trial flag from the fragment arguments. If the product id or
 * price is missing, it hides the content and asks the view model for the product list; otherwise
 * applyProductList(null) fills the screen from those fields. Tapping the buy row starts either a
 * billing-app update check or a product-detail load, each run as an Rx Single on the io scheduler,
 * observed on the main thread and added to the view model's disposables. Results come back through
 * LiveData observers and the BillingListener callbacks, and a successful purchase starts a plan
 * change request. Plan id 3 reads the month keys and plan id 2 the day keys.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.DetailProductInfo;
import com.samsung.android.fast.model.response.products.ProductItem;
import com.samsung.android.fast.model.response.products.ProductList;
import com.samsung.android.fast.ui.widget.RoundedCornerLinearLayout;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.billing.PlanUpdateCallback;
import app.device2.CountryLocales;
import logging.Logger;
import network.error.NetworkErrorHandler;
import network.error.NotAcceptableError;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.valrovo.BillingListener;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import util.ViewModelUtils;
import app.viewmodel.ChangePlanTask;
import app.viewmodel.PlansCallback;
import app.viewmodel.PlansTask;
import app.viewmodel.PlansViewModel;

public class PurchaseProtectionPlanFragment extends androidx.fragment.app.Fragment
        implements View.OnClickListener, BillingListener {

    /**
     * This field is set only in onAttach, and only when the context is an Activity; onCreate and
     * initView dereference it.
     */
    public Activity activity;

    public View rootView;
    public RoundedCornerLinearLayout contentLayout;
    public LinearLayout buyButtonLayout;
    public TextView buyButtonText;
    public SeslProgressBar buyButtonProgress;
    public AlertDialog pendingDialog;
    public LottieAnimationView animationView;

    /**
     * Stays -1 until initView reads selected_plan_id from the arguments.
     */
    public int selectedPlanId = -1;

    public TextView planNameText;
    public TextView planCostText;
    public LinearLayout freeTrialLayout;
    public LinearLayout monthlyChargeLayout;
    public LinearLayout refundsLayout;

    public TextView refundsText1;
    public TextView refundsText2;
    public LinearLayout cancelingPremiumLayout;

    public String planName;
    public String planCost;
    /**
     * A value of -1 (or any negative value) makes initView load the product list.
     * checkBillingAndLoad acts only when the value is above 0.
     */
    public int productId = -1;
    /**
     * Set from the arguments only for plan id 3; for other plans it keeps its default of false
     * unless an earlier value remains.
     */
    public boolean freeTrialAvailable;
    public AlertDialog refundDialog;
    public AlertDialog failureDialog;
    public boolean requestedByPrivacy = false;
    public ValroVoSettings settingsHelper;
    /**
     * onBillingResult reads the plan id from this object on success, so it must be set before a
     * successful billing result arrives.
     */
    public DetailProductInfo productInfo;
    public String billingKey;
    public AlertDialog billingDialog;
    public boolean hasPendingPurchase = false;
    public PlansViewModel viewModel;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        settingsHelper = new ValroVoSettings(getContext());

        viewModel = (PlansViewModel) ViewModelUtils.getViewModel(this, activity.getApplication(), PlansViewModel.class);
        // All four observers share one class and are told apart by the numbers 1 to 4; number 0 is
        // used later for the plan status LiveData in checkBillingAndLoad.
        viewModel.dataLiveData.observe(this, new PurchaseProtectionPlanObserver(this, 1));
        viewModel.productListLiveData.observe(this, new PurchaseProtectionPlanObserver(this, 2));
        viewModel.productDetailLiveData.observe(this, new PurchaseProtectionPlanObserver(this, 3));
        viewModel.detailStatusLiveData.observe(this, new PurchaseProtectionPlanObserver(this, 4));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = UiHelper.inflateMainMenu(activity, inflater, menu);
        // The menu item's state is driven by the view model's termination-state LiveData, observed
        // with this fragment as owner.
        androidx.lifecycle.MutableLiveData menuEnabled = viewModel.terminationStateLiveData;
        menuEnabled.observe(this, new androidx.core.widget.e_2(5, item));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Swaps in a fresh, empty MediatorLiveData for the product-detail field once the view is
        // gone.
        viewModel.productDetailLiveData = new androidx.lifecycle.MediatorLiveData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenView(11);
    }

    /**
     * isNewConfig is passed as attachToRoot, so a configuration change inflates straight into the
     * existing container after it is cleared.
     */
    public final void initView(boolean isNewConfig) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup container = activity.findViewById(R.id.purchase_protection_plan_fragment_container);
        if (container != null) {
            container.removeAllViewsInLayout();
        }
        rootView = inflater.inflate(R.layout.purchase_protection_plan_fragment, container, isNewConfig);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The plan id is used below as a one-based index into the plan-name array: id 3 picks
            // element 2 and id 2 picks element 1. The arguments must therefore carry an id of at
            // least 1, or the lookup throws ArrayIndexOutOfBoundsException.
            selectedPlanId = arguments.getInt("selected_plan_id", -1);
            planName = activity.getResources().getStringArray(R.array.purchase_premium_plans_name)[selectedPlanId - 1].replace("-", " ");

            // The monthly plan reads the month product id, price and free-trial flag, and the day
            // plan reads only its product id and price. Any other id leaves productId and planCost
            // unchanged.
            if (selectedPlanId == 3) {
                productId = arguments.getInt("plan_month_product_id", -1);
                planCost = arguments.getString("plan_month_cost");
                freeTrialAvailable = arguments.getBoolean("plan_month_free_trial_available");
            } else if (selectedPlanId == 2) {
                productId = arguments.getInt("plan_day_product_id", -1);
                planCost = arguments.getString("plan_day_cost");
            }
            requestedByPrivacy = arguments.getBoolean("purchase_request_by_enhance_your_privacy");
        }

        contentLayout = (RoundedCornerLinearLayout) rootView.findViewById(R.id.purchase_protection_plan_content_layout);
        buyButtonLayout = (LinearLayout) rootView.findViewById(R.id.purchase_protection_plan_buy_button_layout);
        buyButtonText = (TextView) rootView.findViewById(R.id.buy_button_text);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.purchase_protection_plan_img_anim);

        planNameText = (TextView) rootView.findViewById(R.id.purchase_protection_plan_name);
        planCostText = (TextView) rootView.findViewById(R.id.purchase_protection_plan_cost_value);

        TextView refundTitile = (TextView) rootView.findViewById(R.id.purchase_protection_plan_refund_title);

        buyButtonProgress = (SeslProgressBar) rootView.findViewById(R.id.buy_button_connecting_pb);

        freeTrialLayout = (LinearLayout) rootView.findViewById(R.id.purchase_protection_plan_description_free_trial_layout);
        monthlyChargeLayout = (LinearLayout) rootView.findViewById(R.id.purchase_protection_plan_description_auto_monthly_charge_layout);

        TextView emailText = (TextView) rootView.findViewById(R.id.purchase_protection_plan_description_register_email_text);
        refundsLayout = (LinearLayout) rootView.findViewById(R.id.purchase_protection_plan_description_refunds_and_cancellation_layout);
        refundsText1 = (TextView) rootView.findViewById(R.id.purchase_protection_plan_description_refunds_and_cancellation_1_text);
        refundsText2 = (TextView) rootView.findViewById(R.id.purchase_protection_plan_description_refunds_and_cancellation_2_text);
        cancelingPremiumLayout = (LinearLayout) rootView.findViewById(R.id.purchase_protection_plan_description_canceling_your_premium_plan_layout);
        TextView noteText = (TextView) rootView.findViewById(R.id.purchase_protection_plan_description_note_text);

        // The controls start enabled, and onClick disables them again when the buy row is tapped.
        setButtonsEnabled(true);
        buyButtonLayout.setOnClickListener(this);

        if (selectedPlanId == 2) {
            refundTitile.setText(getResources().getString(R.string.refund_title));
        }

        // The format arguments fill the note string's placeholders with two empty strings and an
        // anchor with an empty href. Html.fromHtml with flag 0 uses legacy parsing, and the
        // resulting URL spans are passed to replaceUrlSpans with a TermsLinkSpan built from this
        // fragment and code 0.
        Spannable note_span = (Spannable) Html.fromHtml(String.format(getResources()
                .getString(R.string.note_description3), "", "", "<a href=\"\">", "</a>"), 0);
        UiHelper.replaceUrlSpans(note_span, new TermsLinkSpan(this, 0));
        UiHelper.setupLinkTextView(activity, noteText, note_span);

        Spannable email_span = (Spannable) Html.fromHtml(String.format(getResources()
                .getString(R.string.email_register_monthly_charge), "<a href=\"\">", "</a>"), 0);
        // Uses the same span pattern as the note text, but with TermsLinkSpan code 1 for the email
        // registration link.
        UiHelper.replaceUrlSpans(email_span, new TermsLinkSpan(this, 1));
        UiHelper.setupLinkTextView(activity, emailText, email_span);

        // With productId -1 or an empty or null price, the content stays hidden until
        // loadProductList returns, and applyProductList(ProductList) fills it from the loaded
        // items. Otherwise the screen is filled at once from the argument values.
        if (productId < 0 || TextUtils.isEmpty(planCost)) {
            Logger.log("PurchaseProtectionPlanFragment.initView: need to load product info");
            contentLayout.setVisibility(View.GONE);
            viewModel.loadProductList();
        } else {
            applyProductList(null);
        }

        // Runs after the branch above, so it stores whatever planCost holds once
        // applyProductList(null) has run, and only when the arguments flagged a free trial.
        if (freeTrialAvailable) {
            settingsHelper.putValue("free_trial_expire_plan_cost", planCost);
        }
    }

    public final void setButtonsEnabled(boolean enabled) {
        UiHelper.setGroupEnabled(contentLayout, enabled);
        UiHelper.setGroupEnabled(buyButtonLayout, enabled);
        // Disabled content is dimmed to 60% opacity on top of being disabled.
        contentLayout.setAlpha(enabled ? 1.0f : 0.6f);
    }

    /**
     * Swaps the buy label for the progress bar, so exactly one of the two is visible.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            buyButtonText.setVisibility(View.GONE);
            buyButtonProgress.setVisibility(View.VISIBLE);
        } else {
            buyButtonProgress.setVisibility(View.GONE);
            buyButtonText.setVisibility(View.VISIBLE);
        }
    }

    public final void checkBillingAndLoad() {
        // Does nothing unless a positive product id is known, for example after initView read it
        // from the arguments or applyProductList found it in a list.
        if (productId > 0) {
            setLoading(true);
            // Check for a billing app update once the stored check time has passed
            if (System.currentTimeMillis() > settingsHelper.getLong("last_billing_app_version_checked")) {
                PlansViewModel plansViewModel = viewModel;
                Logger.log("PlansViewModel: checkBillingUpdate");
                // Single.defer keeps the task from running until subscribe, and
                // subscribeOn(Schedulers.io()) moves that work off the main thread.
                PlansTask updateTask = new PlansTask(plansViewModel, 2);
                Single single = Single.defer(updateTask).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                handlers.ErrorHandler errorHandler = new handlers.ErrorHandler(8);
                PlansCallback resultCallback = new PlansCallback(plansViewModel, 1);
                Disposable observer = single.subscribe(resultCallback, errorHandler);
                // The subscription is added to the view model's disposables, which gives it the
                // view model's lifetime rather than the fragment's.
                plansViewModel.disposables.add(observer);
                // The update check's result comes back through the plan status LiveData, handled
                // by the observer with code 0.
                viewModel.planStatusLiveData.observe(this, new PurchaseProtectionPlanObserver(this, 0));
            } else {
                loadProductDetails(productId);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field's value.
     */
    public final void loadProductDetails(final int productId) {
        if (productId > 0) {
            setLoading(true);
            PlansViewModel plansViewModel = viewModel;
            androidx.lifecycle.MediatorLiveData detailStatus = plansViewModel.detailStatusLiveData;
            // Reattach the detail status to freshly reset sources
            try {
                // MediatorLiveData.addSource throws IllegalArgumentException when a source is
                // already attached with a different observer, so both sources are removed before
                // being re-added with new PlansCallback instances.
                detailStatus.removeSource(NetworkErrorHandler.eventLog);
                detailStatus.removeSource(NotAcceptableError.eventLog);
                NetworkErrorHandler.reportUnknownError();
                // LiveData.setValue must run on the main thread; this method is reached from a
                // click or an observer callback.
                NotAcceptableError.eventLog.setValue(1000);
                detailStatus.addSource(NetworkErrorHandler.eventLog, new PlansCallback(plansViewModel, 3));
                detailStatus.addSource(NotAcceptableError.eventLog, new PlansCallback(plansViewModel, 4));
            } catch (IllegalArgumentException e) {
                Logger.logError("PlansViewModel: initDetailedProductInfoLiveData illegal error");
            }
            Logger.log("PlansViewModel: getDetailProductInfo");
            // The product id is handed to the detail task, and the result reaches the view model
            // through PlansCallback code 2.
            com.airbnb.lottie.e_2 detailTask = new com.airbnb.lottie.e_2(productId, 1, plansViewModel);
            Single single = Single.defer(detailTask).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            handlers.ErrorHandler errorHandler = new handlers.ErrorHandler(14);
            PlansCallback resultCallback = new PlansCallback(plansViewModel, 2);
            Disposable observer = single.subscribe(resultCallback, errorHandler);
            plansViewModel.disposables.add(observer);
        }
    }

    /**
     * A null argument means the screen is filled from fields already set by initView; a non-null
     * list is searched for the selected plan first.
     */
    public final void applyProductList(ProductList data) {
        boolean freeTrialAvailable;
        if (data != null) {
            freeTrialAvailable = false;
            // Only the first item whose plan id matches is used. If nothing matches, productId and
            // planCost keep their earlier values and the free trial is treated as unavailable.
            for (int i = 0; i < data.getItemCount(); i++) {
                ProductItem item = data.getItem(i);
                if (item.getPlanId() == selectedPlanId) {
                    productId = item.getProductId();

                    // The price is formatted for the product's country when CountryLocales knows
                    // its code, and for the device locale otherwise.
                    Locale countryLocale =
                            (Locale) CountryLocales.LOCALES.get(item.getCountryCode());
                    if (countryLocale == null) {
                        countryLocale = Locale.getDefault();
                    }
                    // For example, currency code USD with amount 4.99 under Locale.US formats as
                    // $4.99. Currency.getInstance throws IllegalArgumentException for a code it
                    // does not know.
                    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(countryLocale);
                    currencyFormat.setCurrency(Currency.getInstance(item.getCurrency()));
                    planCost = currencyFormat.format(item.getAmount());

                    freeTrialAvailable = data.isFreeTrialProductAvailable(selectedPlanId);
                    break;
                }
            }
        } else {
            freeTrialAvailable = this.freeTrialAvailable;
        }

        // The animation asset is chosen by the free-trial flag and started at the end of this
        // method.
        if (freeTrialAvailable) {
            animationView.setAnimation("secure_wifi_icon_present.json");
        } else {
            animationView.setAnimation("secure_wifi_icon_Coin.json");
        }

        // The day plan hides the monthly-charge and cancellation guides. Its refund text is
        // filled, but its refunds layout is hidden.
        if (selectedPlanId == 2) {
            monthlyChargeLayout.setVisibility(View.GONE);
            cancelingPremiumLayout.setVisibility(View.GONE);
            planNameText.setText(planName);

            String refundsDescription
                    = getResources()
                    .getString(R.string.refunds_and_cancellation_day_plan_description_for_global, CountryLocales.isKorea(settingsHelper) ? 50 : 1);

            refundsText1.setText(refundsDescription);
            refundsLayout.setVisibility(View.GONE);

            buyButtonText.setText(activity.getString(R.string.buy));

        } else if (selectedPlanId == 3) {
            monthlyChargeLayout.setVisibility(View.VISIBLE);
            if (CountryLocales.showsCancelGuide(settingsHelper)) {
                cancelingPremiumLayout.setVisibility(View.VISIBLE);
            } else {
                cancelingPremiumLayout.setVisibility(View.GONE);
            }
            planNameText.setText(planName);
            // With a free trial, the price text is replaced by the a_month_free string and the
            // content background takes the free-plan color.
            if (freeTrialAvailable) {
                freeTrialLayout.setVisibility(View.VISIBLE);
                if (CountryLocales.isKorea(settingsHelper)) {
                    rootView.findViewById(R.id.purchase_protection_plan_description_3_free_trial_layout).setVisibility(View.GONE);
                }
                planCost = getResources().getString(R.string.a_month_free);
                contentLayout.setBackgroundColor(getResources().getColor(R.color.purchase_protection_plan_free_bg_color, null));
            }

            if (CountryLocales.isKorea(settingsHelper)) {
                String refundsDescription1
                        = String.format(getResources()
                        .getString(R.string.refunds_and_cancellation_month_plan_description_kor_1));
                refundsText1.setText(refundsDescription1);

                String refundsDescription2
                        = String.format(getResources()
                        .getString(R.string.refunds_and_cancellation_month_plan_description_kor_2));
                refundsText2.setText(refundsDescription2);
            } else {
                // Outside the isKorea case, both refund strings are given the same day count: 7
                // when hasSevenDayRefund is true, else 14.
                int days = CountryLocales.hasSevenDayRefund(settingsHelper)
                        ? 7 : 14;
                String refundsDescription1
                        = String.format(getResources()
                        .getString(R.string.refunds_and_cancellation_month_plan_description_1), days);
                refundsText1.setText(refundsDescription1);

                String refundsDescription2
                        = String.format(getResources()
                        .getString(R.string.refunds_and_cancellation_month_plan_description_2), days);
                refundsText2.setText(refundsDescription2);
            }
            refundsLayout.setVisibility(View.VISIBLE);
            buyButtonText.setText(activity.getString(R.string.subscribe));
        }
        // For a plan id other than 2 or 3, only the price, visibility and animation are applied
        // here.
        planCostText.setText(planCost);
        contentLayout.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    @Override
    public final void onBillingRequested() {
        // Keeps the controls disabled while billing runs and restores the button label in place of
        // the progress bar.
        setButtonsEnabled(false);
        setLoading(false);
    }

    @Override
    public final void onBillingResult(boolean success, boolean cancel) {
        // The controls are re-enabled for every outcome before the result is examined.
        setButtonsEnabled(true);
        Logger.log("onBillFinished :" + success + " failed: " + cancel);
        boolean isAuto = false;
        if (success) {
            // A pending auto-protect request is consumed here, and the fact that one existed is
            // passed to ProtectionPlanCallback as isAuto.
            if (ValroVoUtils.hasPendingAutoProtect(getContext())) {
                ValroVoUtils.consumePendingAutoProtect(getContext());
                isAuto = true;
            }

            int planId = productInfo.getProductItem().getPlanId();

            // A plan change request is sent only for a positive plan id. It runs on the io
            // scheduler with the billing key, and its loading state is observed with the isAuto
            // flag.
            if (planId > 0) {
                setLoading(true);
                PlansViewModel plansViewModel = viewModel;
                String key = billingKey;
                Logger.log("PlansViewModel: checkBillingUpdate");
                ChangePlanTask changePlanTask = new ChangePlanTask(plansViewModel, planId, key);
                Single single = Single.defer(changePlanTask).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                handlers.ErrorHandler errorHandler = new handlers.ErrorHandler(13);
                PlanUpdateCallback updateCallback = new PlanUpdateCallback(planId, plansViewModel);
                Disposable observer = single.subscribe(updateCallback, errorHandler);
                plansViewModel.disposables.add(observer);
                viewModel.loadingState.observe(this, new ProtectionPlanCallback(this, isAuto));
            }
            boolean isMonthlyPlan = selectedPlanId == 3;
            // The analytics code depends on the plan: 164 for the monthly plan (id 3), 162
            // otherwise.
            AnalyticsTracker.trackEvent(35, isMonthlyPlan ? 164 : 162);
        } else {
            setLoading(false);
            // On failure the spinner is hidden. A cancel shows a toast and logs 165 or 163 by
            // plan, while any other failure logs 178.
            if (cancel) {
                Toast.makeText(activity, activity.getString(R.string.unable_to_complete_your_payment),
                        Toast.LENGTH_SHORT).show();
                AnalyticsTracker.trackEvent(35, selectedPlanId == 3 ? 165 : 163);
            } else {
                AnalyticsTracker.trackEvent(35, 178);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.purchase_protection_plan_buy_button_layout:
                // Logs the tap and disables the controls before starting the billing checks, so
                // repeated taps are ignored while work is pending.
                AnalyticsTracker.trackEvent(11, 37);
                setButtonsEnabled(false);
                checkBillingAndLoad();
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration _new_config) {
        super.onConfigurationChanged(_new_config);
        Logger.log("PurchaseProtectionPlanFragment:onConfigurationChanged");
        // Rebuilds the layout and re-reads every argument, which resets the plan fields from the
        // arguments.
        initView(true);
    }
}
