/*
 * Shows the automatic protection screen. It has a master on/off row that switches the stored
 * protection mode between automatic and manual, three rows that store a protection level, and a
 * row that opens the trusted Wi-Fi list. Settings are read and written through a ValroVoSettings
 * helper, and the view model is told of every mode or level change through changeLevel. createView
 * builds the layout and syncs every widget from stored settings; it runs on first creation and
 * again after each configuration change. A content observer on the preference URI is registered in
 * onCreateView and removed in onDestroyView, and onResume drops back to manual mode when
 * permissions or other requirements are not met.
 */
package app.subscription;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.TrustedWiFisActivity;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.bridge.DelegateHolder;
import app.consent.ConsentDialog;
import app.consent.MinorConsentDialog;
import logging.Logger;
import app.protection.ProtectionMode;
import app.protection.ProtectionType;
import valrovo.ProviderUris;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import util.ViewModelUtils;
import app.viewmodel.AutoProtectViewModel;

public class AutoProtectFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    public androidx.appcompat.app.AppCompatActivity activity;
    public LinearLayout masterOnOffLayout;
    public TextView statusText;
    public SwitchCompat autoProtectSwitch;
    public LinearLayout protectionLevelLayout;
    /**
     * Observes the preference provider URI and its descendants. It is null until onCreateView
     * registers it and is set back to null after onDestroyView unregisters it, so it is never
     * registered twice.
     */
    public com.google.android.gms.internal.measurement.a1_2 settingsObserver;
    public RadioButton adaptiveRadio;
    public RadioButton wifiRadio;
    public RadioButton dnsRadio;
    public AutoProtectViewModel viewModel;
    /**
     * Holds the consent dialog shown when the user tries to turn automatic protection on.
     */
    public AlertDialog pendingDialog;
    public LinearLayout trustedWifisLayout;
    public ValroVoSettings settingsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException; every
        // later method uses this field in place of getActivity().
        activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        settingsHelper = new ValroVoSettings(activity);
        // The view model is scoped to this fragment and built with the application context.
        viewModel = (AutoProtectViewModel) ViewModelUtils.getViewModel(this, activity.getApplication(), AutoProtectViewModel.class);

        AnalyticsTracker.trackScreenView(33);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false only inflates the layout, leaving the framework to attach the returned
        // view.
        View view = createView(false);
        // The null check stops a view recreated within the same fragment from stacking a second
        // observer on the same URI.
        if (settingsObserver == null) {
            settingsObserver =
                    new com.google.android.gms.internal.measurement.a1_2(this, new Handler(), 2);
            activity.getContentResolver().registerContentObserver(ProviderUris.PREFERENCE, true, settingsObserver);
        }
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = UiHelper.inflateMainMenu(activity, inflater, menu);
        // Clears earlier observers before adding a new one, because this method runs again after
        // invalidateOptionsMenu in onConfigurationChanged; without the clear, each rebuild would
        // leave another observer updating an old menu item.
        viewModel.enabled.removeObservers(this);
        viewModel.enabled.observe(this, new androidx.fragment.app.r_2(this, 2, item));
    }

    /**
     * newConfigApplied is passed as attachToRoot. True is used on a configuration change so the
     * new layout replaces the old one inside the activity's existing container.
     */
    public final View createView(boolean newConfigApplied) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup container = activity.findViewById(R.id.auto_protect_fragment_container);
        // On a rebuild the container still holds the previous layout, which is cleared so the two
        // layouts are not stacked; on first creation the container may not exist yet.
        if (container != null) {
            container.removeAllViewsInLayout();
        }

        // With attachToRoot true and a non-null container, inflate returns the container itself;
        // the findViewById calls below still reach the new children through it.
        View view = inflater.inflate(R.layout.auto_protect_fragment, container, newConfigApplied);

        trustedWifisLayout = (LinearLayout) view.findViewById(R.id.auto_protect_trusted_wifis_layout);
        trustedWifisLayout.setOnClickListener(this);

        masterOnOffLayout = (LinearLayout) view.findViewById(R.id.master_on_off_sw_layout);
        masterOnOffLayout.setOnClickListener(this);

        autoProtectSwitch = (SwitchCompat) view.findViewById(R.id.master_on_off_sw_switch);

        statusText = (TextView) view.findViewById(R.id.master_on_off_sw_text);
        statusText.setContentDescription(activity.getString(R.string.auto_protection));

        protectionLevelLayout = (LinearLayout) view.findViewById(R.id.protection_level_layout);
        LinearLayout adaptiveProtectionLayout = view.findViewById(R.id.adaptive_protection_layout);
        adaptiveProtectionLayout.setOnClickListener(this);

        LinearLayout wifiOnlyLayout = view.findViewById(R.id.wifi_protection_only_layout);
        wifiOnlyLayout.setOnClickListener(this);

        LinearLayout dnsOnlyLayout = view.findViewById(R.id.dns_protection_only_layout);
        dnsOnlyLayout.setOnClickListener(this);

        adaptiveRadio = view.findViewById(R.id.adaptive_protection_radio);
        wifiRadio = view.findViewById(R.id.wifi_protection_radio);
        dnsRadio = view.findViewById(R.id.dns_protection_radio);

        // The switch, label and radio rows start from the stored mode, not from any saved view
        // state.
        updateSwitchState(settingsHelper.getValroVoMode() == ProtectionMode.MODE_AUTO);

        return view;
    }

    /**
     * Writes the mode first, so updateSwitchState and changeLevel both see the new value.
     */
    public final void setAutoProtect(boolean auto) {
        settingsHelper.setValroVoMode(auto ? ProtectionMode.MODE_AUTO : ProtectionMode.MODE_MANUAL);

        // Turning automatic mode on also clears the flag that shows the recommendation tip card,
        // since the tip no longer applies; turning it off leaves the flag untouched.
        if (auto && settingsHelper.isShowRecommendAutoProtectTipCard()) {
            settingsHelper.setShowRecommendAutoProtectTipCard(false);
        }

        updateSwitchState(auto);

        viewModel.changeLevel();
    }

    public final void updateSwitchState(boolean isAuto) {
        autoProtectSwitch.setChecked(isAuto);
        masterOnOffLayout.setActivated(isAuto);
        statusText.setActivated(isAuto);
        updateRadioButtons();
        // In manual mode the level rows are disabled and dimmed, but the radio state is still
        // refreshed above so it shows the stored level.
        UiHelper.setGroupEnabledWithAlpha(protectionLevelLayout, isAuto);

        if (isAuto) {
            statusText.setText(R.string.on);
        } else {
            statusText.setText(R.string.off);
        }
    }

    public final void updateRadioButtons() {
        // The stored level is mapped through ProtectionType.fromLevel. Any ordinal other than 0, 1
        // or 2 falls to the default case and leaves the radios as they were.
        int currentLevel = settingsHelper.getProtectionLevel();
        // 0: adaptive, 1: Wi-Fi only, 2: DNS only
        switch (ProtectionType.fromLevel(currentLevel).ordinal()) {
            case 0:
                adaptiveRadio.setChecked(true);
                wifiRadio.setChecked(false);
                dnsRadio.setChecked(false);
                break;
            case 1:
                adaptiveRadio.setChecked(false);
                wifiRadio.setChecked(true);
                dnsRadio.setChecked(false);
                break;
            case 2:
                adaptiveRadio.setChecked(false);
                wifiRadio.setChecked(false);
                dnsRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.master_on_off_sw_layout:
                // The toggle decides from the stored mode rather than the switch widget, so the
                // two cannot drift apart on a click.
                if (settingsHelper.getValroVoMode() == ProtectionMode.MODE_AUTO) {
                    setAutoProtect(false);
                    // After turning off, the MinorConsentDialog offers to show the icon on the
                    // Apps screen while it is hidden.
                    if (!ValroVoUtils2.isIconOnAppsScreen(activity)) {
                        new MinorConsentDialog(activity, 0).show();
                    }
                } else {
                    // In this branch the mode is not changed directly. With all location
                    // permissions granted, the consent dialog is shown with a DelegateHolder
                    // wrapping this fragment; otherwise the background location permissions are
                    // requested with request code 102.
                    if (ValroVoUtils.hasAllPermissions(activity, ValroVoUtils.locationPermissions)) {
                        DelegateHolder delegateHolder = new DelegateHolder((Object) this);
                        pendingDialog = new ConsentDialog(activity, delegateHolder).show();
                    } else {
                        ValroVoUtils.requestLocationPermissions(activity, ValroVoUtils.backgroundLocationPermissions, 102);
                    }
                }
                break;
            case R.id.adaptive_protection_layout:
                // Levels 0, 1 and 2 are the values updateRadioButtons maps to the adaptive,
                // Wi-Fi-only and DNS-only radios.
                settingsHelper.setProtectionLevel(0);
                viewModel.changeLevel();
                break;
            case R.id.wifi_protection_only_layout:
                settingsHelper.setProtectionLevel(1);
                viewModel.changeLevel();
                break;
            case R.id.dns_protection_only_layout:
                settingsHelper.setProtectionLevel(2);
                viewModel.changeLevel();
                break;
            case R.id.auto_protect_trusted_wifis_layout:
                // Records an analytics event before opening the trusted Wi-Fi list.
                AnalyticsTracker.trackEvent(9, 108);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(activity, TrustedWiFisActivity.class);
                // SINGLE_TOP together with REORDER_TO_FRONT brings an existing trusted Wi-Fi
                // screen forward instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        // Both observers are released before super.onDestroyView so no callback reaches views that
        // are being torn down.
        viewModel.unregisterObserver();
        if (settingsObserver != null) {
            activity.getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume. It forces manual mode when location permissions are missing or
        // checkAutoProtectRequirements (called with false) fails; even if the mode is already
        // manual, it still rewrites the mode and calls changeLevel.
        if (!ValroVoUtils.hasAllPermissions(activity, ValroVoUtils.locationPermissions)
                || !ValroVoUtils2.checkAutoProtectRequirements(activity, false)) {
            setAutoProtect(false);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("AutoProtectFragment:onConfigurationChanged");
        // Rebuilds the layout in place with attachToRoot true, and invalidateOptionsMenu then runs
        // onCreateOptionsMenu again for the new configuration.
        createView(true);
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
