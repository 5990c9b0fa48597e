/*
 * Shows the two upgrade plans, a monthly subscription and a day pass, and starts the purchase
 * screen for the one tapped. `onAttach` stores the host activity, and `onCreate` builds the
 * preferences and the view model from it, so that order is required. `initView` inflates the
 * layout and fills the cost and product-id fields from the arguments. When the day-plan data is
 * missing, it hides the view and asks the view model to load products. `bindProducts` formats
 * prices and shows the view again. The observers registered in `onCreate` are tied to this
 * fragment's lifecycle, and `startPurchase` packs the cached fields into the purchase activity's
 * extras.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.e_2;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.products.ProductItem;
import com.samsung.android.fast.model.response.products.ProductList;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.CountryLocales;
import logging.Logger;
import app.valrovo.ValroVoSettings;
import util.ViewModelUtils;
import app.viewmodel.PlansViewModel;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class UpgradePlanFragment extends Fragment implements View.OnClickListener {
    public Activity activity;
    public AlertDialog confirmDialog;
    /**
     * Stays at -1 when the arguments lack the product id; a negative value triggers a product
     * reload in initView.
     */
    public int dayProductId;
    public TextView dayCostText;
    public String dayCost;
    public TextView dayNameText;
    public AlertDialog progressDialog;
    /**
     * Drives both the month cost label and which animation the month card plays.
     */
    public boolean monthFreeTrialAvailable;
    public int monthProductId;
    public TextView monthNameText;
    public String monthCost;
    public TextView monthCostText;
    public String monthFreeTrialCost;
    public View rootView;
    public AlertDialog alertDialog;
    public ValroVoSettings promoPrefs;
    public PlansViewModel viewModel;
    public boolean requestedByPrivacy = false;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu item returned by the helper is handed to an observer of
        // terminationStateLiveData bound to this fragment's lifecycle.
        MenuItem inflateMainMenu = UiHelper.inflateMainMenu(activity, menuInflater, menu);
        viewModel.terminationStateLiveData.observe(this, new e_2(5, inflateMainMenu));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        initView(false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * With z false, the inflated view is returned unattached for the fragment manager to place.
     * With z true and a container present, LayoutInflater returns the container itself, so
     * rootView becomes that container and the lookups below search inside it.
     */
    public final void initView(boolean z) {
        LayoutInflater from = LayoutInflater.from(activity);
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.upgrade_plan_fragment_container);
        if (viewGroup != null) {
            // Clears the previously inflated layout so re-inflation after a configuration change
            // does not stack a second copy.
            viewGroup.removeAllViewsInLayout();
        }
        rootView = from.inflate(R.layout.upgrade_plan_fragment, viewGroup, z);
        monthNameText = rootView.findViewById(R.id.upgrade_plan_month_name_text);
        monthCostText = rootView.findViewById(R.id.upgrade_plan_month_cost_text);
        dayNameText = rootView.findViewById(R.id.upgrade_plan_day_name_text);
        dayCostText = rootView.findViewById(R.id.upgrade_plan_day_cost_text);
        BaseBundle bundle = this.getArguments();
        // Arguments are read only while dayCost is still empty, so values already loaded by
        // bindProducts survive a re-init.
        if (bundle != null && TextUtils.isEmpty(dayCost)) {
            dayCost = bundle.getString("plan_day_cost");
            dayProductId = bundle.getInt("plan_day_product_id", -1);
            monthCost = bundle.getString("plan_month_cost");
            monthProductId = bundle.getInt("plan_month_product_id", -1);
            monthFreeTrialCost = bundle.getString("plan_month_free_trial_cost");
            monthFreeTrialAvailable = bundle.getBoolean("plan_month_free_trial_available");
            requestedByPrivacy = bundle.getBoolean("purchase_request_by_enhance_your_privacy");
        }
        rootView.findViewById(R.id.upgrade_plan_day_buy_btn_layout).setOnClickListener(this);
        rootView.findViewById(R.id.upgrade_plan_month_subs_btn_layout).setOnClickListener(this);
        // hide the free-trial tip card and remind again in 14 days
        if (promoPrefs.isShowRecommendFreeTrialTipCard()) {
            promoPrefs.setShowRecommendFreeTrialTipCard(false);
            // 86400000 ms per day times 14 is 1,209,600,000, which still fits in an int before it
            // widens to long when added to the current time.
            promoPrefs.setRecommendFreeTrialTimestamp((86400000 * 14) + System.currentTimeMillis());
        }
        // Only the day-plan fields are checked; if they are present, the cached month values are
        // trusted as well.
        if (dayProductId < 0 || TextUtils.isEmpty(dayCost)) {
            Logger.log("UpgradePlanFragment.initView: need to load product info");
            // A null termination state would fail on unboxing. While terminated, the view stays
            // visible and unfilled, and nothing is loaded.
            if (!(Boolean) viewModel.terminationStateLiveData.getValue()) {
                rootView.setVisibility(View.GONE);
                viewModel.loadProductList();
            }
        } else {
            // Null means no new data: it only pushes the cached strings into the views.
            bindProducts(null);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UiHelper.applyScrollViewPadding(activity, rootView, R.id.upgrade_plan_month_scrollview, R.id.upgrade_plan_day_scrollview);
        }
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.plan_month_animation_img);
        if (monthFreeTrialAvailable) {
            lottieAnimationView.setAnimation("secure_wifi_icon_present.json");
        } else {
            lottieAnimationView.setAnimation("secure_wifi_icon_Coin.json");
        }
        LottieAnimationView lottieAnimationView2 = rootView.findViewById(R.id.plan_day_animation_img);
        // Only the month animation is chosen here; the day animation keeps whatever the layout
        // defines.
        lottieAnimationView.playAnimation();
        lottieAnimationView2.playAnimation();
    }

    /**
     * 3 selects the monthly plan; any other value, including 2 from the day button, sends the
     * day-plan fields. The keys match those initView reads from its arguments.
     */
    public final void startPurchase(int traits) {
        Bundle bundle = new Bundle();
        bundle.putInt("selected_plan_id", traits);
        if (traits == 3) {
            AnalyticsTracker.trackEvent(28, 34);
            bundle.putInt("plan_month_product_id", monthProductId);
            bundle.putString("plan_month_cost", monthCost);
            bundle.putString("plan_month_free_trial_cost", monthFreeTrialCost);
            bundle.putBoolean("plan_month_free_trial_available", monthFreeTrialAvailable);
        } else {
            AnalyticsTracker.trackEvent(28, 33);
            bundle.putInt("plan_day_product_id", dayProductId);
            bundle.putString("plan_day_cost", dayCost);
        }
        bundle.putBoolean("purchase_request_by_enhance_your_privacy", requestedByPrivacy);

        // start PurchaseProtectionPlanActivity (single top, reorder to front)
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(activity, PurchaseProtectionPlanActivity.class);
        intent.putExtra("extra_data", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Each product is formatted with the locale mapped from its country code, falling back to the
     * device default. For example, an amount of 4.99 in USD under en_US gives "$4.99".
     */
    public final void bindProducts(ProductList productList) {
        if (productList != null) {
            for (int i = 0; i < productList.getItemCount(); i++) {
                ProductItem item = productList.getItem(i);
                String countryCode = item.getCountryCode();
                Locale locale = (Locale) CountryLocales.LOCALES.get(countryCode);
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                NumberFormat instance = NumberFormat.getCurrencyInstance(locale);
                // An unknown currency code makes Currency.getInstance throw
                // IllegalArgumentException.
                instance.setCurrency(Currency.getInstance(item.getCurrency()));
                // Plan 3 fills the month fields and plan 2 fills the day fields; other plan ids
                // are ignored. A later item with the same plan id overwrites an earlier one.
                if (item.getPlanId() == 3) {
                    monthProductId = item.getProductId();
                    monthCost = instance.format(item.getAmount());
                    monthFreeTrialAvailable = productList.isFreeTrialProductAvailable(3);
                    if (monthFreeTrialAvailable) {
                        // Formats zero in the product's currency, such as "$0.00". When no trial
                        // exists, the previous trial cost is kept.
                        monthFreeTrialCost = instance.format(0);
                    }
                } else if (item.getPlanId() == 2) {
                    dayProductId = item.getProductId();
                    dayCost = instance.format(item.getAmount());
                }
            }
        }
        // Index 2 names the month plan and index 1 the day plan, so the array needs at least three
        // entries. Hyphens in the names are shown as spaces.
        String[] stringArray = activity.getResources().getStringArray(R.array.purchase_premium_plans_name);
        if (monthFreeTrialAvailable) {
            monthCostText.setText(getResources().getString(R.string.a_month_free));
        } else {
            monthCostText.setText(monthCost);
        }
        monthNameText.setText(stringArray[2].replaceAll("-", " "));
        dayCostText.setText(dayCost);
        dayNameText.setText(stringArray[1].replaceAll("-", " "));
        // Undoes the GONE set in initView while products were loading.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Taps on views other than the two plan buttons do nothing.
        if (id != R.id.upgrade_plan_day_buy_btn_layout) {
            if (id == R.id.upgrade_plan_month_subs_btn_layout) {
                startPurchase(3);
            }
        } else {
            startPurchase(2);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger.log("UpgradePlanFragment:onConfigurationChanged");
        // Re-inflates into the existing container; cached costs and ids are kept, so no reload
        // happens unless the day-plan data is still missing.
        initView(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, activity stays null, and onCreate will fail when it
        // builds the preferences.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
        promoPrefs = new ValroVoSettings(activity);
        viewModel = (PlansViewModel) ViewModelUtils.getViewModel(this, activity.getApplication(), PlansViewModel.class);
        viewModel.dataLiveData.observe(this, new UpgradePlanObserver(this, 0));
        viewModel.productListLiveData.observe(this, new UpgradePlanObserver(this, 1));
    }
}
