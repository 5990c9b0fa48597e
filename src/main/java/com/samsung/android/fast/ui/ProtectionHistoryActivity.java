/*
 * Shows protection history under two tabs, Wi-Fi and app, by swapping the matching fragment into
 * one container. It also shows a card while automatic date and time is off. selectedTab is 0
 * before any choice; 2 selects the app tab and any other value selects Wi-Fi. selectTab restyles
 * the tabs, rebuilds the options menu, whose info item appears only for tab 2, and calls
 * showFragment. onResume refreshes the card and leaves the screen when the HandlerRegistry reports
 * it handled.
 */
package com.samsung.android.fast.ui;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.SystemUtils;
import app.valrovo.HandlerRegistry;
import app.subscription.BaseScrollActivity;
import app.subscription.HistoryClickListener;
import app.subscription.ProtectionHistoryAppFragment;
import app.subscription.ProtectionHistoryWifiFragment;

import com.samsung.android.fast.R;

public class ProtectionHistoryActivity extends BaseScrollActivity {

    /**
     * Marks selectedTab and lastSwitchTime as unset, and also serves as the zero vertical padding
     * of the progress view.
     */
    public static final int DEFAULT_VALUE = 0;

    public int selectedTab = DEFAULT_VALUE;
    public long lastSwitchTime = DEFAULT_VALUE;

    public TextView wifiTab;
    public TextView appTab;
    public HandlerRegistry autoDateTimeHelper;
    public View autoDateTimeCard;

    /**
     * A fragment already registered under the tab's class-name tag is reused; otherwise a new one
     * is created. replace removes whatever the container held, so only one history fragment is
     * shown.
     */
    public final void showFragment(int historyType) {
        androidx.fragment.app.Fragment newFragment;
        String name;
        if (historyType == 2) {
            name = ProtectionHistoryAppFragment.class.getSimpleName();
            newFragment = getSupportFragmentManager().findFragmentByTag(name);
            if (newFragment == null) {
                newFragment = new ProtectionHistoryAppFragment();
            }
        } else {
            name = ProtectionHistoryWifiFragment.class.getSimpleName();
            newFragment = getSupportFragmentManager().findFragmentByTag(name);
            if (newFragment == null) {
                newFragment = new ProtectionHistoryWifiFragment();
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.protection_history_fragment_container, newFragment, name);
        transaction.commitAllowingStateLoss();
    }

    public final void selectTab(int historyType) {
        // Selecting the tab that is already current does nothing, so no fragment transaction or
        // menu rebuild happens.
        if (selectedTab == historyType) {
            return;
        }

        selectedTab = historyType;
        // The menu is rebuilt because the info item's visibility depends on selectedTab.
        invalidateOptionsMenu();

        if (historyType == 2) {
            wifiTab.setActivated(false);
            appTab.setActivated(true);
            wifiTab.setTextAppearance(R.style.SecRegularFontStyle);
            appTab.setTextAppearance(R.style.SecSemiBoldFontStyle);
            showFragment(2);
        } else {
            wifiTab.setActivated(true);
            appTab.setActivated(false);
            wifiTab.setTextAppearance(R.style.SecSemiBoldFontStyle);
            appTab.setTextAppearance(R.style.SecRegularFontStyle);
            showFragment(1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protection_history_activity);
        setupViews();
    }

    public final void setupViews() {
        UiHelper.setActionBarTitle(this, R.string.protection_activity);
        autoDateTimeHelper = new HandlerRegistry(this);
        autoDateTimeCard = findViewById(R.id.auto_date_time_card_layout);
        findViewById(R.id.auto_date_time_card_not_now_btn).setOnClickListener(
                new HistoryClickListener(this, 0));
        findViewById(R.id.auto_date_time_card_turn_on_btn).setOnClickListener(
                new HistoryClickListener(this, 1));

        wifiTab = findViewById(R.id.protection_history_wifi_tab_btn);
        appTab = findViewById(R.id.protection_history_app_tab_btn);

        wifiTab.setOnClickListener(new HistoryClickListener(this, 2));
        appTab.setOnClickListener(new HistoryClickListener(this, 3));

        AnalyticsTracker.trackScreenView(17);

        // Only the first setup picks a tab. Example: onCreate sees 0 and calls selectTab(1), which
        // activates the Wi-Fi tab. After a configuration change selectedTab is already 1 or 2, so
        // the shown fragment stays.
        if (selectedTab == DEFAULT_VALUE) {
            selectTab(1);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The content view is not replaced here, so setupViews finds the same views and sets their
        // listeners and the HandlerRegistry again.
        setupViews();
    }

    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that invalidateOptionsMenu does not leave duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.protection_history_menu, menu);

        // The progress item gets a custom action view with horizontal padding but starts hidden.
        MenuItem progressItem = menu.findItem(R.id.menu_progress);
        View actionView = View.inflate(this, R.layout.menu_progress_action_view, null);
        int progressPadding = getResources().getDimensionPixelSize(
                R.dimen.winset_progress_circle_indeterminate_actionbar_padding_horizontal_12);
        actionView.setPadding(progressPadding, DEFAULT_VALUE, progressPadding, DEFAULT_VALUE);
        progressItem.setActionView(actionView);
        progressItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        progressItem.setVisible(false);

        MenuItem infoItem = menu.findItem(R.id.menu_info);
        infoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        infoItem.setVisible(selectedTab == 2);
        infoItem.setIcon(getResources().getDrawable(R.drawable.ic_tw_ic_ab_app_info_mtrl,
                null));

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(17, 69);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the card hides once automatic time has been turned on and
        // the user returns.
        if (SystemUtils.isAutoTimeEnabled(this)) {
            autoDateTimeCard.setVisibility(View.GONE);
        } else {
            autoDateTimeCard.setVisibility(View.VISIBLE);
        }

        if (autoDateTimeHelper.isHandled()) {
            // When the registry reports handled, the screen closes through onBackPressed, which
            // also sets RESULT_OK.
            onBackPressed();
        }
    }

    @Override
    public final boolean supportsGoToTop() {
        return true;
    }
}
