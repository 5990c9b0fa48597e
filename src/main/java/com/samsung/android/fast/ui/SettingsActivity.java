/*
 * Settings screen that lists entry rows for other screens and a few toggles, all routed through
 * one click handler. setupViews builds the layout from ValroVoSettings preferences: the app-icon
 * switch, the usage-data permission text, the dev-mode row, the update badge and an update card
 * for a newer version. onCreate stores the activity reference and prefs, logs a
 * notification-driven launch, builds the views and registers a content observer on the preference
 * provider, which onDestroy removes. onResume refreshes the parts that can change while another
 * screen is in front, and configuration changes rebuild the views in place.
 */
package com.samsung.android.fast.ui;

import app.activity.UiHelper;

import app.analytics.AnalyticsTracker;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.internal.measurement.a1_2;
import com.samsung.android.fast.R;

import valrovo.ProviderUris;
import valrovo.Version;

import app.device2.CountryLocales;

import logging.Logger;

import app.prefs.PreferenceHelper;

import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;

import app.subscription.BaseScrollActivity;
import app.subscription.CheckChangeListener;

public class SettingsActivity extends BaseScrollActivity implements View.OnClickListener {
    public static final int defaultValue = 0;
    public LinearLayout showAppIconLayout;
    public SwitchCompat showAppIconSwitch;
    public TextView accessUsageDataText;
    public TextView updateBadge;
    public View updateCardLayout;
    public ValroVoSettings prefs;
    /**
     * Self reference set in onCreate; setupViews reads resources through it, so it must be
     * assigned first.
     */
    public SettingsActivity activity;
    /**
     * Registered in onCreate and unregistered in onDestroy; null once removed.
     */
    public a1_2 appIconObserver;
    /**
     * Kept so a second tap does not open another usage-data dialog while one is showing.
     */
    public AlertDialog usageAccessDialog;
    public LinearLayout devModeLayout;
    public View devModeDivider;

