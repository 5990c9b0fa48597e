/*
 * Drives the main dashboard screen. It turns stored preferences, quota data and the bound VPN
 * state service into the protection status card, the plan and quota card, the protected-time text,
 * tip cards and menu badges. Lifecycle callbacks tie it together. onCreate registers content
 * observers and takes the service from the arguments binder, and onAttach hooks activity-scoped
 * view models. onStart and onStop add and remove this fragment as a service listener. onResume
 * walks a fixed chain of account, permission and dialog checks before onStatusRefreshed starts
 * activation. Every status change goes through updateStatus and setViewState, which store the last
 * painted state in currentState and use it to pick the transition animation.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.vpn.logic.ErrorCode;
import com.samsung.android.fast.vpn.logic.VpnBinder;
import com.samsung.android.fast.vpn.logic.VpnState;
import com.samsung.android.fast.vpn.logic.VpnStateListener;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import util.ViewModelUtils;
import app.consent.MinorConsentDialog;
import app.consent.PoliciesConsentDialog;
import app.consent.TacConsentDialog;
import app.consent.UserConsentDialog;
import app.device2.CountryLocales;
import app.device2.DateFormatter;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import logging.Logger;
import app.protection.ProtectionMode;
import app.protection.ProtectionType;
import state.WifiStatus;
import app.prefs.PreferenceHelper;
import app.util.Strings;
import app.valrovo.ContextHolder;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import app.valrovo.VpnStatusStore;
import app.stats.WifiSessionsHandler;
import app.viewmodel.AutoProtectViewModel;
import app.viewmodel.MainViewModel;
import valrovo.ProviderUris;
import valrovo.SamsungAccountToken;
import valrovo.VpnQuota;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainFragment extends MainFragment2 implements VpnStateListener {

    /**
     * Last view state painted by setViewState. -1 means nothing has been painted yet, so the next
     * paint sets icons and buttons directly instead of animating. States are 0 no Wi-Fi, 1 ready,
     * 2 connecting, 3 and 4 VPN protected, 5 private DNS protected.
     */
    public int currentState = -1;
    /**
     * Set in onCreate from the arguments binder or from the activity's bound service. It stays
     * null when neither is available, and every reader checks for that.
     */
    public VpnStateService vpnService;
    /**
     * Activity-scoped view model from onAttach. Its refreshRequested and statusFetched flags make
     * up isActivationRunning.
     */
    public MainViewModel quotaTask;
    public AutoProtectViewModel connectionHelper;
    public boolean launchPending;
    public SettingsObserver stateObserver;
    public SettingsObserver noticeObserver;
    /**
     * Makes sure only one account client request is outstanding. requestAccountSignIn sets it and
     * onResume clears it before the permission checks.
     */
    public AtomicBoolean requestPending;
    /**
     * Copied from the "manual_connect_required" argument in onStatusRefreshed, and the argument is
     * removed so it is read only once.
     */
    public boolean manualConnectRequired;
    public VpnStatusStore preferenceStore;
    /**
     * Supplies the context whose content resolver updateBadges queries for unread notices.
     */
    public ContextHolder prefsHelper;
    public SettingsObserver dnsObserver;
    public AlertDialog eraseDataUnavailableDialog, serviceUnavailableDialog, notSupportedDialog, cantUseServiceDialog, latestVersionErrorDialog;

    /**
     * Static so it can be called with any instance. Each tip card is either passed to
     * tipCardHelper.a followed by h, or passed to g, depending on stored flags. The subscriptions
     * card takes the first path only when the order-check state is 1 and the plan index is not 4.
     * The free-trial card takes it only when its flag is set and the plan index is 1.
     */
    public static void updateVisibility(MainFragment mainFragment) {
        if (mainFragment.prefs.getInt("other_devices_order_check_state") == 1 && mainFragment.prefs.getPurchasedPlanIndex() != 4) {
            mainFragment.tipCardHelper.a(mainFragment.subscriptionsTipCard);
            mainFragment.tipCardHelper.h();
        } else {
            mainFragment.tipCardHelper.g(mainFragment.subscriptionsTipCard);
        }
        if (mainFragment.prefs.isShowRecommendFreeTrialTipCard() && mainFragment.prefs.getPurchasedPlanIndex() == 1) {
            mainFragment.tipCardHelper.a(mainFragment.freeTrialTipCard);
            mainFragment.tipCardHelper.h();
        } else {
            mainFragment.tipCardHelper.g(mainFragment.freeTrialTipCard);
        }
        // With enhanced privacy already on, the recommendation flag is reset to 0 and the card
        // goes to g. When it is off this card is left untouched.
        if (mainFragment.prefs.isEnhanceYourPrivacy()) {
            mainFragment.prefs.setShowRecommendEnhancePrivacyTipCard(0);
            mainFragment.tipCardHelper.g(mainFragment.enhancePrivacyTipCard);
        }
    }

    /**
     * Maps the stored protection level through ProtectionType and switches on its ordinal: 0
     * adaptive, 1 public Wi-Fi only, 2 DNS only. Any other ordinal leaves the previous text in
     * place.
     */
    public final void updateProtectionText() {
        int ordinal = ProtectionType.fromValue(this.prefs.getProtectionLevel()).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.protectionLevelText.setText(this.hostActivity.getString(com.samsung.android.fast.R.string.dns_protection_only));
                }
            } else {
                this.protectionLevelText.setText(this.hostActivity.getString(com.samsung.android.fast.R.string.public_wifi_protection_only));
            }
        } else {
            this.protectionLevelText.setText(this.hostActivity.getString(com.samsung.android.fast.R.string.adaptive_protection));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The branches run in priority order and each ends in setConnectionEnabled. An unlocked
        // bootloader also disables the whole menu group. An open suspension dialog, a false
        // "run_activation" argument or no internet capability disable the connection. Otherwise it
        // is enabled only while activation is running, no location dialog is open and no
        // connection is in progress.
        if (SystemUtils.isBootloaderUnlocked()) {
            menu.setGroupEnabled(com.samsung.android.fast.R.id.menu_group, false);
            this.setConnectionEnabled(false);
        } else if (this.userDataSuspensionDialog != null && this.userDataSuspensionDialog.isShowing()) {
            this.setConnectionEnabled(false);
        } else if (Objects.requireNonNull(getArguments()).getBoolean("run_activation", true) && NetworkUtils.hasInternetCapability(this.hostActivity)) {
            if ((this.locationPermissionDialog != null && this.locationPermissionDialog.isShowing()) || this.isConnecting() || !this.isActivationRunning()) {
                this.setConnectionEnabled(false);
            } else {
                this.setConnectionEnabled(true);
            }
        } else {
            this.setConnectionEnabled(false);
        }
        MenuItem menuItem = this.infoMenuItem;
        // The info item is visible when either the VPN is up or private DNS is managed by the app,
        // the same two cases in which updateStatus shows it.
        boolean vpnConnected = this.isVpnConnected() || ValroVoUtils.isPrivateDnsManagedBySwifi(this.hostActivity);
        menuItem.setVisible(vpnConnected);
        this.updateBadges();
        // The flag is removed after being read, so any later menu creation reads the default of
        // true.
        Objects.requireNonNull(getArguments()).remove("run_activation");
    }

    /**
     * Recomputes the whole status card from the current SSID, the stored WifiStatus and the
     * service state. setViewState ignores unchanged states, so calling it repeatedly is cheap.
     */
    public final void updateStatus() {
        String ssid = NetworkUtils.getWifiSsid(hostActivity);
        WifiStatus wifiStatus = prefs.getWifiStatus();
        // Toggles are disabled while a secure or DNS connection or a secure disconnection is in
        // progress, so no second request can start mid-transition.
        if (wifiStatus == WifiStatus.CONNECTING_SECURE || wifiStatus == WifiStatus.DISCONNECTING_SECURE || wifiStatus == WifiStatus.CONNECTING_DNS_SECURE) {
            UiHelper.setGroupEnabledWithAlpha(toggleBtnLayout, false);
            UiHelper.setGroupEnabledWithAlpha(enhancePrivacyLayout, false);
        } else {
            UiHelper.setGroupEnabledWithAlpha(toggleBtnLayout, true);
            UiHelper.setGroupEnabledWithAlpha(enhancePrivacyLayout, true);
        }
        if (TextUtils.isEmpty(ssid)) {
            // INVISIBLE rather than GONE keeps the SSID line's space, so the card does not reflow
            // when Wi-Fi drops.
            apNameTextView.setVisibility(View.INVISIBLE);
        } else {
            apNameTextView.setText(ssid);
            apNameTextView.setVisibility(View.VISIBLE);
        }
        // View state priority: VPN connected gives 4 when the latest trigger method is 3 and 3
        // otherwise. Next comes app-managed private DNS (5), then connecting (2). Any status other
        // than DISCONNECTED gives 1, and DISCONNECTED gives 0.
        if (isVpnConnected()) {
            if (new ValroVoSettings(hostActivity).getVpnLatestTriggerMethod() == 3) {
                setViewState(4);
            } else {
                setViewState(3);
            }
            if (infoMenuItem != null) {
                infoMenuItem.setVisible(true);
            }
        } else if (ValroVoUtils.isPrivateDnsManagedBySwifi(hostActivity)) {
            setViewState(5);
            if (infoMenuItem != null) {
                infoMenuItem.setVisible(true);
            }
        } else {
            // CONNECTING_DNS_SECURE counts as connecting here even though isConnecting only checks
            // CONNECTING_SECURE and the service state.
            if (isConnecting() || wifiStatus == WifiStatus.CONNECTING_DNS_SECURE) {
                setViewState(2);
            } else if (wifiStatus != WifiStatus.DISCONNECTED) {
                setViewState(1);
            } else {
                setViewState(0);
            }
            if (infoMenuItem != null) {
                infoMenuItem.setVisible(false);
            }
        }
        if (floatingToolbarLayout.k.getAlpha() == 1.0f) {
            floatingToolbarLayout.j(true, false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflator, ViewGroup layoutContainer, Bundle bundle) {
        // The superclass builds mainView and the view fields; setupViews then fills them, so it
        // must run after the super call.
        super.onCreateView(inflator, layoutContainer, bundle);
        setupViews();
        return mainView;
    }

    /**
     * Builds "<duration> <be_protected text>". The duration part is enlarged by the ratio of two
     * dimensions, recoloured and made bold at weight 600. A TagSpan with the margin dimension
     * covers the single separating space. For example, a formatted duration of "3h 20m" has length
     * 6, so the styles cover indices 0 to 6 and the TagSpan covers index 6, the space.
     */
    public final void updateProtectedTime() {
        long remainingTime = prefs.getLong("protection_total_time");
        String formattedSpentTime = DateFormatter.formatDuration(hostActivity, remainingTime);
        int protectedSpentTimeLength = formattedSpentTime.length();
        int timePadding = hostActivity.getResources().getDimensionPixelSize(com.samsung.android.fast.R.dimen.main_total_protected_time_text_margin_end);
        int originProtectionTimeTextSize = hostActivity.getResources().getDimensionPixelSize(com.samsung.android.fast.R.dimen.main_protected_time_text_size);
        int totalProtectionTimeTextSize = hostActivity.getResources().getDimensionPixelSize(com.samsung.android.fast.R.dimen.main_total_protected_time_text_size);
        TagSpan tagSpan = new TagSpan(timePadding, 1);
        String beProtected = Strings.builder(formattedSpentTime, " ")
                .append(hostActivity.getResources().getString(com.samsung.android.fast.R.string.be_protected)).toString();
        SpannableString spannableSpentTime = new SpannableString(beProtected);
        spannableSpentTime.setSpan(new RelativeSizeSpan(((float) totalProtectionTimeTextSize) / ((float) originProtectionTimeTextSize)), 0, protectedSpentTimeLength, 0);
        spannableSpentTime.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(com.samsung.android.fast.R.color.main_protection_total_time_text_color, null)), 0, protectedSpentTimeLength, 0);
        spannableSpentTime.setSpan(tagSpan, protectedSpentTimeLength, protectedSpentTimeLength + 1, 0);
        spannableSpentTime.setSpan(new TypefaceSpan(Typeface.create(Typeface.create("sec", Typeface.BOLD), 600, false)), 0, formattedSpentTime.length(), 0);
        totalProtectionTimeText.setText(spannableSpentTime);
    }

    @Override
    public final void onDestroy() {
        Logger.info("MainFragment.onDestroy");
        // Observers are unregistered first so no change callback reaches a fragment that is being
        // torn down.
        unregisterObservers();
        // Settings analytics are sent only after terms agreement and only once the stored
        // next-send time has passed. An unset time reads as earlier than now only if getLong
        // returns a small default for it.
        if (prefs.isTermsAndConditionsAgreed() && System.currentTimeMillis() > prefs.getLong("sa_settings_send_time")) {
            ProtectionMode protectionMode = prefs.getValroVoMode();
            AnalyticsTracker.trackQuickSetting("1111", Integer.toString(protectionMode.code));
            AnalyticsTracker.trackQuickSetting("1112", Integer.toString(prefs.getPurchasedPlanIndex()));
            AnalyticsTracker.trackQuickSetting("1115", !ValroVoUtils2.isIconOnAppsScreen(hostActivity.getApplicationContext()) ? "0" : "1");
            // The protection level is reported only in auto mode, where it applies.
            if (protectionMode == ProtectionMode.MODE_AUTO) {
                AnalyticsTracker.trackQuickSetting("1116", Integer.toString(prefs.getProtectionLevel()));
            }
            AnalyticsTracker.trackQuickSetting("1117", Boolean.toString(prefs.isEnhanceYourPrivacy()));
            // send the settings again after one week
            prefs.putValue("sa_settings_send_time", Long.toString(System.currentTimeMillis() + 604800000L));
        }
        super.onDestroy();
    }

    /**
     * Derives four values (plan, remaining, maximum, trial) and renders plan name, date range,
     * progress text and progress bar from them. Plan 1 is measured in traffic: total 500 and used
     * 120 give remaining 380, maximum 500, and a bar of 76. Plan 2 uses hours left until expiry
     * out of 24. Other plans use hours left until expiry out of hours from activation to expiry.
     * Without a quota, remaining is 0 and maximum 1024.
     */
    public final void updateQuotaView() {
        ValroVoSettings settings = new ValroVoSettings(hostActivity);
        VpnQuota quota = VpnQuota.parse(settings.queryValue("vpn_quota"));
        int planId = settings.getPurchasedPlanIndex();
        // 1 only when a quota was parsed and it is marked as a trial. A missing quota counts as
        // not a trial.
        int isTrialAccount = quota != null ? quota.isTrial ? 1 : 0 : 0;
        int i = 1024;
        int maximumTime;
        if (planId != 1) {
            if (planId != 2) {
                if (quota != null) {
                    long active = System.currentTimeMillis();
                    long expire = quota.expireTimestamp;
                    i = (int) TimeUnit.MILLISECONDS.toHours(expire - active);
                    maximumTime = (int) TimeUnit.MILLISECONDS.toHours(expire - quota.activeTimestamp);
                } else {
                    maximumTime = 1024;
                    i = 0;
                }
            } else if (quota != null) {
                i = (int) TimeUnit.MILLISECONDS.toHours(quota.expireTimestamp - System.currentTimeMillis());
                maximumTime = 24;
            } else {
                maximumTime = 1024;
                i = 0;
            }
        } else if (quota != null) {
            maximumTime = quota.totalTrafficQuota;
            // A non-positive total falls back to maximum 1024 with remaining left at its initial
            // 1024, so the bar shows full.
            if (maximumTime <= 0) {
                maximumTime = 1024;
            } else {
                // Clamped at 0 so overuse never produces a negative remaining amount.
                i = Math.max(maximumTime - quota.usedTrafficQuota, 0);
            }
        } else {
            maximumTime = 1024;
            i = 0;
        }
        // The four values are packed into a list and read back by index, so the rendering below
        // depends only on this order: plan, remaining, maximum, trial.
        ArrayList<Integer> timeChip = new ArrayList<>();
        timeChip.add(planId);
        timeChip.add(i);
        timeChip.add(maximumTime);
        timeChip.add(isTrialAccount);
        int planType = timeChip.get(0);
        Integer remaining = timeChip.get(1);
        int remainingValue = remaining;
        Integer maximum = timeChip.get(2);
        int maximumValue = maximum;
        int trial = timeChip.get(3);
        // Percentage for the progress bar, truncated to int when applied. For example, 100 hours
        // left of a 720-hour period gives 13.88, shown as 13.
        float priceTag = (float) remainingValue / maximumValue * 100.0f;
        String[] plans = hostActivity.getResources().getStringArray(com.samsung.android.fast.R.array.purchase_premium_plans_name);
        // Plan 1 always shows the free plan name. Otherwise a trial shows the one-month-free
        // string, or else the plan name array entry at planType - 1. Only those two non-free names
        // get hyphens replaced by spaces.
        String currentPlanTitle = planType == 1
                ? hostActivity.getResources().getString(com.samsung.android.fast.R.string.plan_basic_free)
                : (trial == 1 ? hostActivity.getString(com.samsung.android.fast.R.string.a_month_free)
                : plans[planType - 1]).replace("-", " ");
        planNameText.setText(currentPlanTitle);
        // The quota is parsed again for each date. A missing quota leaves that date as an empty
        // string in the plan_date format.
        VpnQuota effectiveQuota = VpnQuota.parse(new ValroVoSettings(hostActivity).queryValue("vpn_quota"));
        String emptyDate = "";
        String effectiveString;
        if (effectiveQuota != null) {
            effectiveString = DateFormatter.format("MMMM dd", effectiveQuota.activeTimestamp);
        } else {
            effectiveString = "";
        }
        VpnQuota expirationQuota = VpnQuota.parse(new ValroVoSettings(hostActivity).queryValue("vpn_quota"));
        String expirationString = expirationQuota != null ? DateFormatter.format("MMMM dd", expirationQuota.expireTimestamp) : emptyDate;
        planDateText.setText(String.format(hostActivity.getString(com.samsung.android.fast.R.string.plan_date), effectiveString, expirationString));
        String progressText;
        // Plan 1 uses the MB format and plan 2 the hour format against its maximum. Other plans
        // use hours against 24 while 24 or fewer hours remain, and whole days otherwise: 100 of
        // 720 hours shows as 4 of 30 days.
        if (planType != 1) {
            if (planType != 2) {
                if (remainingValue <= 24) {
                    progressText = String.format(hostActivity.getString(com.samsung.android.fast.R.string.hr_progress), remaining, 24);
                } else {
                    progressText = String.format(hostActivity.getString(com.samsung.android.fast.R.string.day_progress), remainingValue / 24, maximumValue / 24);
                }
            } else {
                progressText = String.format(hostActivity.getString(com.samsung.android.fast.R.string.hr_progress), remaining, maximum);
            }
        } else {
            progressText = String.format(hostActivity.getString(com.samsung.android.fast.R.string.mb_progress), remaining, maximum);
        }
        int first = progressText.indexOf("/");
        if (first != -1) {
            // a space before the slash carries the padding span set below
            progressText = progressText.substring(0, first) + " " + progressText.substring(first);
        }
        String currentPlan = Integer.toString(remainingValue);
        int currentPlanTextLength = currentPlan.length();
        // The first occurrence of the remaining value as decimal text is the part enlarged and
        // bolded. When it is not found, as with day formatting where the days differ from the hour
        // count, styling starts at index 0.
        int firstPlan = progressText.indexOf(currentPlan);
        if (firstPlan == -1) {
            firstPlan = 0;
        }
        int totalPlan = currentPlanTextLength + firstPlan;
        int totalPlanTextLength = progressText.length();
        int styleCurrentPlan = hostActivity.getResources().getDimensionPixelSize(com.samsung.android.fast.R.dimen.main_current_plan_text_padding_end);
        int styleTotalPlanTextSize = hostActivity.getResources().getDimensionPixelSize(com.samsung.android.fast.R.dimen.main_total_plan_text_size);
        int styleCurrentPlanTextSize = hostActivity.getResources().getDimensionPixelSize(com.samsung.android.fast.R.dimen.main_current_plan_text_size);
        int normal = hostActivity.getResources().getInteger(com.samsung.android.fast.R.integer.winset_font_semi_bold);
        // With system bold text enabled the bold weight replaces the semi-bold one, so the
        // highlighted number stays heavier than the surrounding text.
        if (UiHelper.isBoldTextEnabled(hostActivity)) {
            normal = hostActivity.getResources().getInteger(com.samsung.android.fast.R.integer.winset_font_bold);
        }
        TagSpan spaceSpan = new TagSpan(styleCurrentPlan, 0);
        SpannableString spannableCurrentTimePlan = new SpannableString(progressText);
        spannableCurrentTimePlan.setSpan(new RelativeSizeSpan(((float) styleCurrentPlanTextSize) / ((float) styleTotalPlanTextSize)), firstPlan, totalPlan, 0);
        spannableCurrentTimePlan.setSpan(new TypefaceSpan(Typeface.create(Typeface.create("sec", Typeface.BOLD), normal, false)), firstPlan, totalPlan, 0);
        // The colour runs from the highlighted number to the end of the text, covering the slash
        // and maximum as well.
        spannableCurrentTimePlan.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(com.samsung.android.fast.R.color.main_current_plan_text_color, null)), firstPlan, totalPlanTextLength, 0);
        // The TagSpan covers the space inserted before the slash, whose index is the slash's
        // original position.
        if (first != -1) {
            int planTextDividerStart = first;
            int planTextDividerEnd = first + 1;
            spannableCurrentTimePlan.setSpan(spaceSpan, planTextDividerStart, planTextDividerEnd, 0);
        }
        currentPlanText.setText(spannableCurrentTimePlan);
        planProgressBar.setProgress(1);
        planProgressBar.setProgress((int) priceTag);
    }

    @Override
    public final void onDestroyView() {
        Logger.info("MainFragment.onDestroyView");
        // The dialog is dismissed before the view goes away, because lastShownDialog is bound to
        // this screen's UI.
        if (lastShownDialog != null && lastShownDialog.isShowing()) {
            lastShownDialog.dismiss();
        }
        if (connectionHelper != null) {
            connectionHelper.unregisterObserver();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing without a bound service. updateStatus repaints from preferences and service
     * state first. If the service state has ordinal 1 and no error, the connecting state 2 is then
     * forced over whatever updateStatus chose.
     */
    public final void refreshVpnState() {
        if (vpnService == null) {
            Logger.error("MainFragment:updateView: service is null");
            return;
        }
        VpnState state = vpnService.state;
        ErrorCode error = vpnService.error;
        updateStatus();
        if (state.ordinal() != 1 || error != ErrorCode.NO_ERROR) {
            return;
        }
        setViewState(2);
    }

    /**
     * updateWifiCard and playAnimation both run before currentState is updated, so they see the
     * previous state and can choose a transition. States -1 and 2 skip the animation: -1 is a
     * reset and 2 is drawn by updateWifiCard with a spinner.
     */
    public final void setViewState(int newState) {
        if (currentState == newState) {
            return;
        }
        updateWifiCard(newState);
        if (newState != -1 && newState != 2) {
            playAnimation(newState);
        }
        currentState = newState;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.info("MainFragment.onResume() - 1");
        // Without an account or terms agreement the task is finished and MainActivity is started
        // again. Otherwise the checks below run in order and the first one that applies returns.
        if (SamsungAccountHelper.hasAccount(hostActivity.getApplicationContext()) && prefs.isTermsAndConditionsAgreed()) {
            // On an unlocked bootloader the VPN is reset and shut down, cards and menus are
            // hidden, and a not-supported dialog is shown once. Observers are dropped so no later
            // change repaints the screen.
            if (SystemUtils.isBootloaderUnlocked()) {
                Logger.info("onResume: root detected");
                AnalyticsTracker.trackEvent(35, 166);
                Logger.info("Custom detected");
                vpnController.reset();
                ValroVoUtils.shutdownVpn(hostActivity);
                updateCardVisibility(false);
                setMenuItemsVisible(false);
                if (vpnPermissionDialog == null || !vpnPermissionDialog.isShowing()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                    String title = hostActivity.getResources().getString(com.samsung.android.fast.R.string.secure_wifi_not_supported);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(hostActivity.getResources().getString(com.samsung.android.fast.R.string.operating_system_has_been_modified));
                    dialogBuilder.setOnCancelListener(new CancelListener(0, this));
                    dialogBuilder.setPositiveButton(hostActivity.getResources().getString(com.samsung.android.fast.R.string.ok), new VpnDialogClickListener(this, 2));
                    lastShownDialog = vpnPermissionDialog = dialogBuilder.show();
                }
                unregisterObservers();
                return;
            }
            // When the account-deletion flag is set, or a connection error dialog is already
            // showing, control falls through to the end of this branch. There the flag is cleared
            // and showConnectionDialog is called. The suspension flag and dialog work the same way
            // with showUserDataSuspensionDialog.
            if (!Objects.requireNonNull(getArguments()).getBoolean("samsung_account_deletion", false)) {
                if (connectionErrorDialog == null || !connectionErrorDialog.isShowing()) {
                    if (!getArguments().getBoolean("userdata_suspension", false)) {
                        if (userDataSuspensionDialog == null || !userDataSuspensionDialog.isShowing()) {
                            // The one-shot free-trial flag is removed before the dialog is shown,
                            // so a later resume does not show it again.
                            if (getArguments().getBoolean("free_trial_expire", false)) {
                                getArguments().remove("free_trial_expire");
                                showFreeTrialExpireDialog();
                                return;
                            }
                            String re_signin_required = prefs.queryValue("sa_resignin_status");
                            // A stored "true" re-sign-in status hides the cards and sends the
                            // account request with code -9. Other values, including empty,
                            // continue.
                            if (!TextUtils.isEmpty(re_signin_required) && Boolean.parseBoolean(re_signin_required)) {
                                updateCardVisibility(false);
                                requestAccountSignIn(-9);
                                return;
                            } else if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
                                return;
                            } else {
                                // Cleared here so that requestAccountSignIn can issue a new
                                // request after this resume.
                                requestPending.set(false);
                                // Without foreground location permission the mode is forced to
                                // manual and the permission request (code 100) is shown at most
                                // once. Missing background permission only forces manual mode.
                                if (!ValroVoUtils.hasFineLocationPermission(hostActivity)) {
                                    prefs.setValroVoMode(ProtectionMode.MODE_MANUAL);
                                    if (wifiDialog == null || !wifiDialog.isShowing()) {
                                        lastShownDialog = wifiDialog = ValroVoUtils.requestLocationPermissions(hostActivity, ValroVoUtils.foregroundLocationPermissions, 100);
                                    }
                                    return;
                                } else if (!ValroVoUtils.hasBackgroundLocationPermission(hostActivity)) {
                                    prefs.setValroVoMode(ProtectionMode.MODE_MANUAL);
                                }
                                // Notification permission is requested (code 103) only when it is
                                // missing and no rationale is due.
                                if (!ValroVoUtils.hasAllPermissions(hostActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}) && !hostActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                                    hostActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 103);
                                }
                                onStatusRefreshed();
                                return;
                            }
                        }
                    }
                    getArguments().remove("userdata_suspension");
                    showUserDataSuspensionDialog();
                    return;
                }
            }
            getArguments().remove("samsung_account_deletion");
            showConnectionDialog();
            return;
        }
        Logger.warn("onResume: no SA account or no ToS agreement");
        hostActivity.finishAndRemoveTask();
        hostActivity.startActivity(new Intent(hostActivity, MainActivity.class));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (prefs.isTermsAndConditionsAgreed()) {
            AnalyticsTracker.trackScreenView(2);
        }
        if (vpnService != null) {
            vpnService.addListener(this);
            // Repaints right away, because the service state may have changed while the fragment
            // was stopped.
            refreshVpnState();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (vpnService != null) {
            vpnService.listeners.remove(this);
        }
    }

    @Override
    public final void onToggleClicked() {
        // Taps are ignored while the status animation is playing. Otherwise the tap disconnects
        // the VPN, turns off app-managed private DNS, or starts the connect path through
        // showPaymentOrErrorDialog, in that order.
        if (!iconAnimation.isAnimating()) {
            if (isVpnConnected()) {
                AnalyticsTracker.trackEvent(2, 14);
                ValroVoUtils.shutdownVpn(hostActivity);
                refreshVpnState();
            } else if (ValroVoUtils.isPrivateDnsManagedBySwifi(hostActivity)) {
                ValroVoUtils.disablePrivateDns(hostActivity, false);
            } else {
                AnalyticsTracker.trackEvent(2, 13);
                showPaymentOrErrorDialog();
            }
        }
    }

    @Override
    public final void onStatusRefreshed() {
        // "is_first_launch" must be the stored text "true". On the first launch after terms
        // agreement, the service id, VPN profile and API key are reset to "{}" and the token is
        // cleared. Shortcuts are updated and the sessions table is ensured, and the flag is then
        // stored as false so this runs once.
        String isFirstLaunch = prefs.queryValue("is_first_launch");
        boolean isFirstLaunchBool = !TextUtils.isEmpty(isFirstLaunch) && Boolean.parseBoolean(isFirstLaunch);
        if (isFirstLaunchBool && prefs.isTermsAndConditionsAgreed()) {
            AnalyticsTracker.trackEvent(35, 156);
            Logger.info("MainFragment: FirstLaunch");
            Context context = hostActivity.getApplicationContext();
            ValroVoSettings valroVoSettings = new ValroVoSettings(context);
            valroVoSettings.setServiceId("{}");
            valroVoSettings.setVpnProfile("{}");
            valroVoSettings.setSamsungPlaceClientApiKey("{}");
            valroVoSettings.setSaAccessToken("");
            PreferenceHelper.putBoolean(prefs, false, "is_first_launch");
            app.valrovo.util.ValroVoUtils.updateShortcuts(hostActivity, prefs.getWifiStatus());
            new WifiSessionsHandler(hostActivity).ensureSessionsTable();
        }
        updateStatus();
        autoProtectWifiSwitch.setChecked(prefs.getValroVoMode() == ProtectionMode.MODE_AUTO);
        updateAutoConnectSwitch();
        if (getArguments() != null) {
            // A shortcut that asks for a disconnect stops the VPN if it is up or connecting, or
            // else turns off app-managed private DNS. The flag is removed so the request is
            // handled only once.
            if (getArguments().getBoolean("manual_disconnect_required", false)) {
                getArguments().remove("manual_disconnect_required");
                Logger.logInfo("MainFragment: disconnect required by shortcut");
                if (isVpnConnected() || isConnecting()) {
                    ValroVoUtils.shutdownVpn(hostActivity);
                } else if (ValroVoUtils.isPrivateDnsManagedBySwifi(hostActivity)) {
                    ValroVoUtils.disablePrivateDns(hostActivity, false);
                }
            }
            manualConnectRequired = getArguments().getBoolean("manual_connect_required", false);
            getArguments().remove("manual_connect_required");
        }
        // Activation is started only when it is not already running, no dialog is open and the
        // view model exists. With internet, "run_activation" chooses between a full activation run
        // (true) and a quota update (false).
        if (!isActivationRunning()) {
            if (lastShownDialog == null || !lastShownDialog.isShowing()) {
                if (quotaTask != null) {
                    quotaTask.fetchStatus();
                    if (NetworkUtils.hasInternetCapability(hostActivity)) {
                        if (getArguments().getBoolean("run_activation", true)) {
                            Logger.info("MainFragment: start activation task");
                            quotaTask.refreshActivation(true);
                        } else {
                            Logger.info("MainFragment: start quota update task");
                            quotaTask.refreshActivation(false);
                        }
                    }
                }
            }
        }
        // The connection controls follow the activation flags, so this call reflects a run just
        // started above.
        setConnectionEnabled(isActivationRunning());
    }

    @Override
    public final void onPremiumStateChanged(boolean isOn) {
        ProtectionMode mode;
        if (isOn) {
            mode = ProtectionMode.MODE_AUTO;
        } else {
            mode = ProtectionMode.MODE_MANUAL;
        }
        prefs.setValroVoMode(mode);
        autoProtectEnabled = isOn;
        if (isOn && prefs.isShowRecommendAutoProtectTipCard()) {
            prefs.setShowRecommendAutoProtectTipCard(false);
            tipCardHelper.g(autoProtectTipCard);
        }
        connectionHelper.changeLevel();
    }

    /**
     * Region is the token's country code, or the default country when it is null or empty,
     * upper-cased and checked against the GDPR set. At most one dialog is shown, in this priority:
     * both policies, privacy notice only (GDPR or non-GDPR text), terms only, then minor consent.
     * lastShownDialog changes only when a dialog was created.
     */
    public final void showConsentDialog() {
        v5.c listener = new v5.c(9, this);
        ValroVoSettings prefs = this.prefs;
        Map countryLocales = CountryLocales.LOCALES;
        String countryCode = SamsungAccountToken.getInstance(prefs).getCountryCode();
        String regionCode = (countryCode == null || countryCode.isEmpty() ? CountryLocales.getDefaultCountry() : countryCode).toUpperCase();
        boolean isCountryGdprRegion = CountryLocales.GDPR_COUNTRIES.contains(regionCode);
        AlertDialog dialog = null;
        if (this.prefs.getBoolean("pn_user_consent_required") && this.prefs.getBoolean("tnc_user_consent_required")) {
            PoliciesConsentDialog pn_tnc_consent = new PoliciesConsentDialog(hostActivity);
            pn_tnc_consent.listener = listener;
            pn_tnc_consent.gdpr = isCountryGdprRegion;
            pn_tnc_consent.create();
            dialog = pn_tnc_consent.show();
        } else if (this.prefs.getBoolean("pn_user_consent_required")) {
            UserConsentDialog pn_consent = new UserConsentDialog(hostActivity);
            pn_consent.listener = listener;
            pn_consent.titleRes = isCountryGdprRegion ? com.samsung.android.fast.R.string.pn_user_consent_required_dialog_body_gdpr : com.samsung.android.fast.R.string.pn_user_consent_required_dialog_body_non_gdpr;
            pn_consent.create();
            dialog = pn_consent.show();
        } else if (this.prefs.getBoolean("tnc_user_consent_required")) {
            TacConsentDialog tos_consent = new TacConsentDialog(hostActivity);
            tos_consent.listener = listener;
            tos_consent.create();
            dialog = tos_consent.show();
        } else if (this.prefs.getBoolean("tnc_minor_consent_required")) {
            MinorConsentDialog minorConsent = new MinorConsentDialog(hostActivity, 1);
            minorConsent.create();
            dialog = minorConsent.show();
        }
        if (dialog != null) {
            lastShownDialog = dialog;
        }
    }

    public final void showPaymentOrErrorDialog() {
        // Without internet nothing happens.
        if (!NetworkUtils.isInternetAvailable(hostActivity, true)) {
            return;
        }
        // Quota status 3 on plan 1 offers a paid plan in a dialog that ignores outside touches. On
        // any other plan, the plan index is reset to 1 and the quota card redrawn.
        if (ValroVoUtils2.getQuotaStatus(hostActivity) == 3) {
            if (prefs.getPurchasedPlanIndex() == 1) {
                if (vpnStartDialog == null || !vpnStartDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    String title = hostActivity.getString(com.samsung.android.fast.R.string.purchase_payment_plan_suggest_dialog_title);
                    builder.setTitle(title);
                    builder.setMessage(hostActivity.getString(com.samsung.android.fast.R.string.purchase_payment_plan_suggest_dialog_message));
                    builder.setPositiveButton(hostActivity.getResources().getString(com.samsung.android.fast.R.string.ok), new VpnDialogClickListener(this, 1));
                    builder.setNegativeButton(hostActivity.getResources().getString(com.samsung.android.fast.R.string.cancel), new DialogDismissListener(7));
                    (vpnStartDialog = builder.create()).setCanceledOnTouchOutside(false);
                    vpnStartDialog.show();
                    lastShownDialog = vpnStartDialog;
                }
            } else {
                prefs.setPurchasedPlanIndex(1);
                updateQuotaView();
            }
        } else {
            // connectVpn is called with 2. A return of -39 shows a dialog naming the always-on VPN
            // setting with a settings button, and -42 shows one naming battery optimization. Other
            // returns show nothing here.
            int connectVpnRet = ValroVoUtils.connectVpn(hostActivity, 2);
            if (connectVpnRet == -39) {
                if (updateDialog == null || !updateDialog.isShowing()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                    String title = hostActivity.getResources().getString(com.samsung.android.fast.R.string.title_main);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(String.format(hostActivity.getResources().getString(com.samsung.android.fast.R.string.vpn_not_supported_during), hostActivity.getResources().getString(com.samsung.android.fast.R.string.always_on_vpn)));
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setNegativeButton(hostActivity.getString(com.samsung.android.fast.R.string.cancel), new DialogDismissListener(5));
                    dialogBuilder.setPositiveButton(hostActivity.getResources().getString(com.samsung.android.fast.R.string.settings), new VpnDialogClickListener(this, 0));
                    lastShownDialog = updateDialog = dialogBuilder.show();
                }
            } else if (connectVpnRet == -42) {
                if (logoutDialog == null || !logoutDialog.isShowing()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                    String title = hostActivity.getResources().getString(com.samsung.android.fast.R.string.title_main);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(String.format(hostActivity.getResources().getString(com.samsung.android.fast.R.string.vpn_not_supported_during), hostActivity.getResources().getString(com.samsung.android.fast.R.string.battery_optimization)));
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setNegativeButton(hostActivity.getString(com.samsung.android.fast.R.string.ok), new DialogDismissListener(6));
                    lastShownDialog = logoutDialog = dialogBuilder.show();
                }
            }
        }
    }

    public final void setupViews() {
        // Reset first so the first setViewState from updateStatus paints icons and buttons
        // directly instead of animating from a stale state.
        currentState = -1;
        updateProtectionText();
        updateQuotaView();
        updateProtectedTime();
        updateStatus();
        if (hostActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            UiHelper.applyScrollViewPadding(hostActivity, mainView, com.samsung.android.fast.R.id.main_dashboard_scroll_layout, com.samsung.android.fast.R.id.main_scroll_layout);
        }
        showFreeTrialExpireDialog();
        // The listener is added each time the views are set up, after the initial paint.
        iconAnimation.addAnimatorListener(new androidx.core.widget.u_2(6, this));
    }

    public final boolean isActivationRunning() {
        // True while the view model reports a refresh request or a fetched status. Without the
        // view model it is always false.
        return quotaTask != null && (quotaTask.refreshRequested || quotaTask.statusFetched);
    }

    public final boolean isVpnConnected() {
        // The stored status is checked before the service, so a SECURED status counts as connected
        // even when no service is bound.
        if (prefs.getWifiStatus() == WifiStatus.SECURED) {
            return true;
        }
        return vpnService != null && vpnService.state == VpnState.CONNECTED;
    }

    public final boolean isConnecting() {
        if (prefs.getWifiStatus() == WifiStatus.CONNECTING_SECURE) {
            return true;
        }
        return vpnService != null && vpnService.state == VpnState.CONNECTING;
    }

    public final void requestAccountSignIn(int requestCode) {
        // only while the fragment is resumed
        if (!isResumed()) {
            Logger.logWarning("KeyScreen: now is background. ignore request");
        } else if (requestPending.getAndSet(true)) {
            Logger.logWarning("KeyScreen: SA client is already requested. ignore requrest");
        } else {
            if (requestCode == -9) {
                vpnController.showNotification(7);
            }
            // The client action needs a live activity. The pending flag stays set even when this
            // is skipped.
            if (hostActivity != null && !hostActivity.isDestroyed()) {
                SamsungAccountHelper.performClientAction(hostActivity, requestCode);
            }
        }
    }

    @Override
    public final void stateChanged() {
        refreshVpnState();
    }

    public final void setConnectionEnabled(boolean show) {
        // Enabling passes false to updateCardVisibility and shows the menu items. Disabling does
        // the reverse, repaints the status, and forces state 2 while a connection is in progress
        // so the spinner stays up.
        if (show) {
            updateCardVisibility(false);
            setMenuItemsVisible(true);
        } else {
            updateCardVisibility(true);
            setMenuItemsVisible(false);
            updateStatus();
            if (isConnecting()) {
                setViewState(2);
            }
        }
    }

    public final void updateStatusIcon(int state, boolean force) {
        // uiMode masked with 48, the night-mode bits, equals 32 when night mode is on. That
        // selects the dark drawable variants.
        boolean darkTheme = (hostActivity.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
        // For the protected states 3 to 5 the text is always updated, but the icon changes only on
        // a first paint or when forced. State 0 changes the icon only, and every other state,
        // including 1, 2 and -1, shows the ready text and icon.
        boolean change = currentState == -1 || force;
        switch (state) {
            case 3:
                statusTextProtected.setText(com.samsung.android.fast.R.string.header_protected);
                if (change) {
                    statusIcon.setImageResource(darkTheme ? com.samsung.android.fast.R.drawable.main_protected_dark : com.samsung.android.fast.R.drawable.main_protected);
                }
                break;
            case 4:
                statusTextProtected.setText(com.samsung.android.fast.R.string.header_auto_protected);
                if (change) {
                    statusIcon.setImageResource(darkTheme ? com.samsung.android.fast.R.drawable.main_auto_protected_dark : com.samsung.android.fast.R.drawable.main_auto_protected);
                }
                break;
            case 5:
                statusTextProtected.setText(com.samsung.android.fast.R.string.dns_auto_protected);
                if (change) {
                    statusIcon.setImageResource(darkTheme ? com.samsung.android.fast.R.drawable.main_dns_auto_protected_dark : com.samsung.android.fast.R.drawable.main_dns_auto_protected);
                }
                break;
            case 0:
                statusIcon.setImageResource(darkTheme ? com.samsung.android.fast.R.drawable.main_no_connection_dark : com.samsung.android.fast.R.drawable.main_no_connection);
                break;
            default:
                statusTextProtected.setText(com.samsung.android.fast.R.string.ready_to_protect);
                statusIcon.setImageResource(darkTheme ? com.samsung.android.fast.R.drawable.main_ready_dark : com.samsung.android.fast.R.drawable.main_ready);
                break;
        }
    }

    /**
     * State 0 shows the no-Wi-Fi layout and hides the condition layout. On a first paint
     * (currentState -1) the protected toggle is shown only for states 3 to 5, the stopped toggle
     * for the rest, and the status icon is set without animation.
     */
    public final void updateWifiCard(int newState) {
        boolean isVpnOff = newState == 0;
        noWifiConditionLayout.setVisibility(isVpnOff ? View.VISIBLE : View.GONE);
        wifiConditionLayout.setVisibility(isVpnOff ? View.GONE : View.VISIBLE);
        if (currentState == -1) {
            boolean isConnected = newState == 3 || newState == 4 || newState == 5;
            if (!isConnected) {
                stoppedToggleButton.setText(hostActivity.getString(com.samsung.android.fast.R.string.protect));
            }
            protectedToggleButton.setVisibility(isConnected ? View.VISIBLE : View.GONE);
            stoppedToggleButton.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            stoppedToggleButton.setClickable(true);
            connectingProgressBar.setVisibility(View.GONE);
            updateStatusIcon(newState, false);
        }
        // Connecting from a protected card plays the transition to state 1. From a stopped card,
        // the button is disabled and blanked and the spinner is shown.
        if (newState == 2) {
            if (protectedToggleButton.getVisibility() == View.VISIBLE) {
                playAnimation(1);
            } else {
                stoppedToggleButton.setClickable(false);
                stoppedToggleButton.setText("");
                connectingProgressBar.setVisibility(View.VISIBLE);
            }
        }
        // Forces a re-measure, because visibilities in the frame changed.
        mainView.findViewById(com.samsung.android.fast.R.id.wifi_condition_frame_layout).requestLayout();
    }

    /**
     * Picks a Lottie-style JSON by the previous and new state with a light or dark suffix. 3 to 1
     * plays "01-2_protect_off_light.json" in light mode. On a first paint the animation view is
     * just hidden.
     */
    public final void playAnimation(int newState) {
        String jsonName = "";
        if (currentState == -1) {
            iconAnimation.setVisibility(View.INVISIBLE);
            return;
        }
        switch (newState) {
            case 0:
                jsonName = "04-1_no_wi-fi_on_off";
                break;
            case 1:
                if (currentState == 0) {
                    jsonName = "04-2_no_wi-fi_off_on";
                } else if (currentState == 3) {
                    jsonName = "01-2_protect_off";
                } else if (currentState == 4) {
                    jsonName = "02-2_protect_off_badge";
                } else if (currentState == 5) {
                    jsonName = "03-2_dns_off_badge";
                }
                break;
            case 3:
                jsonName = "01-1_protect_on";
                break;
            case 4:
                jsonName = "02-1_protect_on_badge";
                break;
            case 5:
                jsonName = "03-1_dns_on_badge";
                break;
        }
        String json = jsonName.isEmpty() ? null : (hostActivity.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32 ? jsonName + "_dark.json" : jsonName + "_light.json";
        if (json != null) {
            iconAnimation.setAnimation(json);
            iconAnimation.setVisibility(View.VISIBLE);
            iconAnimation.playAnimation();
        } else if (currentState == 2) {
            currentState = -1;
            updateWifiCard(-1);
        }
    }

    /**
     * Each observer field is nulled after unregistering, so calling this again (from both onResume
     * and onDestroy) does nothing.
     */
    public final void unregisterObservers() {
        if (stateObserver != null) {
            hostActivity.getContentResolver().unregisterContentObserver(stateObserver);
            stateObserver = null;
        }
        if (noticeObserver != null) {
            hostActivity.getContentResolver().unregisterContentObserver(noticeObserver);
            noticeObserver = null;
        }
        if (null != dnsObserver) {
            hostActivity.getContentResolver().unregisterContentObserver(dnsObserver);
            dnsObserver = null;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // View models are taken only when the host is MainActivity, so quotaTask and
        // connectionHelper stay null for any other host.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
            if (hostActivity instanceof MainActivity) {
                quotaTask = (MainViewModel) ViewModelUtils.getViewModel((androidx.fragment.app.FragmentActivity) hostActivity, hostActivity.getApplication(), MainViewModel.class);
                // Seeded with 1000 before observing, replacing any value the activity-scoped model
                // still held, so the observer's first delivery is 1000.
                quotaTask.activationLiveData.setValue(1000);
                quotaTask.activationLiveData.observe(this, new ActivationResultObserver(this, 0));
                quotaTask.quotaLiveData.observe(this, new ActivationResultObserver(this, 1));
                quotaTask.planLiveData.observe(this, new androidx.fragment.app.r_2(this, 3, (androidx.appcompat.app.AppCompatActivity) context));
                connectionHelper = (AutoProtectViewModel) ViewModelUtils.getViewModel((androidx.fragment.app.FragmentActivity) hostActivity, hostActivity.getApplication(), AutoProtectViewModel.class);
            }
        }
    }

    public final void updateBadges() {
        if (settingsMenuItem != null) {
            // The settings badge shows when an app update, terms or privacy policy badge flag is
            // set, and is cleared otherwise.
            if (prefs.checkAppUpdateBadge() || prefs.getBoolean("tos_badge_enabled") || prefs.getBoolean("privacy_policy_badge_enabled")) {
                UiHelper.setBadgeText(settingsMenuItem, hostActivity.getString(com.samsung.android.fast.R.string.dot_badge));
            } else {
                UiHelper.setBadgeText(settingsMenuItem, null);
            }
        }
        if (noticeMenuItem != null) {
            boolean hasUnreadNotice;
            // The notice badge shows when "notice_updated" is set, or else when the notices
            // provider has any row with is_read 0. The cursor is closed on each path, including
            // when moveToFirst throws.
            if (prefs.getBoolean("notice_updated")) {
                UiHelper.setBadgeText(noticeMenuItem, hostActivity.getString(com.samsung.android.fast.R.string.dot_badge));
            } else {
                Cursor cursor = prefsHelper.context.getContentResolver().query(ProviderUris.NOTICES, null, "is_read=?", new String[]{Integer.toString(0)}, null);
                if (cursor != null) {
                    try {
                        hasUnreadNotice = cursor.moveToFirst();
                    } catch (Throwable th) {
                        try {
                            cursor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                } else {
                    hasUnreadNotice = false;
                }
                if (hasUnreadNotice) {
                    cursor.close();
                    UiHelper.setBadgeText(noticeMenuItem, hostActivity.getString(com.samsung.android.fast.R.string.dot_badge));
                    return;
                }
                if (cursor != null) {
                    cursor.close();
                }
                UiHelper.setBadgeText(noticeMenuItem, null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Observers are registered here and released in unregisterObservers. The preference
        // observer posts to the main looper, and the other two use handlers bound to the thread
        // running onCreate.
        preferenceStore = new VpnStatusStore(hostActivity);
        prefsHelper = new ContextHolder(hostActivity);
        stateObserver = new SettingsObserver(this, new Handler(Looper.getMainLooper()), 0);
        noticeObserver = new SettingsObserver(this, new Handler(), 1);
        dnsObserver = new SettingsObserver(this, new Handler(), 2);
        ContentResolver cr = hostActivity.getContentResolver();
        cr.registerContentObserver(ProviderUris.PREFERENCE, true, stateObserver);
        hostActivity.getContentResolver().registerContentObserver(ProviderUris.SERVICE, true, noticeObserver);
        hostActivity.getContentResolver().registerContentObserver(Settings.Global.getUriFor("private_dns_by_swifi"), true, dnsObserver);
        requestPending = new AtomicBoolean(false);
        // The service comes from a VpnBinder in the arguments when one was passed. Otherwise the
        // host MainActivity's bound service is handed to its current fragment, if that fragment is
        // a MainFragment, and registered as a listener.
        IBinder binder = Objects.requireNonNull(getArguments()).getBinder("vpn_state_service");
        boolean binded = binder instanceof VpnBinder;
        if (binded) {
            vpnService = ((VpnBinder) binder).service;
            Logger.info("MainFragment.onCreate: VpnStateService is set");
        } else if ((hostActivity instanceof MainActivity) && !hostActivity.isDestroyed()) {
            Logger.info("MainFragment.onCreate: onBindVpnStateServiceRequested");
            MainActivity act = (MainActivity) hostActivity;
            Logger.info("MainActivity:onBindVpnStateServiceRequested: bound=" + (act.vpnService != null));
            if (act.vpnService != null) {
                if (act.currentFragment instanceof MainFragment) {
                    Logger.info("MainActivity:onBindVpnStateServiceRequested: updated to main fragment");
                    MainFragment fragment = (MainFragment) act.currentFragment;
                    VpnStateService service = act.vpnService;
                    Logger.info("MainFragment.VpnStateServiceConnected: VpnStateService is set");
                    fragment.vpnService = service;
                    service.addListener(fragment);
                    try {
                        // The first repaint may run before onCreateView has built the views, so
                        // any exception from it is ignored.
                        fragment.refreshVpnState();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public final void updateAutoConnectSwitch() {
        // Enhanced privacy is switched off and stored as off on plan 1, before the switch is set
        // from the stored value.
        if (prefs.isEnhanceYourPrivacy() && prefs.getPurchasedPlanIndex() == 1) {
            prefs.setEnhanceYourPrivacy(false);
        }
        enhancePrivacySwitch.setChecked(prefs.isEnhanceYourPrivacy());
    }
}
