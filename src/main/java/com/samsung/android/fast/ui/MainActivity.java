/*
 * Hosts the main screen, which is one MainFragment in main_fragment_container, and decides when to
 * rebuild it from launch intents, notification clicks, deep links and results from child
 * activities. onCreate reads the launch flags, builds the helpers, binds VpnStateService and
 * registers a default network callback; onDestroy undoes these steps. attachFragment is the single
 * path that builds a fresh MainFragment, and it reads the current getIntent() extras. Callers
 * therefore call setIntent before attaching, or clear the intent to drop notification data.
 * startedActivity records which child activity is awaiting a result, and it is saved across
 * recreation so that onCreate does not attach a fragment over a pending result.
 */
package com.samsung.android.fast.ui;

import logging.Logger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.k_2;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;

import com.samsung.android.fast.R;
import com.samsung.android.fast.vpn.logic.NetworkChangeCallback;
import com.samsung.android.fast.vpn.logic.VpnServiceConnection;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import app.subscription.BaseScrollActivity;
import app.subscription.DialogDismissListener;
import app.subscription.MainFragment;

import java.util.concurrent.TimeUnit;

import app.prefs.PreferenceHelper;

import app.activity.UiHelper;

import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.FaqLauncher;

import app.protection.ProtectionMode;


import app.notification.DeveloperReset;

import app.device2.NetworkUtils;
import app.device2.SystemUtils;

public class MainActivity extends BaseScrollActivity {

    /**
     * Value of startedActivity when no child activity launched for a result is pending.
     */
    public static final int NO_ACTIVITY = 0;

    public FaqLauncher supportHelper;
    /**
     * Kept so the info menu item shows at most one dialog and onDestroy can dismiss it.
     */
    public AlertDialog infoDialog;

    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public ValroVoSettings preferences;
    public DeveloperReset notificationHelper;
    public NetworkChangeCallback networkCallback;
    public VpnStateService vpnService;
    /**
     * Binder handed to each new MainFragment through its arguments under "vpn_state_service"; it
     * stays null until the service connection supplies it.
     */
    public IBinder vpnBinder;

    public Handler handler;
    /**
     * Posted on handler 200 ms after a cancelled sign-in token result, and removed again in
     * onNewIntent.
     */
    public k_2 pendingRunnable;

    /**
     * True only when launched from main menu or relative entry and running on a tablet; passed to
     * the welcome and settings screens.
     */
    public boolean showingMultiPane = false;
    public boolean startedFromRelative = false;
    public boolean startedFromMainMenu = false;
    /**
     * Request code of the child activity awaiting a result (1 welcome, 3 settings, 6 notices), or
     * NO_ACTIVITY; onActivityResult resets it before acting on the result.
     */
    public int startedActivity;

    public final VpnServiceConnection vpnConnection = new VpnServiceConnection(1, this);

