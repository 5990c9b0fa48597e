/*
 * Reacts to switch changes, with the integer kind choosing which switch is meant: 0 is an
 * auto-protect switch on MainFragment2, 1 is the enhance-privacy switch on MainFragment2, and any
 * other value is the app-icon switch of SettingsActivity. Each branch compares the new state with
 * what is stored or in effect before it acts. Turning a guarded option on puts the switch back at
 * once and leaves the decision to a dialog or a permission request.
 */
package app.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.samsung.android.fast.ui.SettingsActivity;

import app.analytics.AnalyticsTracker;
import app.consent.ConsentDialog;
import app.consent.MinorConsentDialog;
import app.protection.ProtectionMode;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                MainFragment2 autoProtectFragment = (MainFragment2) this.owner;
                // Auto mode is read from the stored protection mode and cached on the fragment
                // before the comparison.
                boolean autoMode = autoProtectFragment.prefs.getValroVoMode() == ProtectionMode.MODE_AUTO;
                autoProtectFragment.autoProtectEnabled = autoMode;
                if (autoMode != isChecked) {
                    // Turning the switch on never leaves it on here; it goes back to off before
                    // any dialog or permission request.
                    if (isChecked) {
                        compoundButton.setChecked(false);
                        // When every location permission is already granted, the fragment's
                        // permission dialog opens. Otherwise the premium state is reported as
                        // false and background-location permissions are requested with request
                        // code 102, which the permission-result handling must match.
                        if (ValroVoUtils.hasAllPermissions(autoProtectFragment.hostActivity, ValroVoUtils.locationPermissions)) {
                            autoProtectFragment.showPermissionDialog(autoProtectFragment.hostActivity);
                            return;
                        } else {
                            autoProtectFragment.onPremiumStateChanged(false);
                            ValroVoUtils.requestLocationPermissions(autoProtectFragment.hostActivity, ValroVoUtils.backgroundLocationPermissions, 102);
                            return;
                        }
                    }
                    // Turning the switch off reports the premium state as false. Only when the app
                    // icon is absent from the apps screen is a MinorConsentDialog of kind 0
                    // created, and not while purchaseDialog is already showing; the new dialog is
                    // kept in both purchaseDialog and lastShownDialog.
                    autoProtectFragment.onPremiumStateChanged(false);
                    if (!ValroVoUtils2.isIconOnAppsScreen(autoProtectFragment.hostActivity)) {
                        Dialog dialog = autoProtectFragment.purchaseDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            androidx.appcompat.app.AlertDialog newDialog = new MinorConsentDialog(autoProtectFragment.hostActivity, 0).create();
                            autoProtectFragment.purchaseDialog = newDialog;
                            autoProtectFragment.lastShownDialog = newDialog;
                            return;
                        }
                        return;
                    }
                    return;
                } else if (!autoMode) {
                    autoProtectFragment.onPremiumStateChanged(false);
                    return;
                } else {
                    return;
                }
            case 1:
                // Logged on every toggle, before the comparison, so toggles that change nothing
                // are counted too.
                AnalyticsTracker.trackEvent(9, 113);
                MainFragment2 privacyFragment = (MainFragment2) this.owner;
                if (isChecked != privacyFragment.prefs.isEnhanceYourPrivacy()) {
                    // Enabling on the free plan (index 1) reverts the switch and hands the choice to
                    // the consent dialog. Otherwise the setting is saved, and an established VPN
                    // is reconnected.
                    if (privacyFragment.prefs.getPurchasedPlanIndex() == 1 && isChecked) {
                        compoundButton.setChecked(false);
                        Activity activity = privacyFragment.hostActivity;
                        a1.a_2 choiceListener = new a1.a_2(privacyFragment);
                        ConsentDialog consentDialog = new ConsentDialog(activity);
                        consentDialog.listener = choiceListener;
                        consentDialog.init();
                        consentDialog.create();
                        return;
                    }
                    // If this is the same switch that fired, setChecked with its current value
                    // does not notify listeners again. The VPN is reconnected only when it is
                    // already established.
                    privacyFragment.enhancePrivacySwitch.setChecked(isChecked);
                    privacyFragment.prefs.setEnhanceYourPrivacy(isChecked);
                    if (ValroVoUtils.isValroVoVpnEstablished(privacyFragment.hostActivity)) {
                        ValroVoUtils.reconnectVpn(privacyFragment.hostActivity);
                        return;
                    }
                    return;
                }
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.owner;
                // The icon is toggled only when its current presence on the apps screen differs
                // from the switch, so a switch that already matches does nothing.
                if (ValroVoUtils2.isIconOnAppsScreen(settingsActivity.activity) != isChecked) {
                    settingsActivity.toggleAppIcon();
                    return;
                }
                return;
        }
    }
}
