/*
 * Fragment that shows the current plan (name, cost, date, remaining-data summary with progress
 * bar, description) and one action button. The button's label and click action depend on planType,
 * isPromotion and the stored order status. onAttach must run first, because onCreate and
 * setupViews use activity. onCreate builds the PlansViewModel and registers PurchasePlansObserver
 * instances 0 to 5, and onCreateOptionsMenu registers 6 to 8. setupViews inflates and caches the
 * views, then refreshPlanView either binds planData through bindPlan or hides the plan area and
 * requests the product list.
 */
package app.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SeslProgressBar;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.CountryLocales;
import app.device2.NetworkUtils;
import util.ViewModelUtils;
import logging.Logger;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.viewmodel.PlansViewModel;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PurchaseHistoryActivity;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;
import com.samsung.android.fast.ui.SubscriptionsActivity;
import com.samsung.android.fast.ui.UpgradePlanActivity;
import com.samsung.android.fast.ui.widget.LineProgressBar;
import com.samsung.android.fast.ui.widget.RoundedCornerLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchasePremiumPlansFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    public Activity activity;
    /**
     * Plan maps read by position: index 1 supplies the day-plan cost and product id, and index 2
     * the month-plan and free-trial fields.
     */
    public ArrayList plans;
    public RoundedCornerLinearLayout planNameLayout;
    public TextView planNameText;
    public TextView planDateText;
    public TextView planCostText;
    public TextView yourPlanText;
    public LineProgressBar yourPlanProgress;
    public TextView upgradeProtectionTitleText;
    public TextView descriptionText;
    public TextView upgradeButtonText;
    public LinearLayout upgradeButtonLayout;
    public ViewGroup plansLayout;
    public SeslProgressBar promotionProgressBar;
    public View rootView;
    public MenuItem subscriptionsItem;
    /**
     * Key-value store read for order_status, other_devices_order_check_state and the purchased
     * plan index; it is created from activity in onCreate.
     */
    public ValroVoSettings orderStatusStore;
    public PlansViewModel viewModel;
    public AlertDialog spareDialog;
    public Menu menu;
    public MenuItem progressItem;
    /**
     * Plan map last passed to bindPlan. Null means nothing is bound, which makes refreshPlanView
     * hide the plans and reload the product list.
     */
    public HashMap planData = null;
    /**
     * Chooses the branch in bindPlan and in onClick. Values 1, 2 and 4 have their own branches,
     * while bindPlan's last branch covers 3 and any other value.
     */
    public int planType;
    public boolean isPromotion = false;
    public AlertDialog pendingDialog;
    /**
     * Shared by the get-promotion and stop-promotion dialogs, so while one of them is showing the
     * other is not opened.
     */
    public AlertDialog promotionDialog;
    public AlertDialog currentDialog; // most recently shown dialog, dismissed in E()
    public AlertDialog continueSubscriptionDialog;
    public AlertDialog changeSubscriptionDialog;
    public AlertDialog subscriptionErrorDialog;
    public boolean fromEnhancePrivacy = false;

    public PurchasePremiumPlansFragment() {
    }

    /**
     * Maps null to "" so map lookups can feed string and parse calls. A missing numeric key
     * therefore reaches Integer.parseInt as "" and throws NumberFormatException.
     */
    public static String toStringOrEmpty(Object o) {
        return (o == null) ? "" : o.toString();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Needs activity, which onAttach assigned; this store is read again in
        // onPrepareOptionsMenu, onResume, bindPlan and onClick.
        this.orderStatusStore = new ValroVoSettings(this.activity);

        // Each LiveData stream gets its own PurchasePlansObserver, told apart by the integer 0 to
        // 5. With the fragment as lifecycle owner, callbacks arrive only while it is at least
        // started.
        this.viewModel = (PlansViewModel) ViewModelUtils.getViewModel(this, this.activity.getApplication(), PlansViewModel.class);
        this.viewModel.dataLiveData.observe(this, new PurchasePlansObserver(this, 0));
        this.viewModel.productListLiveData.observe(this, new PurchasePlansObserver(this, 1));
        this.viewModel.cancelResultLiveData.observe(this, new PurchasePlansObserver(this, 2));
        this.viewModel.terminationLiveData.observe(this, new PurchasePlansObserver(this, 3));
        this.viewModel.resultLiveData.observe(this, new PurchasePlansObserver(this, 4));
        this.viewModel.changePlanLiveData.observe(this, new PurchasePlansObserver(this, 5));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so only purchase_menu's items remain in this menu.
        menu.clear();
        inflater.inflate(R.menu.purchase_menu, menu);

        this.menu = menu;
        this.subscriptionsItem = this.menu.findItem(R.id.menu_subscriptions);

        MenuItem inflateMenuItem = menu.findItem(R.id.menu_progress);
        this.progressItem = inflateMenuItem;
        // getActionView can return null, so the click listener is attached only when the helper
        // installed a view.
        UiHelper.setProgressActionView(this.activity, inflateMenuItem);
        View actionView = this.progressItem.getActionView();
        if (actionView != null) {
            actionView.setOnClickListener(new NoOpClickListener());
        }

        // Registered here rather than in onCreate, after menu and progressItem are assigned. Each
        // call of this method registers another three observers with the fragment as owner.
        this.viewModel.terminationStateLiveData.observe(this, new PurchasePlansObserver(this, 6));
        this.viewModel.pendingLiveData.observe(this, new PurchasePlansObserver(this, 7));
        this.viewModel.changingLiveData.observe(this, new PurchasePlansObserver(this, 8));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container arguments are not used. setupViews(false) inflates against
        // the activity's container without attaching, and the fragment manager attaches the
        // returned rootView.
        setupViews(false);

        AnalyticsTracker.trackScreenView(3);

        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Every show path stores its dialog in currentDialog, so the latest one is dismissed
        // before the view goes away.
        Dialog dialog = this.currentDialog;
        if (dialog != null && dialog.isShowing()) {
            this.currentDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        Intent intent;
        // Both menu items need a network connection and toast when there is none. Either way true
        // is returned, so the selection counts as handled.
        switch (item.getItemId()) {
            case R.id.menu_purchase_history:
                AnalyticsTracker.trackEvent(3, 39);

                if (!NetworkUtils.isNetworkConnected(this.activity)) {
                    Toast.makeText(this.activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setClass(getContext(), PurchaseHistoryActivity.class);
                    // SINGLE_TOP with REORDER_TO_FRONT brings an existing activity instance
                    // forward instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.activity.startActivity(intent);
                }
                return true;
            case R.id.menu_subscriptions:
                AnalyticsTracker.trackEvent(3, 40);

                if (!NetworkUtils.isNetworkConnected(this.activity)) {
                    Toast.makeText(this.activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                } else {
                    // Month-plan data from plans travels in the extra_data bundle; without plans
                    // only selected_plan_id is sent.
                    bundle = createSubscriptionArgs();
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setClass(this.activity, SubscriptionsActivity.class);
                    intent.putExtra("extra_data", bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.activity.startActivity(intent);
                }
                return true;
        }
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPrepareOptionsMenu(Menu menu) {
        // States 1 and 2 put a dot badge on the subscriptions item. Other states add nothing here,
        // and onResume is what removes the badge.
        int otherDeviceCheckState = this.orderStatusStore.getInt("other_devices_order_check_state");
        if (otherDeviceCheckState == 1 || otherDeviceCheckState == 2) {
            UiHelper.setBadgeText(this.subscriptionsItem, this.activity.getString(R.string.dot_badge));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Mirrors onPrepareOptionsMenu by clearing the badge for any state except 1 or 2.
        // subscriptionsItem stays null until the menu is created, hence the check.
        int otherDevicesOrderCheckState = this.orderStatusStore.getInt("other_devices_order_check_state");
        if (otherDevicesOrderCheckState != 1 && otherDevicesOrderCheckState != 2) {
            MenuItem subscriptionsMenuItem = this.subscriptionsItem;
            if (subscriptionsMenuItem != null) {
                UiHelper.setBadgeText(subscriptionsMenuItem, null);
            }
        }
    }

    /**
     * Turns a result code into feedback: 0 toasts success, -28 opens the service-unavailable
     * dialog unless one is already showing, and any other code toasts a server problem. When
     * activity is null the feedback is skipped. planData is still cleared and refreshPlanView
     * still runs, which hides the plans and asks for a new product list.
     */
    public final void handleResultCode(int code) {
        Context context = this.activity;
        if (context != null) {
            if (code == 0) {
                Toast.makeText(context, context.getString(R.string.continue_subscription_success_message), Toast.LENGTH_SHORT).show();
            } else {
                if (code == -28) {
                    Dialog dialog = this.subscriptionErrorDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        this.subscriptionErrorDialog = UiHelper.showServiceUnavailableDialog(this.activity);
                        // Also kept in currentDialog so onDestroyView dismisses it.
                        this.currentDialog = this.subscriptionErrorDialog;
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                }
            }
        }
        this.planData = null;
        refreshPlanView();
    }

    /**
     * Builds the whole view tree; onCreateView calls it with false and onConfigurationChanged
     * calls it with true.
     */
    public final void setupViews(boolean isConfigurationChanged) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        ViewGroup parent = (ViewGroup) this.activity.findViewById(R.id.purchase_premium_plans_fragment_container);
        if (parent != null) {
            // removeAllViewsInLayout drops the old tree without requesting a layout pass, so a
            // rebuild after a configuration change does not stack onto the previous views.
            parent.removeAllViewsInLayout();
        }

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing key yields false, and a null bundle leaves the field as it was.
            this.fromEnhancePrivacy = arguments.getBoolean("purchase_request_by_enhance_your_privacy");
        }

        // attachToRoot follows isConfigurationChanged because onCreateView is not called again
        // after a configuration change, so the new tree must be attached here. With true, inflate
        // returns the container itself, so rootView then points at the container and the lookups
        // below search inside it.
        this.rootView = inflater.inflate(R.layout.purchase_premium_plans_fragment, parent, isConfigurationChanged);

        UiHelper.setActionBarTitle(this.activity, R.string.title_purchase_premium_plans);

        this.plansLayout = (ViewGroup) this.rootView.findViewById(R.id.purchase_premium_plans_layout);
        this.planNameLayout = (RoundedCornerLinearLayout) this.rootView.findViewById(R.id.purchase_premium_plan_name_layout);
        this.planNameText = (TextView) this.rootView.findViewById(R.id.purchase_premium_plans_name_text);
        this.planDateText = (TextView) this.rootView.findViewById(R.id.purchase_premium_plans_date_text);
        this.planCostText = (TextView) this.rootView.findViewById(R.id.purchase_premium_plans_cost_text);
        this.yourPlanText = (TextView) this.rootView.findViewById(R.id.your_plan_text);
        this.yourPlanProgress = (LineProgressBar) this.rootView.findViewById(R.id.your_plan_progress);
        this.upgradeProtectionTitleText = (TextView) this.rootView.findViewById(R.id.purchase_premium_plans_upgrade_protection_description_title);
        this.descriptionText = (TextView) this.rootView.findViewById(R.id.purchase_premium_plans_description_text);
        ImageView upgradeProtectionImage = (ImageView) this.rootView.findViewById(R.id.upgrade_protection_image);
        ImageView enhancedPrivacyImage = (ImageView) this.rootView.findViewById(R.id.enhanced_privacy_image);
        this.upgradeButtonText = (TextView) this.rootView.findViewById(R.id.purchase_premium_plans_upgrade_button_text);
        this.upgradeButtonLayout = (LinearLayout) this.rootView.findViewById(R.id.purchase_premium_plans_upgrade_button_layout);
        // The fragment handles the click, and onClick filters on this layout's id.
        this.upgradeButtonLayout.setOnClickListener(this);
        this.promotionProgressBar = (SeslProgressBar) this.rootView.findViewById(R.id.promotion_button_pb);

        // Runs only after every view is cached, because bindPlan writes into them.
        refreshPlanView();

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UiHelper.applyScrollViewPadding(this.activity, this.rootView, R.id.purchase_premium_plans_body_layout, R.id.purchase_premium_plans_description_layout);
        }
    }

    /**
     * Fills the plan views from one map; a null map is ignored and leaves planData unchanged.
     * plan_total and plan_left must be integer strings. plan_name, plan_cost, plan_next_date,
     * plan_summary and is_free_trial are read as text, and missing ones become empty.
     */
    public final void bindPlan(HashMap info) {
        if (info == null) {
            return;
        }

        this.planData = info;

        // The total becomes the progress maximum and is substituted into the type 1 texts.
        int planDataCount = Integer.parseInt(toStringOrEmpty(info.get("plan_total")));
        boolean isFreeTrial = Boolean.parseBoolean(toStringOrEmpty(info.get("is_free_trial")));
        String descriptionText;
        if (this.planType == 1) {
            // Every "250" in the template becomes the plan total, so plan_total "500" turns "250
            // MB" into "500 MB". Double newlines become spaces so the paragraphs read as one line.
            descriptionText = this.getResources().getString(R.string.plan_free_description)
                    .replaceAll(Integer.toString(250), Integer.toString(planDataCount)).replaceAll("\n\n", " ");
            this.upgradeButtonLayout.setVisibility(View.VISIBLE);
            if (this.isPromotion) {
                this.upgradeButtonText.setText(R.string.get_promotion);
            } else {
                this.upgradeButtonText.setText(R.string.upgrade);
            }
        } else if (this.planType == 2) {
            descriptionText = this.getResources().getString(R.string.plan_day_description).replaceAll("\n\n", " ");
            this.upgradeButtonLayout.setVisibility(View.VISIBLE);
            this.upgradeButtonText.setText(R.string.upgrade);
        } else if (this.planType == 4) {
            this.upgradeProtectionTitleText.setText(R.string.current_plan);
            descriptionText = this.getResources().getString(R.string.plan_upgrade_protection_description).replaceAll("\n\n", " ");
            this.upgradeButtonLayout.setVisibility(View.VISIBLE);
            this.upgradeButtonText.setText(R.string.stop_promotion);
        } else {
            this.upgradeProtectionTitleText.setText(R.string.current_plan);
            // Statuses 4 and 5 get their own text and button state. These match onClick, where
            // type 3 with status 4 or 5 opens the continue-subscription dialog and other statuses
            // open the cancel request screen.
            int orderStatus = this.orderStatusStore.getInt("order_status");
            if (orderStatus == 4) {
                StringBuilder sb = new StringBuilder();
                int[] dates = ValroVoUtils2.getRemainingPlanPeriod(this.activity);
                // A null period leaves sb empty, so the description is blank.
                if (dates != null) {
                    // When the second element is 0, the first is set to 1 before choosing the
                    // plural form, so {0, 0} and {3, 0} both show the count 1.
                    if (dates[1] == 0) {
                        dates[0] = 1;
                    }
                    sb.append(this.getResources().getQuantityString(R.plurals.plan_month_description_canceled, dates[0], new Object[]{dates[0]}));
                }

                descriptionText = sb.toString();
                // Free trials in allowed locales hide the button; otherwise the button offers
                // subscribing again.
                if (isFreeTrial && CountryLocales.isAllowed(this.orderStatusStore)) {
                    this.upgradeButtonLayout.setVisibility(View.GONE);
                } else {
                    this.upgradeButtonLayout.setVisibility(View.VISIBLE);
                    this.upgradeButtonText.setText(R.string.subscribe_again);
                }
            } else if (orderStatus == 5) {
                descriptionText = this.getResources().getString(R.string.monthly_refund_requested_dialog_message);
                this.upgradeButtonLayout.setVisibility(View.GONE);
            } else {
                descriptionText = this.getResources().getString(R.string.plan_month_description).replaceAll("\n\n", " ");
                // The unsubscribe button needs both a non-trial plan and an allowed locale;
                // anything else hides it.
                if (!isFreeTrial && CountryLocales.isAllowed(this.orderStatusStore)) {
                    this.upgradeButtonLayout.setVisibility(View.VISIBLE);
                    this.upgradeButtonText.setText(R.string.unsubscribe);
                } else {
                    this.upgradeButtonLayout.setVisibility(View.GONE);
                }
            }
        }

        String planName = toStringOrEmpty(info.get("plan_name"));
        String planCost = toStringOrEmpty(info.get("plan_cost"));
        String planDate = toStringOrEmpty(info.get("plan_next_date"));
        String planSummary = toStringOrEmpty(info.get("plan_summary"));
        String planLeft = toStringOrEmpty(info.get("plan_left"));
        // Finds the plan_left text inside the summary for bolding. A summary of "120 MB left" with
        // plan_left "120" gives the span 0 to 3, and an index of -1 means not found, so no span is
        // set.
        int planLeftStartIndex = planSummary.indexOf(planLeft);
        int planLeftEndIndex = planLeft.length() + planLeftStartIndex;
        // Semi-bold by default, bold when the system bold-text setting is on.
        int fontStyle = this.activity.getResources().getInteger(R.integer.winset_font_semi_bold);
        SpannableString planSummaryString = new SpannableString(planSummary);
        if (UiHelper.isBoldTextEnabled(this.activity)) {
            fontStyle = this.activity.getResources().getInteger(R.integer.winset_font_bold);
        }
        if (planLeftStartIndex >= 0) {
            // Typeface.create with a weight and an italic flag applies the numeric weight to the
            // sec family.
            TypefaceSpan typefaceSpan = new TypefaceSpan(Typeface.create(Typeface.create("sec", 0), fontStyle, false));
            planSummaryString.setSpan(typefaceSpan, planLeftStartIndex, planLeftEndIndex, 0);
        }
        // Dashes in the plan name are shown as spaces.
        planName = planName.replace("-", " ");
        if (this.planType == 1) {
            // Type 1 takes its date from plan_start_end_date and builds its cost from the
            // per-month data text, again swapping each "250" for the total.
            planDate = toStringOrEmpty(info.get("plan_start_end_date"));
            planCost = this.getResources().getString(R.string.ps_mb_per_month).replaceAll(Integer.toString(250), Integer.toString(planDataCount));
        } else if (this.planType == 4) {
            this.planCostText.setTextColor(this.getResources().getColor(R.color.purchase_premium_plan_trial_text_color, null));
        }
        // A free trial overrides any cost chosen above with the one-month-free text and the trial
        // colours.
        if (isFreeTrial) {
            planCost = this.getString(R.string.a_month_free);
            this.planCostText.setTextColor(this.getResources().getColor(R.color.purchase_premium_plan_trial_text_color, null));
            this.planNameLayout.setBackgroundColor(this.getResources().getColor(R.color.purchase_premium_plan_trial_bg_color, null));
        }

        this.planNameText.setText(planName);
        this.planCostText.setText(planCost);
        this.planDateText.setText(planDate);
        this.yourPlanText.setText(planSummaryString);
        // plan_left is used twice: as text located in the summary, and here as the integer
        // progress out of plan_total.
        this.yourPlanProgress.setMax(planDataCount);
        this.yourPlanProgress.setProgress(Integer.parseInt(toStringOrEmpty(info.get("plan_left"))));
        this.descriptionText.setText(descriptionText);
    }

    @Override
    public final void onClick(View view) {
        // Only the upgrade button is handled, split by planType as in bindPlan. Each dialog opens
        // only if its field holds no showing dialog, so repeated taps do not stack copies.
        if (view.getId() == R.id.purchase_premium_plans_upgrade_button_layout) {
            if (this.planType == 1) {
                if (this.isPromotion) {
                    Context context = this.activity;
                    Dialog dialog = this.promotionDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        String promotion = context.getResources().getString(R.string.get_promotion_dialog_title);
                        builder.setTitle(promotion);
                        builder.setMessage(context.getResources().getString(R.string.get_promotion_dialog_description));
                        builder.setPositiveButton(context.getResources().getString(R.string.get_promotion), new PlansDialogClickListener(this, 3));
                        builder.setNegativeButton(this.activity.getResources().getString(R.string.cancel), new DialogDismissListener(11));
                        this.currentDialog = builder.show();
                        this.promotionDialog = this.currentDialog;
                    }
                } else {
                    AnalyticsTracker.trackEvent(3, 32);

                    Bundle bundle = new Bundle();

                    // Requires plans with at least three entries, with index 1 read as the day
                    // plan and index 2 as the month plan. Both product ids must be integer
                    // strings.
                    HashMap dayPlan = (HashMap) this.plans.get(1);
                    String planDayCost = toStringOrEmpty((dayPlan).get("plan_cost"));
                    String planDayProductId = toStringOrEmpty((dayPlan).get("product_id"));
                    bundle.putString("plan_day_cost", planDayCost);
                    bundle.putInt("plan_day_product_id", Integer.parseInt(planDayProductId));

                    HashMap monthPlan = (HashMap) this.plans.get(2);
                    String planMonthCost = toStringOrEmpty((monthPlan).get("plan_cost"));
                    String planMonthProductId = toStringOrEmpty((monthPlan).get("product_id"));
                    String freeTrialCost = toStringOrEmpty((monthPlan).get("free_trial_plan_cost"));
                    String freeTrialAvailable = toStringOrEmpty((monthPlan).get("free_trial_available"));
                    bundle.putString("plan_month_cost", planMonthCost);
                    bundle.putInt("plan_month_product_id", Integer.parseInt(planMonthProductId));
                    bundle.putString("plan_month_free_trial_cost", freeTrialCost);
                    bundle.putBoolean("plan_month_free_trial_available", Boolean.parseBoolean(freeTrialAvailable));

                    // Both plans' prices and ids reach UpgradePlanActivity inside extra_data.
                    Intent startActivity = new Intent("android.intent.action.VIEW");
                    startActivity.setClass(getContext(), UpgradePlanActivity.class);
                    startActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity.putExtra("extra_data", bundle);
                    this.activity.startActivity(startActivity);
                }
            } else if (this.planType == 2) {
                // Type 2 asks for confirmation, and the positive button passes control to
                // PlansDialogClickListener with code 0.
                Dialog dialog = this.changeSubscriptionDialog;
                if (dialog == null || !dialog.isShowing()) {
                    String title = this.activity.getString(R.string.change_subscription_dialog_title);
                    String message = this.activity.getString(R.string.change_subscription_dialog_message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setNegativeButton(this.activity.getString(R.string.cancel), new DialogDismissListener(9));
                    builder.setPositiveButton(this.activity.getString(R.string.confirm), new PlansDialogClickListener(this, 0));
                    this.currentDialog = builder.show();
                    this.changeSubscriptionDialog = this.currentDialog;
                }
            } else if (this.planType == 3) {
                int orderStatus = this.orderStatusStore.getInt("order_status");
                // Statuses 4 and 5 offer continuing the subscription. Other statuses open the
                // cancel request screen, and only in allowed locales.
                if (orderStatus == 4 || orderStatus == 5) {
                    Dialog dialog = this.continueSubscriptionDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        String title = this.activity.getString(R.string.continue_subscription_dialog_title);
                        String message = this.activity.getString(R.string.continue_subscription_dialog_message);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setNegativeButton(this.activity.getString(R.string.cancel), new DialogDismissListener(10));
                        builder.setPositiveButton(this.activity.getString(R.string.ok), new PlansDialogClickListener(this, 1));
                        this.currentDialog = builder.show();
                        this.continueSubscriptionDialog = this.currentDialog;
                    }
                } else if (CountryLocales.isAllowed(this.orderStatusStore)) {
                    Intent startActivity = new Intent("android.intent.action.VIEW");
                    // The application context only names the component; the activity is still
                    // started through activity.
                    startActivity.setClass(this.activity.getApplicationContext(), RequestCancelSubscriptionActivity.class);
                    startActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    this.activity.startActivity(startActivity);
                }
            } else if (this.planType == 4) {
                Context context = this.activity;
                // Reuses promotionDialog, which the type 1 get-promotion dialog also uses.
                Dialog dialog = this.promotionDialog;
                if (dialog == null || !dialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String promotion = context.getResources().getString(R.string.stop_promotion_dialog_title);
                    builder.setTitle(promotion);
                    builder.setMessage(context.getResources().getString(R.string.stop_promotion_dialog_description));
                    builder.setPositiveButton(context.getResources().getString(R.string.stop_promotion), new PlansDialogClickListener(this, 4));
                    builder.setNegativeButton(this.activity.getResources().getString(R.string.cancel), new DialogDismissListener(12));
                    this.currentDialog = builder.show();
                    this.promotionDialog = this.currentDialog;
                }
            }
        }
    }

    /**
     * Binds the cached planData and shows the plans, or hides them with INVISIBLE, which keeps
     * their space, and requests the product list. The request is skipped only when
     * terminationStateLiveData holds true; a null value counts as false.
     */
    public final void refreshPlanView() {
        if (this.planData != null) {
            bindPlan(this.planData);
            this.plansLayout.setVisibility(View.VISIBLE);
        } else {
            this.plansLayout.setVisibility(View.INVISIBLE);

            if (this.viewModel.terminationStateLiveData.getValue() == null || !((Boolean) this.viewModel.terminationStateLiveData.getValue())) {
                this.viewModel.loadProductList();
            }
        }
    }

    /**
     * While loading, disables and dims the plans and the button to 0.6 alpha and swaps the button
     * label for the progress bar. Passing false restores full opacity and the label.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            UiHelper.setGroupEnabled(this.plansLayout, false);
            UiHelper.setGroupEnabled(this.upgradeButtonLayout, false);
            this.plansLayout.setAlpha(0.6f);

            this.upgradeButtonText.setVisibility(View.GONE);
            this.promotionProgressBar.setVisibility(View.VISIBLE);
        } else {
            UiHelper.setGroupEnabled(this.plansLayout, true);
            UiHelper.setGroupEnabled(this.upgradeButtonLayout, true);
            this.plansLayout.setAlpha(1.0f);

            this.promotionProgressBar.setVisibility(View.GONE);
            this.upgradeButtonText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu sets menu, which also assigns progressItem, so
     * progressItem is non-null here. The progress item and the menu group are shown opposite each
     * other, and the group stays hidden whenever the purchased plan index is 4.
     */
    public final void updateMenuVisibility(boolean isVisible) {
        if (this.menu != null) {
            this.progressItem.setVisible(isVisible);
            this.menu.setGroupVisible(R.id.menu_group, !isVisible && this.orderStatusStore.getPurchasedPlanIndex() != 4);
        }
    }

    /**
     * selected_plan_id is always 3. Month-plan fields come from plans index 2 only when plans is
     * set, and that entry's product_id must be an integer string.
     */
    public final Bundle createSubscriptionArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("selected_plan_id", 3);
        if (this.plans != null) {
            HashMap monthPlan = (HashMap) this.plans.get(2);
            String planMonthProductId = toStringOrEmpty((monthPlan).get("product_id"));
            String planMonthCost = toStringOrEmpty((monthPlan).get("plan_cost"));
            String freeTrialCost = toStringOrEmpty((monthPlan).get("free_trial_plan_cost"));
            String freeTrialAvailable = toStringOrEmpty((monthPlan).get("free_trial_available"));
            bundle.putInt("plan_month_product_id", Integer.parseInt(planMonthProductId));
            bundle.putString("plan_month_cost", planMonthCost);
            bundle.putString("plan_month_free_trial_cost", freeTrialCost);
            bundle.putBoolean("plan_month_free_trial_available", Boolean.parseBoolean(freeTrialAvailable));
        }
        return bundle;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("PurchasePremiumPlansFragment:onConfigurationChanged");
        setupViews(true);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }
}
