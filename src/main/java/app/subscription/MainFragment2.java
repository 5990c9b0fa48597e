/*
 * Runs the main screen of a protection app as a fragment: it inflates the main layout, binds
 * status, plan and settings views, and routes each clickable view to its own onClick. Order
 * matters: onCreate builds prefs, vpnController and userState from hostActivity, then onCreateView
 * calls setupViews, which reads prefs to seed both switches and to choose which of four tip cards
 * go to tipCardHelper. onClick debounces taps and dispatches by view id to tip-card actions,
 * analytics events and activity launches. Most dialog methods keep one AlertDialog field each, do
 * not build a second copy while one is showing, and record what they showed in lastShownDialog.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.d0_2;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.datepicker.n_2;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.AutoProtectActivity;
import com.samsung.android.fast.ui.EnhancePrivacyActivity;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.ProtectionHistoryActivity;
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.SubscriptionsActivity;
import com.samsung.android.fast.ui.widget.CircularProgressBar;
import com.samsung.android.fast.ui.widget.RoundedCornerLinearLayout;

import logging.Logger;
import app.analytics.AnalyticsTracker;
import app.consent.ConsentDialog;
import app.consent.ContinuePlanDialog;
import app.activity.UiHelper;
import app.device2.DateFormatter;
import app.device2.NetworkUtils;
import app.notification.DeveloperReset;
import app.valrovo.HandlerRegistry;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.FaqLauncher;
import valrovo.VpnQuota;
import app.prefs.PreferenceHelper;
import app.protection.ProtectionMode;
import androidx.core.view.ViewCompat;

/**
 * Registered as the click listener for the toggle buttons, setting layouts and all tip-card
 * buttons in setupViews, so those taps reach onClick. Most view and menu fields are public and are
 * assigned in setupViews or onCreateOptionsMenu, so they are null until those have run.
 */