    /**
     * Every extra defaults to -1, so an intent without them never matches; only notification id 2
     * with ongoing type 3 and request code 1 logs the event, and a null intent is ignored.
     */
    public static void handleNotificationIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final int extra_notification_id_key = intent.getIntExtra("NOTIFICATION_ID_KEY", -1);
        final int extra_notification_request_code_key = intent.getIntExtra("NOTIFICATION_REQUEST_CODE_KEY", -1);
        final int extra_notification_ongoing_type_key = intent.getIntExtra("NOTIFICATION_ONGOING_TYPE_KEY", -1);
        if (extra_notification_id_key == 2 && extra_notification_ongoing_type_key == 3 && extra_notification_request_code_key == 1) {
            AnalyticsTracker.trackEventWithValue(5, 85, 1L);
        }
    }

    /**
     * Without a configuration change the content view is set first; either way the base layout is
     * freshly inflated into the container, so all views and listeners below are bound again.
     */
    public final void setupViews(boolean isConfigChange) {
        if (!isConfigChange) {
            setContentView(R.layout.settings_activity);
        }
        UiHelper.setActionBarTitle(this, R.string.settings);
        final var viewGroup = (ViewGroup)this.findViewById(R.id.settings_activity_container);
        final var baseView = this.getLayoutInflater().inflate(R.layout.settings_activity_base, viewGroup, false);
        viewGroup.removeAllViews();
        viewGroup.addView(baseView);
        this.showAppIconLayout = (LinearLayout)this.findViewById(R.id.settings_show_app_icon_layout);
        this.showAppIconSwitch = (SwitchCompat)this.findViewById(R.id.settings_show_app_icon_switch);
        // Switch changes go to CheckChangeListener, while taps on the row go to onClick, which
        // toggles the icon.
        this.showAppIconSwitch.setOnCheckedChangeListener(new CheckChangeListener(2, this));
        this.showAppIconLayout.setOnClickListener(this);
        this.refreshAppIconState();

        var usageDataLayout = (LinearLayout)this.findViewById(R.id.allowAcessUsageData_layout);
        usageDataLayout.setOnClickListener(this);
        usageDataLayout.setVisibility(View.VISIBLE);
        // The same local is reused for each row; at the lookup below it refers to the erase-data
        // row, so the title is found inside that row.
        usageDataLayout = (LinearLayout)this.findViewById(R.id.erasePersonalData_layout);
        usageDataLayout.setOnClickListener(this);
        usageDataLayout.setVisibility(View.VISIBLE);

        var textView = (TextView)usageDataLayout.findViewById(R.id.erase_personal_data_title_text);
        String eraseDataText;

        // Korea gets its own title string; other regions use the default one.
        if (CountryLocales.isKorea(this.prefs)) {
            eraseDataText = activity.getResources().getString(R.string.erase_personal_data_and_leave_title);
        } else {
            eraseDataText = activity.getResources().getString(R.string.erase_personal_data_title);
        }
        textView.setText(eraseDataText);
        usageDataLayout = (LinearLayout)this.findViewById(R.id.permissions_layout);
        usageDataLayout.setOnClickListener(this);
        usageDataLayout.setVisibility(View.VISIBLE);
        // Both the dev-mode row and its divider must be found before updateDevModeVisibility,
        // which sets both.
        devModeDivider = this.findViewById(R.id.divider_devMode_layout);
        ((LinearLayout)this.findViewById(R.id.per_app_network_security_layout)).setOnClickListener(this);
        ((LinearLayout)this.findViewById(R.id.settings_enhance_your_privacy_layout)).setOnClickListener(this);
        devModeLayout = this.findViewById(R.id.devMode_layout);
        devModeLayout.setOnClickListener(this);
        updateDevModeVisibility();
        ((LinearLayout)this.findViewById(R.id.about_layout)).setOnClickListener(this);
        // Must be found before updateBadgeVisibility, which dereferences it.
        this.updateBadge = (TextView)this.findViewById(R.id.update_badge);
        this.updateBadgeVisibility();
        this.updateCardLayout = this.findViewById(R.id.update_card_layout);
        this.accessUsageDataText = (TextView)this.findViewById(R.id.acessUsageData);
        textView = this.accessUsageDataText;
        int resId;
        // The label offers to deny access when usage-stats permission is held and to allow it
        // otherwise; onResume repeats this check.
        if (ValroVoUtils.hasUsageStatsPermission(this)) {
            resId = R.string.deny_access_usage_data;
        } else {
            resId = R.string.allow_access_usage_data;
        }
        textView.setText(this.getResources().getString(resId));
        var latestVersion = new Version(this.prefs.queryValue("latest_app_version"));
        var updateCardVersion = new Version(this.prefs.queryValue("update_card_version"));
        // The card appears only when the update-badge check passes and latest_app_version compares
        // as 1 against update_card_version, the version stored by the not-now button; otherwise it
        // is removed from the layout.
        if (this.prefs.checkAppUpdateBadge() && latestVersion.compareVersion(updateCardVersion) == 1) {
            this.updateCardLayout.setVisibility(View.VISIBLE);
            this.findViewById(R.id.update_card_not_now_button).setOnClickListener(this);
            this.findViewById(R.id.update_card_action_button).setOnClickListener(this);
            ((TextView)this.findViewById(R.id.update_card_description)).setText(this.getString(R.string.update_card_description, this.getString(R.string.app_name)));
        } else {
            this.updateCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the opposite of the current icon state; when setIconOnAppsScreen returns true,
     * set_app_icon_completed is set to false, and the refresh at the end then disables the row.
     * Analytics gets 1 when the icon was hidden before the toggle and 0 when it was shown.
     */
    public final void toggleAppIcon() {
        final var isIconOnAppsScreen = ValroVoUtils2.isIconOnAppsScreen(this);
        if (ValroVoUtils2.setIconOnAppsScreen(this, !isIconOnAppsScreen)) {
            PreferenceHelper.putBoolean(this.prefs, false, "set_app_icon_completed");
        }
        if (!isIconOnAppsScreen) {
            AnalyticsTracker.trackEventWithValue(9, 109, 1);
        } else {
            AnalyticsTracker.trackEventWithValue(9, 109, 0);
        }
        this.refreshAppIconState();
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE: the badge is hidden only when the update-badge
     * check, tos_badge_enabled and privacy_policy_badge_enabled are all false; any one of them
     * shows it.
     */
    public final void updateBadgeVisibility() {
        this.updateBadge.setVisibility(!this.prefs.checkAppUpdateBadge()
                && !this.prefs.getBoolean("tos_badge_enabled").booleanValue()
                && !this.prefs.getBoolean("privacy_policy_badge_enabled").booleanValue() ? 8 : 0);
    }

    /**
     * Row and divider are always shown or hidden together.
     */
    public final void updateDevModeVisibility() {
        final boolean devOptionsEnabled = this.prefs.isDevOptionsEnabled();
        if (devOptionsEnabled) {
            this.devModeLayout.setVisibility(View.VISIBLE);
            this.devModeDivider.setVisibility(View.VISIBLE);
            return;
        }
        this.devModeLayout.setVisibility(View.GONE);
        this.devModeDivider.setVisibility(View.GONE);
    }

    /**
     * The switch mirrors the current icon state; the row is enabled when set_app_icon_completed is
     * empty or parses as true, so a stored "false", or any other text, disables it.
     */
    public final void refreshAppIconState() {
        final boolean iconOnAppsScreen = ValroVoUtils2.isIconOnAppsScreen(this);
        this.showAppIconSwitch.setChecked(iconOnAppsScreen);
        final var queryValue = this.prefs.queryValue("set_app_icon_completed");
        UiHelper.setGroupEnabled(this.showAppIconLayout, TextUtils.isEmpty(queryValue) || Boolean.parseBoolean(queryValue));
    }

    @Override
    public final void onBackPressed() {
        // -1 is Activity.RESULT_OK, so the caller sees an OK result when the user backs out.
        this.setResult(-1);
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.about_layout:{
                AnalyticsTracker.trackEvent(9, 105);
                final var intent = new Intent("android.intent.action.VIEW");
                intent.setClass(this, AboutActivity.class);
                // The navigation rows use SINGLE_TOP with REORDER_TO_FRONT, so an existing
                // instance of the target screen is brought forward instead of a new one being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The about screen is also told whether the multi-pane layout is in use.
                intent.putExtra("is_showing_multi_pane_layout", UiHelper.isMultiPaneLayout(this));
                this.startActivity(intent);
                break;
            }

            case R.id.permissions_layout: {
                final var intent = new Intent("android.intent.action.VIEW");
                intent.setClass(this, PermissionsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intent);
                break;
            }

            case R.id.allowAcessUsageData_layout: {
                // Permission is read on each tap so the dialog reflects the current state; while
                // the earlier dialog is still showing the tap does nothing.
                final var hasUsageStatsPermission = ValroVoUtils.hasUsageStatsPermission(this);
                if (this.usageAccessDialog != null && this.usageAccessDialog.isShowing()) {
                    break;
                }
                this.usageAccessDialog = UiHelper.showAccessUsageDataDialog(this, hasUsageStatsPermission);
                break;
            }

            case R.id.erasePersonalData_layout: {
                final var intent2 = new Intent("android.intent.action.VIEW");
                intent2.setClass(this, ErasePersonalDataActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intent2);
                break;
            }

            case R.id.per_app_network_security_layout: {
                AnalyticsTracker.trackEvent(9, 17);
                final var intent3 = new Intent("android.intent.action.VIEW");
                intent3.setClass(this, PerAppNetworkSecurityActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intent3);
                break;
            }

            case R.id.devMode_layout: {
                final var intent4 = new Intent("android.intent.action.VIEW");
                intent4.setClass(this, DeveloperActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intent4);
                break;
            }

            case R.id.settings_enhance_your_privacy_layout: {
                final var intent5 = new Intent("android.intent.action.VIEW");
                intent5.setClass(this, EnhancePrivacyActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.startActivity(intent5);
                break;
            }

            case R.id.settings_show_app_icon_layout: {
                this.toggleAppIcon();
                break;
            }

            case R.id.update_card_action_button: {
                // Opens the product page for this app's own package.
                ValroVoUtils2.openProductDetail(this, this.getPackageName());
                break;
            }

            case R.id.update_card_not_now_button: {
                // Copies latest_app_version into update_card_version, so later builds in
                // setupViews compare the latest version against itself, and hides the card right
                // away.
                this.prefs.putValue("update_card_version", this.prefs.queryValue("latest_app_version"));
                this.updateCardLayout.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger.log("SettingsActivity:onConfigurationChanged");
        // Rebuilds the views without setting the content view again; toggles and texts are read
        // back from preferences.
        this.setupViews(true);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        Logger.log("SettingsActivity:Create");
        this.activity = this;
        this.prefs = new ValroVoSettings(this);
        // Handles the launch intent here; later intents arrive through onNewIntent.
        SettingsActivity.handleNotificationIntent(this.getIntent());
        this.setupViews(false);
        // The observer watches ProviderUris.PREFERENCE and its descendants.
        this.appIconObserver = new a1_2(this, new Handler(), 7);
        this.getContentResolver().registerContentObserver(ProviderUris.PREFERENCE, true, this.appIconObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unregistering to a single call.
        if (this.appIconObserver != null) {
            this.getContentResolver().unregisterContentObserver(this.appIconObserver);
            this.appIconObserver = null;
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        SettingsActivity.handleNotificationIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(9, 103);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Badge, usage-data text, dev-mode row and icon state are re-read here because they can
        // change while this screen is in the background, for example when usage access is granted
        // elsewhere.
        this.updateBadgeVisibility();
        final var accessUsageDataText = this.accessUsageDataText;
        int resId;
        if (ValroVoUtils.hasUsageStatsPermission(this)) {
            resId = R.string.deny_access_usage_data;
        } else {
            resId = R.string.allow_access_usage_data;
        }
        accessUsageDataText.setText(this.getResources().getString(resId));
        AnalyticsTracker.trackScreenView(9);
        this.updateDevModeVisibility();
        this.refreshAppIconState();
    }
}