    /**
     * Returns true only for the two known URIs, which both rebuild the main fragment; any other
     * data string, or a null intent or data string, returns false so callers can fall back to a
     * plain attach.
     */
    public final boolean handleDeepLink(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent != null && intent.getDataString() != null) {
            String deeplink = intent.getDataString();
            switch (deeplink) {
                case "valrovo://protectionplan":
                    // attachFragment reads this flag, clears it in the arguments and then opens
                    // the upgrade plan screen after the commit.
                    bundle.putBoolean("protectionplan", true);
                    AnalyticsTracker.trackEvent(2, 130);
                    attachFragment(bundle);
                    return true;
                case "valrovo://main":
                    AnalyticsTracker.trackEvent(2, 129);
                    attachFragment(bundle);
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Builds and installs a new MainFragment from args plus the current intent's notification
     * extras, then optionally opens the upgrade plan. With no intent both ids stay -1, the default
     * branch runs and no plan is opened unless args asked for it.
     */
    public final void attachFragment(Bundle args) {
        int requestCode = -1;
        int notiId = -1;

        if (getIntent() != null) {
            notiId = getIntent().getIntExtra("NOTIFICATION_ID_KEY", -1);
            requestCode = getIntent().getIntExtra("NOTIFICATION_REQUEST_CODE_KEY", -1);
            Logger.info("MainActivity:attachFragment: from notification = " + notiId + " , requestCode = " + requestCode);
            // Copied on every attach, so a later attach after setIntent(null) carries false for
            // both.
            args.putBoolean("manual_connect_required",
                    getIntent().getBooleanExtra("manual_connect_required", false));
            args.putBoolean("manual_disconnect_required",
                    getIntent().getBooleanExtra("manual_disconnect_required", false));
        }

        // notiId is -1 when there is no intent, so the short-circuit keeps getIntent() from being
        // dereferenced here. Ids 2 with ongoing type 6, and 4, request Wi-Fi auto-connect; 9, 13
        // and 16 add a fragment flag; any other id checks the active notifications.
        if (!(notiId == 2 && getIntent().getIntExtra("NOTIFICATION_ONGOING_TYPE_KEY", -1) == 6)) {
            if (notiId != 4) {
                if (notiId != 9) {
                    if (notiId != 13) {
                        if (notiId != 16) {
                            int id = -1;
                            // The loop keeps only the id of the last active notification, so
                            // auto-connect is requested only when that last one is id 2 and the
                            // stored ongoing type is 6.
                            StatusBarNotification[] statusBarNotifications = notificationHelper.notificationManager.getActiveNotifications();
                            for (StatusBarNotification noti : statusBarNotifications) {
                                id = noti.getId();
                            }
                            if (id == 2 && preferences.getOngoingNotificationType() == 6) {
                                PreferenceHelper.putBoolean(preferences, true, "secure_wifi_autoconnect_needede");
                            }
                        } else {
                            AnalyticsTracker.trackEvent(5, 96);
                            args.putBoolean("free_trial_expire", true);
                        }
                    } else {
                        args.putBoolean("samsung_account_deletion", true);
                    }
                } else {
                    args.putBoolean("userdata_suspension", true);
                }
            } else if (notiId == 4) {
                PreferenceHelper.putBoolean(preferences, true, "secure_wifi_autoconnect_needede");
            }
        } else if (notiId == 2 && getIntent().getIntExtra("NOTIFICATION_ONGOING_TYPE_KEY", -1) == 6) {
            PreferenceHelper.putBoolean(preferences, true, "secure_wifi_autoconnect_needede");
        }

        boolean showPlans = args.getBoolean("protectionplan");
        // Cleared so the fragment itself does not see the plan request; this activity handles it
        // after the commit.
        args.putBoolean("protectionplan", false);

        if (vpnBinder != null) {
            args.putBinder("vpn_state_service", vpnBinder);
        } else {
            Logger.warn("MainActivity: vpnStateService is not bounded yet");
        }

        try {
            // Empties the whole back stack before replacing, so at most one main fragment instance
            // is attached.
            if (fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                Logger.info("MainActivity:attachFragment: popped main fragment from back stack");
            }
        } catch (Exception e) {
            Logger.error("MainActivity:attachFragment: failed to pop main fragment: " + e);
        }

        FragmentManager transaction = fragmentManager;
        FragmentTransaction transaction2 = transaction.beginTransaction();

        currentFragment = new MainFragment();
        currentFragment.setArguments(args);
        transaction2.replace(R.id.main_fragment_container, this.currentFragment, MainFragment.class.getSimpleName());
        // Allows the commit after state is saved, since attachFragment also runs from
        // onActivityResult and onNewIntent.
        transaction2.commitAllowingStateLoss();

        // The plan screen opens when args asked for it (deep link) or when the notification
        // request code is 4, and in both cases the notification with notiId is cancelled.
        if (showPlans || requestCode == 4) {
            notificationHelper.cancelNotification(notiId);
            openUpgradePlan();
        }
    }

    /**
     * Launches the advanced security settings screen: normally when started from the relative
     * entry, as a new cleared task when started from neither entry, and not at all when started
     * from the main menu. A missing target activity is only printed.
     */
    public final void returnToEntryPoint() {
        Logger.warn("MainActivity: backToEntryPoint");

        Intent backToEntryPointIntent = new Intent();
        backToEntryPointIntent.setAction("com.android.settings.security.SECURITY_ADVANCED_SETTINGS");

        try {
            if (startedFromRelative) {
                Logger.info("MainActivity: backToEntryPoint IsStartedFromRelative");
                startActivity(backToEntryPointIntent);
            } else if (!startedFromMainMenu) {
                backToEntryPointIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplicationContext().startActivity(backToEntryPointIntent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an account exists and the terms are agreed. Otherwise it launches the
     * welcome screen for request 1 and records that in startedActivity; onActivityResult then
     * resumes from there.
     */
    public final boolean ensureWelcomeShown() {
        boolean ready = SamsungAccountHelper.hasAccount(getApplicationContext()) && preferences.isTermsAndConditionsAgreed();
        if (!ready) {
            startedActivity = 1;

            Intent welcome = new Intent("android.intent.action.VIEW");
            welcome.setClass(getApplicationContext(), WelcomeActivity.class);
            welcome.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            welcome.putExtra("is_showing_multi_pane_layout", this.showingMultiPane);
            startActivityForResult(welcome, 1);
        }
        return ready;
    }

    /**
     * Unhooks the current MainFragment from the service's listener list before both references are
     * dropped, so the service no longer calls into a fragment of a destroyed activity.
     */
    public final void destroyVpnStateServiceInstance() {
        if (currentFragment instanceof MainFragment) {
            Logger.info("MainActivity:destroyVpnStateServiceInstance: updated to main fragment");
            MainFragment mainFragment = (MainFragment) currentFragment;
            VpnStateService stateService = mainFragment.vpnService;
            if (stateService != null) {
                stateService.listeners.remove(mainFragment);
            }
            mainFragment.vpnService = null;
        }
        vpnBinder = null;
        vpnService = null;
    }

    /**
     * With a null intent the three flags keep their earlier values.
     */
    public final void readLaunchFlags() {
        Intent intent = getIntent();
        if (intent != null) {
            startedFromRelative = intent.getBooleanExtra("isFromRelative", false);
            startedFromMainMenu = intent.getBooleanExtra("isFromMainMenu", false);
            showingMultiPane = (startedFromMainMenu || startedFromRelative)
                    && SystemUtils.isTablet();
        }
    }

    /**
     * Logs an analytics event for the clicked notification and returns true only when it already
     * attached a fragment: for id 9, or for request code 2 once the terms are agreed and an
     * account exists. Request code 4 takes precedence over the id checks; it cancels notification
     * 2 and stops the run-out-of-data notice but returns false.
     */
    public final boolean handleNotificationClick(Intent intent) {
        boolean handled = false;
        if (intent != null) {
            int notiId = intent.getIntExtra("NOTIFICATION_ID_KEY", -1);
            int requestCode = intent.getIntExtra("NOTIFICATION_REQUEST_CODE_KEY", -1);

            Logger.info("MainActivity:handleNotificationClick: " + notiId + ", request code = " + requestCode);

            if (requestCode == 4) {
                AnalyticsTracker.trackEventWithValue(5, 84, 1L);
                notificationHelper.cancelNotification(2);
                preferences.setShowRunOutOfDataNotify(false);
            } else if (notiId == 7) {
                AnalyticsTracker.trackEvent(5, 86);
            } else if (notiId == 6) {
                AnalyticsTracker.trackEvent(5, 93);
            } else if (notiId == 3) {
                AnalyticsTracker.trackEvent(5, 87);
            } else if (notiId == 9) {
                AnalyticsTracker.trackEvent(5, 91);
                Bundle bundle = new Bundle();
                bundle.putBoolean("userdata_suspension", true);
                attachFragment(bundle);
                // Returns before the request code 2 check, so this path never attaches twice.
                return true;
            } else if (notiId == 4) {
                AnalyticsTracker.trackEvent(5, 88);
            } else if (notiId == 2) {
                int ongoingType = intent.getIntExtra("NOTIFICATION_ONGOING_TYPE_KEY", -1);
                if (ongoingType == 3) {
                    AnalyticsTracker.trackEventWithValue(5, 85, 3L);
                } else if (ongoingType == 1) {
                    AnalyticsTracker.trackEventWithValue(5, 83, 2L);
                } else if (ongoingType == 6) {
                    AnalyticsTracker.trackEvent(5, 92);
                }
            } else if (notiId == 10) {
                AnalyticsTracker.trackEvent(5, 26);
            } else if (notiId == 12) {
                AnalyticsTracker.trackEvent(5, 95);
            }
            if (requestCode == 2) {
                if (preferences.isTermsAndConditionsAgreed() && SamsungAccountHelper.hasAccount(getApplicationContext())) {
                    handled = true;
                    attachFragment(new Bundle());
                }
            }
        }
        return handled;
    }

    /**
     * Sends an empty extra_data bundle; reordering to front reuses an existing plan screen instead
     * of stacking another.
     */
    public final void openUpgradePlan() {
        Logger.info("MainActivity:onUpgradePlanSelected");
        Bundle bundle = new Bundle();
        Intent upgradeIntent = new Intent("android.intent.action.VIEW");
        upgradeIntent.setClass(this, UpgradePlanActivity.class);
        upgradeIntent.putExtra("extra_data", bundle);
        upgradeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(upgradeIntent);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        Logger.warn("MainActivity:onActivityResult: " + i + ", " + i2 + ",  " + (intent != null) + ", " + startedActivity);

        // Reset first so a result that arrives after recreation is not treated as still pending.
        startedActivity = NO_ACTIVITY;
        // 1201 is the account token request. OK stores the token and attaches. Cancelled with no
        // data retries later through pendingRunnable. Cancelled with data closes the activity.
        // Other result codes are ignored.
        if (i == 1201) {
            if (i2 == RESULT_OK) {
                SamsungAccountHelper.handleTokenResult(getApplicationContext(), intent);
                attachFragment(new Bundle());
            } else if (i2 == RESULT_CANCELED) {
                if (intent == null) {
                    Logger.info("MainActivity:handleSamsungAccountSaTokenResult: register handler");
                    handler.postDelayed(pendingRunnable, TimeUnit.MILLISECONDS.toMillis(200));
                } else {
                    finish();
                }
            }
        } else if (i == 1) {
            // Welcome result: cancelled with data, or any code other than OK and cancelled, closes
            // the activity. Cancelled with no data rechecks readiness; if it is still not ready
            // the welcome screen is relaunched and this call stops, otherwise the code falls
            // through as if OK.
            if (i2 == RESULT_CANCELED) {
                if (intent != null) {
                    finish();
                    return;
                }
                if (!ensureWelcomeShown()) {
                    return;
                }
            } else if (i2 != RESULT_OK) {
                finish();
                return;
            }

            // Accepting the welcome flow stores these agreements and requests Wi-Fi auto-connect
            // before the first attach.
            PreferenceHelper.putBoolean(preferences, true, "is_first_launch");
            PreferenceHelper.putBoolean(preferences, true, "terms_and_conditions_agreed");
            PreferenceHelper.putBoolean(preferences, true, "wifi_usage_agreed");
            preferences.setValroVoMode(preferences.getValroVoMode());
            preferences.putValue("secure_wifi_autoconnect_needede", Boolean.toString(true));

            attachFragment(new Bundle());
        } else if (i == 3
                || i == 8
                || i == 4
                || i == 6
                || i == 7) {
            if (i2 == RESULT_OK) {
                // Clears the intent so this attach ignores old notification extras, which would
                // otherwise re-trigger flags such as the upgrade plan for request code 4.
                setIntent(null);
                Bundle bundle = new Bundle();
                bundle.putBoolean("run_activation", false);
                attachFragment(bundle);
                return;
            }
            super.onActivityResult(i, i2, intent);
        } else {
            super.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public final void onLayoutRefreshed() {
        Logger.info("MainActivity:onLayoutRefreshed: " + currentFragment);
        Fragment currentFragment = this.currentFragment;
        if (currentFragment instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) currentFragment;
            Logger.info("MainFragment:onConfiguration");
            mainFragment.setupViews(true);
            mainFragment.setupViews();
            if (mainFragment.vpnService != null) {
                mainFragment.refreshVpnState();
            }
            mainFragment.updateStatusIcon(mainFragment.currentState, true);
            if (mainFragment.isConnecting()) {
                mainFragment.setViewState(2);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Logger.info("MainActivity:onCreate: start");

        setTheme(R.style.FastTheme);
        setContentView(R.layout.main_activity);
        UiHelper.setActionBarTitle(this, -1);

        // Runs first because showingMultiPane must be set before any welcome or settings launch
        // below.
        readLaunchFlags();

        AnalyticsTracker.initialize(getApplication());

        fragmentManager = this.getSupportFragmentManager();
        supportHelper = new FaqLauncher(this);
        preferences = new ValroVoSettings(getApplicationContext());
        // The helpers must exist before handleNotificationClick, which uses preferences and
        // notificationHelper.
        notificationHelper = new DeveloperReset(getApplicationContext(), preferences);

        // Only on a fresh start, so recreation does not re-log or re-handle the same notification
        // click. If this attaches a fragment, currentFragment is set and the attach at the end of
        // onCreate is skipped.
        if (bundle == null) {
            handleNotificationClick(getIntent());
        }

        Intent vpnIntent = new Intent(getApplicationContext(), VpnStateService.class);
        // Binding finishes later through vpnConnection, so vpnBinder may still be null when the
        // first fragment is attached.
        bindService(vpnIntent, vpnConnection, BIND_AUTO_CREATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED");

        // Registered once per instance and unregistered in onDestroy.
        if (networkCallback == null) {
            networkCallback = new NetworkChangeCallback(this, 1);
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Logger.warn("MainFragment: registerDefaultNetworkCallback");
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        }

        // Moves this stored check state from 1 to 2 on each create; other values are left
        // unchanged.
        if (preferences.getInt("other_devices_order_check_state") == 1) {
            preferences.setOtherDevicesOrderCheckState(2);
        }

        // Created before any onActivityResult or onNewIntent that posts or removes
        // pendingRunnable.
        handler = new Handler(Looper.getMainLooper());
        pendingRunnable = new k_2(19, this);
        startedActivity = NO_ACTIVITY;

        if (bundle != null) {
            startedActivity = bundle.getInt("started_activity", NO_ACTIVITY);
            try {
                FragmentManager manager = fragmentManager;
                String who = bundle.getString("attached_fragment");
                Fragment fragment = null;
                // A vanished fragment throws, caught below, so it only leaves currentFragment
                // null.
                if (who != null) {
                    fragment = manager.getFragment(bundle, "attached_fragment");
                    if (fragment == null) {
                        throw new IllegalStateException("Fragment no longer exists for key attached_fragment: unique id "
                                .concat(who));
                    }
                }
                Logger.info("MainActivity:onCreate: savedFragment=" + (fragment == null ? "null" : fragment.getClass().getSimpleName()));
                if (currentFragment == null) {
                    currentFragment = fragment;
                }
            } catch (Exception e) {
                Logger.error("MainActivity:onCreate: failed to get fragment: " + e);
            }
            Logger.info("MainActivity:onCreate: activity=" + startedActivity + ", fragment=" + (currentFragment == null ? "null" : currentFragment.getClass().getSimpleName()));
        }

        // startedActivity can only be non-zero here when it was restored from bundle, so bundle is
        // non-null. A pending child result suppresses the attach, and onActivityResult attaches
        // instead.
        if (startedActivity != NO_ACTIVITY) {
            bundle.remove("started_activity");
        } else if (currentFragment == null && ensureWelcomeShown()) {
            if (!handleDeepLink(getIntent())) {
                attachFragment(new Bundle());
            }
        }
    }

    @Override
    public final void onDestroy() {
        Logger.info("MainActivity:onDestroy: called");
        if (networkCallback != null) {
            Logger.warn("MainFragment:unregisterNetworkCallback");
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }

        destroyVpnStateServiceInstance();

        if (vpnConnection != null) {
            unbindService(vpnConnection);
        }

        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Set first because attachFragment and readLaunchFlags read getIntent().
        setIntent(intent);
        readLaunchFlags();

        startedActivity = NO_ACTIVITY;
        // Cancels a sign-in retry still waiting from an earlier cancelled token result.
        handler.removeCallbacks(pendingRunnable);

        Logger.info("MainActivity:onNewIntent:");
        boolean notiHandled = handleNotificationClick(intent);
        if (!notiHandled) {
            notiHandled = handleDeepLink(intent);
        }

        int requestCode = intent != null
                ? intent.getIntExtra("NOTIFICATION_REQUEST_CODE_KEY", -1)
                : -1;
        // Request code 4 opens only the plan screen when ready. When not ready, ensureWelcomeShown
        // has launched the welcome screen and the next branch may still attach.
        if (requestCode == 4 && ensureWelcomeShown()) {
            openUpgradePlan();
        } else if (currentFragment == null || !notiHandled) {
            Logger.info("MainActivity:onNewIntent: attaching MainFragment");
            Bundle args = new Bundle();
            attachFragment(currentFragment instanceof MainFragment
                    ? currentFragment.getArguments() : args
            );
        }

        super.onNewIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_faq:
                AnalyticsTracker.trackEvent(2, 21);
                supportHelper.openWebFaq("/faq/searchFaq.do");
                return true;
            case R.id.menu_contact_us:
                AnalyticsTracker.trackEvent(2, 20);
                supportHelper.openContactUs(SamsungAccountHelper.getAccountName(this));
                return true;
            case R.id.menu_notice:
                AnalyticsTracker.trackEvent(2, 22);
                // The notices screen opens only when the connectivity check passes.
                if (NetworkUtils.checkConnectivityWithToast(this)) {
                    startedActivity = 6;
                    Intent noticesIntent = new Intent("android.intent.action.VIEW");
                    noticesIntent.setClass(this, NoticesActivity.class);
                    noticesIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(noticesIntent, 6);
                }
                return true;
            case R.id.menu_settings:
                AnalyticsTracker.trackEvent(2, 18);
                // Set before launch so the pending result survives recreation through
                // onSaveInstanceState.
                startedActivity = 3;
                Intent settingsIntent = new Intent("android.intent.action.VIEW");
                settingsIntent.setClass(this, SettingsActivity.class);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                settingsIntent.putExtra("is_showing_multi_pane_layout", this.showingMultiPane);
                startActivityForResult(settingsIntent, 3);
                return true;
            case R.id.menu_info:
                if (this.infoDialog != null && this.infoDialog.isShowing()) {
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(builder.getContext().getText(R.string.information));
                builder.setMessage(builder.getContext().getText(R.string.message_speed_may_be_slow_while_protecting));
                builder.setPositiveButton(R.string.ok, new DialogDismissListener(4));
                this.infoDialog = builder.show();
                return true;
            case android.R.id.home:
                // From the main fragment the entry point is launched first; onBackPressed then
                // runs in every case.
                synchronized (this) {
                    if (this.currentFragment instanceof MainFragment) {
                        returnToEntryPoint();
                        AnalyticsTracker.trackEvent(2, 12);
                    }
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 100 expects results in the order fine, coarse, background. For example, grants
        // [GRANTED, GRANTED] of length 2 leave background false, so the mode becomes manual and
        // the event for fine-without-background is logged.
        if (requestCode == 100) {
            if (grantResults.length < 1) {
                /* If request is cancelled, the result arrays are empty. */
                return;
            }
            boolean fineLocationPermissionGranted =
                    grantResults[0] == PackageManager.PERMISSION_GRANTED;

            boolean coarseLocationPermissionGranted =
                    grantResults.length > 1 &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED;

            boolean bgLocationPermissionGranted =
                    permissions.length > 2 && grantResults.length > 2
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED;

            // Without background location the protection mode is forced to manual, whatever else
            // was granted.
            if (!bgLocationPermissionGranted) {
                preferences.setValroVoMode(ProtectionMode.MODE_MANUAL);
            }

            if (fineLocationPermissionGranted) {
                if (bgLocationPermissionGranted) {
                    AnalyticsTracker.trackEvent(2, 131);
                    if (currentFragment != null && currentFragment instanceof MainFragment) {
                        ((MainFragment) currentFragment).showPermissionDialog(this);
                    }
                } else {
                    AnalyticsTracker.trackEvent(2, 132);
                }
            } else if (coarseLocationPermissionGranted) {
                AnalyticsTracker.trackEvent(2, 134);
            } else {
                /* Location permissions denied. */
                AnalyticsTracker.trackEvent(2, 133);
            }

        } else if (requestCode == 102) {
            // Request 102 checks the current background permission instead of grantResults; if it
            // is missing, a device-specific toast asks for all-time location.
            if (ValroVoUtils.hasBackgroundLocationPermission(this)) {
                AnalyticsTracker.trackEvent(2, 131);
                if (currentFragment != null && currentFragment instanceof MainFragment) {
                    ((MainFragment) currentFragment).showPermissionDialog(this);
                }
            } else {
                if (SystemUtils.isTablet()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(
                            R.string.need_to_allow_all_time_location_information_tablet_toast), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(
                            R.string.need_to_allow_all_time_location_information_phone_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // onCreate removes this key when non-zero, so the value onCreate read is kept when the
        // key is absent.
        startedActivity = bundle.getInt("started_activity", startedActivity);
        Logger.info("MainActivity:onRestoreInstanceState: " + startedActivity);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Logger.info("MainActivity:onSaveInstanceState: activity = " + startedActivity);
        bundle.putInt("started_activity", startedActivity);
        if (currentFragment != null) {
            try {
                Logger.info("MainActivity:onSaveInstanceState: fragment=" + currentFragment.getClass().getSimpleName());
                FragmentManager manager = fragmentManager;
                Fragment fragment = currentFragment;
                // A fragment not in this manager throws, caught below; only the fragment key is
                // lost, and startedActivity is already stored.
                manager.putFragment(bundle, "attached_fragment", fragment);
            } catch (Exception e) {
                Logger.error("MainActivity:onSaveInstanceState: failed to put fragment: " + e);
            }
        }
        super.onSaveInstanceState(bundle);
    }
}