public class MainFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Root returned by the inflate call in setupViews; it is replaced on every setupViews call and
     * returned from onCreateView.
     */
    public View mainView;
    /**
     * Assigned in setupViews from whether the stored mode equals ProtectionMode.MODE_AUTO, and
     * used there to seed autoProtectWifiSwitch.
     */
    public boolean autoProtectEnabled = false;
    /**
     * One field per dialog kind; the show methods test the matching field for null or isShowing
     * before building a new dialog, so they do not stack a second copy of the same kind.
     */
    public AlertDialog tipDialog = null;
    public AlertDialog vpnPermissionDialog = null;
    public AlertDialog surveyDialog = null;
    public AlertDialog bannerDialog = null;
    public AlertDialog userDataSuspensionDialog = null;
    public AlertDialog connectionErrorDialog = null;
    public AlertDialog locationPermissionDialog = null;
    public AlertDialog wifiDialog = null;
    public AlertDialog purchaseDialog = null;
    public AlertDialog vpnStartDialog = null;
    public AlertDialog ratingDialog = null;
    public AlertDialog updateDialog = null;
    public AlertDialog logoutDialog = null;
    public AlertDialog deleteDataDialog = null;
    public AlertDialog resetDialog = null;
    public AlertDialog helpDialog = null;
    public AlertDialog freeTrialExpireDialog;

    /**
     * Used for every context-dependent call starting in onCreate, so it must be non-null before
     * the fragment is created; several onClick branches also cast it to MainActivity.
     */
    public Activity hostActivity;
    public ValroVoSettings prefs;
    /**
     * Built in onCreate from hostActivity and prefs; the connection-error and data-suspension
     * dialogs call its reset before shutting the VPN down.
     */
    public DeveloperReset vpnController;
    public HandlerRegistry userState;
    /**
     * Holds the dialog most recently assigned by the show methods.
     */
    public AlertDialog lastShownDialog;
    /**
     * lastClickId and lastClickTime record the view id and SystemClock.elapsedRealtime of the last
     * click onClick accepted; clickLock makes the debounce check and the update happen together.
     */
    public int lastClickId = 0;
    public long lastClickTime = 0;
    public final Object clickLock = new Object();

    /**
     * Captured in onCreateOptionsMenu; setMenuItemsVisible does nothing while it is still null.
     */
    public Menu menu;
    public FloatingToolbarLayout floatingToolbarLayout;
    public MenuItem settingsMenuItem, noticeMenuItem;
    public MenuItem progressMenuItem;
    public MenuItem infoMenuItem;

    public ImageView statusIcon;
    public LottieAnimationView iconAnimation;
    public TextView statusTextProtected, apNameTextView;
    public TextView stoppedToggleButton;
    public TextView protectedToggleButton;
    public TextView planNameText, planDateText, totalProtectionTimeText, currentPlanText, protectionLevelText;
    public CircularProgressBar planProgressBar;

    public SeslProgressBar connectingProgressBar;
    public RelativeLayout toggleBtnLayout;
    public LinearLayout autoProtectWifiLayout, enhancePrivacyLayout, noWifiConditionLayout, wifiConditionLayout;
    public RoundedCornerLinearLayout purchasePremiumPlansLayout, protectionHistoryLayout;

    public SwitchCompat autoProtectWifiSwitch, enhancePrivacySwitch;

    /**
     * Created in onCreate with b set to -1; setupViews passes it mainView through d, each
     * qualifying tip card through a, then calls h, while onClick and enableAutoProtect pass
     * individual cards to g.
     */
    public d0_2 tipCardHelper;
    /**
     * The four tip-card views are inflated with no parent in setupViews and are recreated on every
     * call.
     */
    public View subscriptionsTipCard;
    public View freeTrialTipCard;
    public View autoProtectTipCard;
    public View enhancePrivacyTipCard;

    public void onPremiumStateChanged(boolean premiumState) {

    }

    public void onStatusRefreshed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("MainFragment.onCreate");
        // The theme is applied to the host here, before setupViews inflates the layout through the
        // host's inflater.
        hostActivity.setTheme(R.style.FastTheme);
        // Without this flag the framework would not call onCreateOptionsMenu, and menu would stay
        // null.
        setHasOptionsMenu(true);

        tipCardHelper = new d0_2();
        tipCardHelper.b = -1;
        // prefs has to exist before vpnController, which takes it as a constructor argument.
        prefs = new ValroVoSettings(hostActivity);
        vpnController = new DeveloperReset(hostActivity, prefs);
        userState = new HandlerRegistry(hostActivity);
    }

    /**
     * Rebuilds the whole main screen: clears the container, inflates main_fragment, binds views
     * and listeners, seeds both switches from prefs, and picks the tip cards. initState is passed
     * as attachToRoot, so true adds the layout to main_fragment_container and makes mainView that
     * container, while onCreateView passes false and gets the detached root.
     */
    public final void setupViews(boolean initState) {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        ViewGroup container = hostActivity.findViewById(R.id.main_fragment_container);
        // removeAllViewsInLayout drops the previous children without requesting a layout pass; the
        // null check covers a host layout that has no such container.
        if (container != null) {
            container.removeAllViewsInLayout();
        }
        mainView = inflater.inflate(R.layout.main_fragment, container, initState);

        UiHelper.setActionBarTitle(hostActivity, R.string.title_main);

        noWifiConditionLayout = mainView.findViewById(R.id.no_wifi_condition_layout);
        wifiConditionLayout = mainView.findViewById(R.id.wifi_condition_layout);
        iconAnimation = mainView.findViewById(R.id.icon_anim);
        statusIcon = mainView.findViewById(R.id.status_icon_iv);
        apNameTextView = mainView.findViewById(R.id.ap_name_text_view);
        statusTextProtected = mainView.findViewById(R.id.status_text_protected_tv);
        planNameText = mainView.findViewById(R.id.your_plan_name);
        planDateText = mainView.findViewById(R.id.your_plan_date);
        totalProtectionTimeText = mainView.findViewById(R.id.your_total_protection_time);
        currentPlanText = mainView.findViewById(R.id.your_current_plan_text);
        planProgressBar = mainView.findViewById(R.id.your_plan_progress);
        protectionLevelText = mainView.findViewById(R.id.protection_level_text);


        toggleBtnLayout = mainView.findViewById(R.id.toggle_btn_layout);
        protectedToggleButton = mainView.findViewById(R.id.toggle_btn_protected);
        ViewCompat.setAccessibilityDelegate(protectedToggleButton, new n_2(false));
        stoppedToggleButton = mainView.findViewById(R.id.toggle_btn_stopped);
        ViewCompat.setAccessibilityDelegate(stoppedToggleButton, new n_2(false));

        connectingProgressBar = mainView.findViewById(R.id.toggle_btn_connecting_pb);
        // Both toggle buttons share onClick, where either id ends in onToggleClicked.
        protectedToggleButton.setOnClickListener(this);
        stoppedToggleButton.setOnClickListener(this);

        purchasePremiumPlansLayout = mainView.findViewById(R.id.purchase_premium_plans_layout);
        purchasePremiumPlansLayout.setOnClickListener(this);

        autoProtectEnabled = prefs.getValroVoMode() == ProtectionMode.MODE_AUTO;
        autoProtectWifiSwitch = mainView.findViewById(R.id.auto_protect_wifi_switch);
        // setChecked runs before the listener below is attached, so the initial value does not
        // fire CheckChangeListener.
        autoProtectWifiSwitch.setChecked(autoProtectEnabled);
        // Index 0 marks this switch; the enhance-privacy switch uses 1 with the same listener
        // class.
        autoProtectWifiSwitch.setOnCheckedChangeListener(new CheckChangeListener(0, this));
        autoProtectWifiLayout = mainView.findViewById(R.id.auto_protect_wifi_layout);
        autoProtectWifiLayout.setOnClickListener(this);

        enhancePrivacyLayout = mainView.findViewById(R.id.settings_enhance_your_privacy_layout);
        enhancePrivacyLayout.setOnClickListener((View.OnClickListener)this);
        enhancePrivacySwitch = mainView.findViewById(R.id.settings_enhance_your_privacy_switch);
        // Same order as above: the stored value is set before the listener is attached.
        enhancePrivacySwitch.setChecked(prefs.isEnhanceYourPrivacy());
        enhancePrivacySwitch.setOnCheckedChangeListener(new CheckChangeListener(1, this));

        // Looked up on the host activity rather than in mainView; setMenuItemsVisible relies on
        // this field being non-null.
        floatingToolbarLayout = hostActivity.findViewById(R.id.sesl_floating_toolbar_layout);
        protectionHistoryLayout = (RoundedCornerLinearLayout)mainView.findViewById(R.id.protection_history_layout);
        protectionHistoryLayout.setOnClickListener((View.OnClickListener)this);

        // d receives mainView before any card is passed to a.
        tipCardHelper.d(mainView);

        // With a null parent the cards keep only the attributes of their own root until they are
        // attached somewhere.
        LayoutInflater inflater2 = hostActivity.getLayoutInflater();
        this.subscriptionsTipCard = inflater2.inflate(R.layout.subscriptions_tip_card, null);
        this.freeTrialTipCard = inflater2.inflate(R.layout.recommend_free_trial_tip_card, null);
        this.autoProtectTipCard = inflater2.inflate(R.layout.auto_protect_tip_card, null);
        this.enhancePrivacyTipCard = inflater2.inflate(R.layout.enhance_your_privacy_tip_card, null);

        // Reads the system setting show_button_background with default 0; only the value 1 turns
        // on button shapes for all eight tip-card buttons.
        int shapeStyleId = android.provider.Settings.System.getInt(hostActivity.getContentResolver(), "show_button_background", 0);
        boolean shapeStyle;
        shapeStyle = shapeStyleId == 1;
        // For each card button: send taps to onClick, attach an accessibility delegate built with
        // 2, and apply the shape flag; every button is looked up once for the listener and again
        // for the shape call.
        View orderCheckTipCardNotNowButton = subscriptionsTipCard.findViewById(R.id.subscriptions_tip_card_not_now_button);
        orderCheckTipCardNotNowButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(orderCheckTipCardNotNowButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.subscriptionsTipCard.findViewById(R.id.subscriptions_tip_card_not_now_button), shapeStyle);
        View orderCheckTipCardCheckButton = subscriptionsTipCard.findViewById(R.id.subscriptions_tip_card_action_button);
        orderCheckTipCardCheckButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(orderCheckTipCardCheckButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.subscriptionsTipCard.findViewById(R.id.subscriptions_tip_card_action_button), shapeStyle);
        View recommendFreeTrialTipCardNotNowButton = freeTrialTipCard.findViewById(R.id.recommend_free_trial_tip_card_not_now_button);
        recommendFreeTrialTipCardNotNowButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(recommendFreeTrialTipCardNotNowButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.freeTrialTipCard.findViewById(R.id.recommend_free_trial_tip_card_not_now_button), shapeStyle);
        View recommendFreeTrialTipCardGetStartButton = freeTrialTipCard.findViewById(R.id.recommend_free_trial_tip_card_action_button);
        recommendFreeTrialTipCardGetStartButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(recommendFreeTrialTipCardGetStartButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.freeTrialTipCard.findViewById(R.id.recommend_free_trial_tip_card_action_button), shapeStyle);
        View autoProtectTipCardCancelButton = autoProtectTipCard.findViewById(R.id.auto_protect_tip_card_cancel_button);
        autoProtectTipCardCancelButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(autoProtectTipCardCancelButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.autoProtectTipCard.findViewById(R.id.auto_protect_tip_card_cancel_button), shapeStyle);
        View autoProtectTipCardTurnOnButton = autoProtectTipCard.findViewById(R.id.auto_protect_tip_card_action_button);
        autoProtectTipCardTurnOnButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(autoProtectTipCardTurnOnButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.autoProtectTipCard.findViewById(R.id.auto_protect_tip_card_action_button), shapeStyle);
        View enhancePrivacyTipCardNotNowButton = enhancePrivacyTipCard.findViewById(R.id.enhance_privacy_tip_card_not_now_button);
        enhancePrivacyTipCardNotNowButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(enhancePrivacyTipCardNotNowButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.enhancePrivacyTipCard.findViewById(R.id.enhance_privacy_tip_card_not_now_button), shapeStyle);
        View enhancePrivacyTipCardGoButton = enhancePrivacyTipCard.findViewById(R.id.enhance_privacy_tip_card_action_button);
        enhancePrivacyTipCardGoButton.setOnClickListener((View.OnClickListener)this);
        ViewCompat.setAccessibilityDelegate(enhancePrivacyTipCardGoButton, new n_2(2));
        UiHelper.setButtonShapeEnabled((TextView)this.enhancePrivacyTipCard.findViewById(R.id.enhance_privacy_tip_card_action_button), shapeStyle);
        // Example: order-check state 1 with plan index 2 offers the subscriptions card, while
        // state 2 or plan index 4 skips it; its not-now button moves state 1 to 2, so later
        // setupViews calls no longer offer it.
        if(prefs.getOtherDevicesOrderCheckState() == 1 && prefs.getPurchasedPlanIndex() != 4) {
            tipCardHelper.a(this.subscriptionsTipCard);
        }
        // The free-trial card needs its stored flag and a plan index other than 3; startFreeTrial
        // and the card's not-now button both clear that flag.
        boolean shouldShowRecommendFreeTrialTipCard = true;
        if (!prefs.isShowRecommendFreeTrialTipCard() || prefs.getPurchasedPlanIndex() == 3) {
            shouldShowRecommendFreeTrialTipCard = false;
        }
        if (shouldShowRecommendFreeTrialTipCard) {
            tipCardHelper.a(this.freeTrialTipCard);
        }
        // The auto-protect card is offered only while its flag is set and the mode is not already
        // MODE_AUTO.
        if(prefs.isShowRecommendAutoProtectTipCard() && prefs.getValroVoMode() != ProtectionMode.MODE_AUTO) {
            tipCardHelper.a(this.autoProtectTipCard);
        }
        // Relies on the switch state set from isEnhanceYourPrivacy above, so the card is skipped
        // when privacy is already on; the flag must equal exactly 1, and both enhance-privacy card
        // buttons set it to 0.
        if((prefs.getShowRecommendEnhancePrivacyTipCard()) == 1 && prefs.getPurchasedPlanIndex() != 1 && !this.enhancePrivacySwitch.isChecked()) {
            tipCardHelper.a(this.enhancePrivacyTipCard);
        }
        // h is called once after all four checks, whatever number of cards, including none,
        // reached a.
        tipCardHelper.h();
    }

    /**
     * Reached from the auto-protect card's action button. The card flag is cleared first, so the
     * card is not offered on the next setupViews even if permission is later denied. When the mode
     * is not MODE_AUTO, all locationPermissions granted leads to the consent dialog; otherwise
     * backgroundLocationPermissions are requested on the host with request code 102.
     */
    public final void enableAutoProtect() {
        prefs.setShowRecommendAutoProtectTipCard(false);
        if (prefs.getValroVoMode() != ProtectionMode.MODE_AUTO) {
            if (ValroVoUtils.hasAllPermissions(hostActivity, ValroVoUtils.locationPermissions)) {
                showPermissionDialog(hostActivity);
            } else {
                ValroVoUtils.requestLocationPermissions(hostActivity, ValroVoUtils.backgroundLocationPermissions, 102);
            }
        }
        // g runs on every path, including when the mode is already MODE_AUTO.
        tipCardHelper.g(this.autoProtectTipCard);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
        Logger.log("MainFragment:onCreateOptionsMenu:");
        if (menu.hasVisibleItems()) {
            Logger.log("MainFragment:onCreateOptionsMenu: hasVisibleItems");
        }

        // Clearing first keeps repeated calls from adding a second copy of main_menu's items.
        menu.clear();
        mi.inflate(R.menu.main_menu, menu);
        // Stored for setMenuItemsVisible, which returns early while this is null.
        this.menu = menu;

        // Their badge is shown through UiHelper.setBadgeText.
        settingsMenuItem = menu.findItem(R.id.menu_settings);
        noticeMenuItem = menu.findItem(R.id.menu_notice);
        progressMenuItem = menu.findItem(R.id.menu_progress);
        // UiHelper installs the action view first so getActionView below can read it; the null
        // check covers the case where none was set.
        UiHelper.setProgressActionView(hostActivity, progressMenuItem);
        View actionButton = progressMenuItem.getActionView();
        if (actionButton != null) {
            actionButton.setOnClickListener(new NoOpClickListener());
        }
        infoMenuItem = menu.findItem(R.id.menu_info);
        // Forces the info item into the action bar whatever main_menu declares for it.
        infoMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The framework's inflater and container are not used: setupViews inflates from
        // hostActivity with attachToRoot false, and the detached mainView is returned for the
        // framework to attach.
        Logger.log("MainFragment:onCreateView");
        setupViews(false);
        return mainView;
    }

    /**
     * onClick sends both toggle_btn_protected and toggle_btn_stopped here; in this class the body
     * is empty.
     */
    public void onToggleClicked() {
    }

    /**
     * Without a network it only shows a toast and returns, leaving the tip-card flag untouched so
     * the card can be offered again. Otherwise it opens PurchaseProtectionPlanActivity with
     * selected_plan_id 3 in an extra_data bundle, clears the card flag and stores now plus
     * 1209600000 ms, which is 14 days, as the recommend timestamp.
     */
    public final void startFreeTrial() {
        boolean v = NetworkUtils.isNetworkConnected(this.hostActivity);
        if(!v) {
            Toast.makeText(this.hostActivity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(this.hostActivity, PurchaseProtectionPlanActivity.class);
        intent.putExtra("extra_data", extra);
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing instance of the activity forward
        // rather than stacking a new one; every launch in this class uses the same flag pair.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.hostActivity.startActivity(intent);
        this.prefs.setShowRecommendFreeTrialTipCard(false);
        this.prefs.setRecommendFreeTrialTimestamp(System.currentTimeMillis() + 1209600000);
    }

    /**
     * Same network guard and extras as startFreeTrial, but it targets SubscriptionsActivity and
     * changes no preference.
     */
    public final void openSubscriptions() {
        boolean v = NetworkUtils.isNetworkConnected(this.hostActivity);
        if(!v) {
            Toast.makeText(this.hostActivity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle extra = new Bundle();
        extra.putInt("selected_plan_id", 3);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(this.hostActivity, SubscriptionsActivity.class);
        intent.putExtra("extra_data", extra);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.hostActivity.startActivity(intent);
    }

    /**
     * Enables or disables the main interactive groups together; the three setting layouts and
     * protection history also change alpha, while the toggle layout changes only its enabled
     * state. With true, protection history stays disabled while userState.isSuspended() returns
     * true; with false every group is disabled.
     */
    public final void updateCardVisibility(boolean visibility) {
        UiHelper.setGroupEnabledWithAlpha(autoProtectWifiLayout, visibility);
        UiHelper.setGroupEnabledWithAlpha(enhancePrivacyLayout, visibility);
        UiHelper.setGroupEnabledWithAlpha(purchasePremiumPlansLayout, visibility);
        UiHelper.setGroupEnabled(toggleBtnLayout, visibility);
        if (!visibility) {
            UiHelper.setGroupEnabledWithAlpha(protectionHistoryLayout, false);
        } else {
            UiHelper.setGroupEnabledWithAlpha(protectionHistoryLayout, !userState.isSuspended());
        }
    }

    /**
     * Shows the continue-plan dialog once per setting of show_free_trial_expire_dialog: the stored
     * text must parse as true, case-insensitively, so null, empty or any other text does nothing,
     * and the flag is written false after showing. freeTrialExpirePlanId holds the flag text first
     * and then the plan cost, which falls back to "$1.99" when empty.
     */
    public final void showFreeTrialExpireDialog() {
        if (freeTrialExpireDialog == null || !freeTrialExpireDialog.isShowing()) {
            String freeTrialExpirePlanId = prefs.queryValue("show_free_trial_expire_dialog");
            // Check if the freeTrialExpirePlanId is not empty and the dialog flag is set to "true"
            if (!TextUtils.isEmpty(freeTrialExpirePlanId) && Boolean.parseBoolean(freeTrialExpirePlanId)) {
                Activity hostActivity = this.hostActivity;

                // Get the plan name from the resources and the plan cost from the preferences
                String freeTrialExpirePlanName = this.getResources().getStringArray(R.array.purchase_premium_plans_name)[2];
                freeTrialExpirePlanId = prefs.queryValue("free_trial_expire_plan_cost");
                if (TextUtils.isEmpty(freeTrialExpirePlanId)) {
                    freeTrialExpirePlanId = "$1.99";
                }

                // Get the expiration date
                Activity hostActivity2 = this.hostActivity;
                // A fresh ValroVoSettings reads vpn_quota; this local prefs shadows the field, and
                // the flag write below uses the field through this.prefs.
                ValroVoSettings prefs = new ValroVoSettings(hostActivity2);
                String freeTrialExpireTime = prefs.queryValue("vpn_quota");

                // When VpnQuota.parse returns null the date stays an empty string; otherwise
                // expireTimestamp is formatted as a full month name followed by a two-digit day.
                VpnQuota vpnQuota = VpnQuota.parse(freeTrialExpireTime);
                String freeTrialFormatExpireTime = "";
                if (vpnQuota != null) {
                    freeTrialFormatExpireTime = DateFormatter.format("MMMM dd", vpnQuota.expireTimestamp);
                }

                // Create the dialog
                ContinuePlanDialog continuePlanDialog = new ContinuePlanDialog(hostActivity, freeTrialExpirePlanName, freeTrialExpirePlanId, freeTrialFormatExpireTime);
                this.freeTrialExpireDialog = continuePlanDialog.show();

                // Update preferences
                PreferenceHelper.putBoolean(this.prefs, false, "show_free_trial_expire_dialog");

                // Set last shown dialog
                this.lastShownDialog = this.helpDialog;
            }
        }
    }

    /**
     * Shows the location consent dialog unless one is already showing; ConsentDialog receives the
     * given activity and a v_2 built with 10 and this fragment.
     */
    public final void showPermissionDialog(Activity activity) {
        if (this.locationPermissionDialog == null || !this.locationPermissionDialog.isShowing()) {
            androidx.appcompat.app.v_2 v = new androidx.appcompat.app.v_2(10, this);
            ConsentDialog consentDialog = new ConsentDialog(activity, v);
            this.locationPermissionDialog = consentDialog.show();
            this.lastShownDialog = this.locationPermissionDialog;
        }
    }

    /**
     * True shows only the progress item and hides and disables menu_group; false does the reverse
     * and also decides whether the FAQ item is visible. Nothing happens before onCreateOptionsMenu
     * has stored menu.
     */
    public final void setMenuItemsVisible(boolean visibility) {
        if (this.menu != null) {
            this.progressMenuItem.setVisible(visibility);
            this.menu.setGroupVisible(R.id.menu_group, !visibility);
            this.menu.setGroupEnabled(R.id.menu_group, !visibility);
            if (!visibility) {
                Activity activity = this.hostActivity;
                FaqLauncher vocIntentProvider = new FaqLauncher(activity);
                Context context = activity.getApplicationContext();
                PackageManager pm = context.getPackageManager();
                // FAQ is hidden only when FaqLauncher's support intent resolves and the package
                // named below reports versionCode of at least 170001000. Example: an installed
                // version 170000999 leaves hasVocAvailable false and FAQ visible; a missing
                // package throws NameNotFoundException and FAQ stays visible too.
                boolean hasVocAvailable = false;
                Intent vocIntent = vocIntentProvider.getSupportIntent(activity);
                ResolveInfo resolveInfo = pm.resolveActivity(vocIntent, 0);
                if (resolveInfo != null) {
                    try {
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.samsung.android.voc", 0);
                        hasVocAvailable = packageInfo.versionCode >= 170001000;
                    } catch (PackageManager.NameNotFoundException e) {
                        hasVocAvailable = false;
                    }
                }
                // menu_faq must exist in main_menu, since the findItem result is used directly.
                this.menu.findItem(R.id.menu_faq).setVisible(!hasVocAvailable);
            }
            FloatingToolbarLayout floatingToolbarLayout = this.floatingToolbarLayout;
            // When the toolbar's k view has alpha exactly 1.0, j is called with true and false; at
            // any other alpha it is left alone, for either value of visibility.
            if (floatingToolbarLayout.k.getAlpha() == 1.0f) {
                floatingToolbarLayout.j(true, false);
            }
        }
    }

    public final void showConnectionDialog() {
        // The reset and VPN shutdown happen on every call, even when the error dialog is already
        // showing; only the dialog is guarded against a second copy.
        vpnController.reset();
        ValroVoUtils.shutdownVpn(hostActivity);
        if (connectionErrorDialog == null || !connectionErrorDialog.isShowing()) {
            // The dialog shown here comes from UiHelper.showAccountDeleteUnavailableDialog.
            connectionErrorDialog = UiHelper.showAccountDeleteUnavailableDialog(hostActivity);
            lastShownDialog = connectionErrorDialog;
        }
    }

    public final void showUserDataSuspensionDialog() {
        // As in showConnectionDialog, the VPN is stopped unconditionally before the showing check.
        vpnController.reset();
        ValroVoUtils.shutdownVpn(hostActivity);
        if (userDataSuspensionDialog == null || !userDataSuspensionDialog.isShowing()) {
            // key_userdata_suspension is written false only when a new dialog is built, not when
            // one is already on screen.
            PreferenceHelper.putBoolean(prefs, false, "key_userdata_suspension");
            View dialogView = hostActivity.getLayoutInflater().inflate(R.layout.userdata_suspension_dialog, null);
            TextView userdata_suspension_tv = dialogView.findViewById(R.id.userdata_suspension_tv);
            String description_text = hostActivity.getResources().getString(R.string.data_suspension_dialog_description);
            userdata_suspension_tv.setText(description_text);
            // LinkMovementMethod lets link spans in the description respond to taps; without it
            // links would render but not be clickable.
            userdata_suspension_tv.setMovementMethod(LinkMovementMethod.getInstance());

            AlertDialog.Builder userDataSuspensionDialogBuilder = new AlertDialog.Builder(hostActivity);
            String title = hostActivity.getResources().getString(R.string.data_suspension_dialog_title);
            userDataSuspensionDialogBuilder.setTitle(title);
            userDataSuspensionDialogBuilder.setView(dialogView);
            // Cancel and the Close button go to DialogCancelListener and
            // PromotionDialogClickListener, both built with this fragment and 1.
            userDataSuspensionDialogBuilder.setOnCancelListener(new DialogCancelListener(this,1));
            String close_button = hostActivity.getResources().getString(R.string.close);
            userDataSuspensionDialogBuilder.setPositiveButton(close_button, new PromotionDialogClickListener(this,1));
            userDataSuspensionDialog = userDataSuspensionDialogBuilder.show();
            lastShownDialog = userDataSuspensionDialog;
        }
    }


    @Override
    public final void onClick(View v) {
        synchronized (clickLock) {
            int currentClickId = v.getId();
            // A click on a different view within 100 ms of the last accepted click is dropped,
            // while repeats of the same id always pass. Example: A accepted at 1000 ms, then B at
            // 1050 ms is dropped and the record still holds A at 1000; B at 1100 passes because
            // 100 is not less than 100.
            if (currentClickId != lastClickId && SystemClock.elapsedRealtime() - lastClickTime < 100) {
                return;
            }
            // The record is updated before the lifecycle checks, so a click that arrives while the
            // fragment is not resumed still counts for debouncing even though it does nothing.
            lastClickId = currentClickId;
            lastClickTime = SystemClock.elapsedRealtime();
            // Clicks act only while the fragment is attached, not being removed and resumed.
            if (!isDetached() && !isRemoving() && isResumed()) {
                // Every click is ignored while the VPN start dialog is showing.
                if (vpnStartDialog != null && vpnStartDialog.isShowing()) {
                    return;
                }
                int id = v.getId();
                switch (id) {
                    case R.id.toggle_btn_protected:
                    case R.id.toggle_btn_stopped:
                        onToggleClicked();

                        return;
                    case R.id.subscriptions_tip_card_action_button:
                        // Each tip-card button except the auto-protect ones reports its own
                        // analytics call before acting.
                        AnalyticsTracker.trackEventWithValue(2, 119, 1);
                        this.openSubscriptions();
                        return;
                    case R.id.subscriptions_tip_card_not_now_button:
                        AnalyticsTracker.trackEventWithValue(2, 119, 0);
                        // Only state 1 moves to 2; any other state is left as it is, read here
                        // through getInt with the raw key.
                        if (prefs.getInt("other_devices_order_check_state") == 1) {
                           prefs.setOtherDevicesOrderCheckState(2);
                        }
                        return;
                    case R.id.recommend_free_trial_tip_card_action_button:
                        AnalyticsTracker.trackEventWithValue(2, 118, 1);
                        this.startFreeTrial();
                        return;
                    case R.id.recommend_free_trial_tip_card_not_now_button:
                        AnalyticsTracker.trackEventWithValue(2, 118, 0);
                        this.prefs.setShowRecommendFreeTrialTipCard(false);
                        // Same 14-day postponement as startFreeTrial, without opening any
                        // activity.
                        this.prefs.setRecommendFreeTrialTimestamp(System.currentTimeMillis() + 1209600000);
                        return;
                    case R.id.auto_protect_tip_card_action_button:
                        // May show the consent dialog or request permissions; see
                        // enableAutoProtect.
                        this.enableAutoProtect();
                        return;
                    case R.id.auto_protect_tip_card_cancel_button:
                        // Cancel clears the flag and passes the card to g without any permission
                        // check.
                        this.prefs.setShowRecommendAutoProtectTipCard(false);
                        tipCardHelper.g(this.autoProtectTipCard);
                        return;
                    case R.id.enhance_privacy_tip_card_action_button:
                        AnalyticsTracker.trackEventWithValue(2, 115, 1);
                        // The flag is set to 0 before launching, so the card is not offered again
                        // even if the user backs out of EnhancePrivacyActivity.
                        this.prefs.setShowRecommendEnhancePrivacyTipCard(0);
                        tipCardHelper.g(this.enhancePrivacyTipCard);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setClass(this.hostActivity, EnhancePrivacyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        this.hostActivity.startActivity(intent);
                        return;
                    case R.id.enhance_privacy_tip_card_not_now_button:
                        AnalyticsTracker.trackEventWithValue(2, 114, 1);
                        this.prefs.setShowRecommendEnhancePrivacyTipCard(0);
                        tipCardHelper.g(this.enhancePrivacyTipCard);
                        return;
                    case R.id.auto_protect_wifi_layout: {
                        AnalyticsTracker.trackEvent(2, 16);
                        // The cast requires a MainActivity host; startedActivity is set to 8, the
                        // same value as the request code passed to startActivityForResult.
                        if (hostActivity != null && !hostActivity.isDestroyed()) {
                            MainActivity mainActivity = (MainActivity)hostActivity;
                            mainActivity.startedActivity = 8;
                            Intent autoProtectIntent = new Intent("android.intent.action.VIEW");
                            autoProtectIntent.setClass(mainActivity, AutoProtectActivity.class);
                            autoProtectIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mainActivity.startActivityForResult(autoProtectIntent, 8);
                        }
                        return;
                    }
                    case R.id.purchase_premium_plans_layout:
                        AnalyticsTracker.trackEvent(2, 15);
                        // checkConnectivityWithToast gates the launch; request code 7 is delivered
                        // to the host's onActivityResult.
                        if (hostActivity != null && NetworkUtils.checkConnectivityWithToast(hostActivity)) {
                            Intent purchasePremiumPlansIntent = new Intent("android.intent.action.VIEW");
                            purchasePremiumPlansIntent.setClass(hostActivity, PurchasePremiumPlansActivity.class);
                            purchasePremiumPlansIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            hostActivity.startActivityForResult(purchasePremiumPlansIntent, 7);
                        }
                        return;
                    case R.id.protection_history_layout: {
                        AnalyticsTracker.trackEvent(2, 19);
                        if (hostActivity != null && !hostActivity.isDestroyed()) {
                            MainActivity mainActivity = (MainActivity)hostActivity;
                            // startedActivity 4 matches request code 4 in the launch below.
                            mainActivity.startedActivity = 4;
                            Intent protectionHistoryIntent = new Intent("android.intent.action.VIEW");
                            protectionHistoryIntent.setClass(mainActivity, ProtectionHistoryActivity.class);
                            protectionHistoryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mainActivity.startActivityForResult(protectionHistoryIntent, 4);
                        }
                        return;
                    }
                    case R.id.settings_enhance_your_privacy_layout:
                         // Launched through the fragment's startActivity rather than the host's;
                         // with no return, control falls into default, which only returns.
                         Intent enhancePrivacyIntent = new Intent("android.intent.action.VIEW");
                         enhancePrivacyIntent.setClass(hostActivity, EnhancePrivacyActivity.class);
                         enhancePrivacyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                         startActivity(enhancePrivacyIntent);
                    default:
                        return;
                }
            }
        }
    }
}
