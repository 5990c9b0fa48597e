/*
 * Shows a single on/off switch for an enhanced-privacy setting kept in the app's settings store,
 * both reflecting and changing that stored value. onCreate must run first: it caches the activity
 * and settings object and registers a content observer on the preference URI, which onDestroy
 * unregisters. Tapping the switch either opens a consent dialog or flips the stored value,
 * reconnecting the VPN when it is established.
 */
package app.subscription;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.consent.ConsentDialog;
import app.dialog.BaseDialog;
import state.WifiStatus;
import valrovo.ProviderUris;

public class EnhanceYourPrivacyFragment extends androidx.fragment.app.Fragment implements View.OnClickListener
{
	/**
	 * Registered in onCreate on the preference URI including descendants, and nulled after
	 * unregistering so a repeated onDestroy does nothing.
	 */
	public com.google.android.gms.internal.measurement.a1_2 settingsObserver;

	public androidx.appcompat.app.AppCompatActivity activity;
	public SwitchCompat masterSwitch;
	public TextView masterSwitchText;
	public LinearLayout masterSwitchLayout;
	public ValroVoSettings preferences;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflateView(false);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		if (settingsObserver != null)
		{
			activity.getContentResolver().unregisterContentObserver(settingsObserver);
			settingsObserver = null;
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	/**
	 * Same attachToRoot rule as on first inflation: true on a configuration change, where the
	 * container is emptied first and inflate then returns the container.
	 */
	public final View inflateView(boolean isConfChange)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);

		ViewGroup root = activity.findViewById(R.id.enhance_your_privacy_fragment_container);

		if (root != null)
		{
			root.removeAllViewsInLayout();
		}

		View rootView = inflater.inflate(R.layout.enhance_your_privacy_fragment, root, isConfChange);

		masterSwitchLayout = rootView.findViewById(R.id.master_on_off_sw_layout);
		masterSwitchLayout.setOnClickListener(this);

		masterSwitch = rootView.findViewById(R.id.master_on_off_sw_switch);
		masterSwitchText = rootView.findViewById(R.id.master_on_off_sw_text);
		masterSwitchText.setContentDescription(activity.getString(R.string.enhance_your_privacy_menu));

		// The switch is drawn from the stored value on each inflation, so a rebuild picks up a
		// change made elsewhere.
		setSwitchState(preferences.isEnhanceYourPrivacy());

		WifiStatus wifiStatus = preferences.getWifiStatus();
		// Only the CONNECTING_SECURE Wi-Fi status disables the switch row; any other status leaves
		// it enabled.
		UiHelper.setGroupEnabled(masterSwitchLayout, wifiStatus != WifiStatus.CONNECTING_SECURE);

		return rootView;
	}

	public final void setSwitchState(boolean state)
	{
		masterSwitch.setChecked(state);
		masterSwitchLayout.setActivated(state);
		masterSwitchText.setActivated(state);
		masterSwitchText.setText(state ? R.string.on : R.string.off);
	}

	@Override
	public final void onClick(View view)
	{
		if (view.getId() == R.id.master_on_off_sw_layout)
		{
			AnalyticsTracker.trackEvent(9, 113);
			// The new value inverts the persisted setting rather than the switch's checked state.
			boolean newValue = !preferences.isEnhanceYourPrivacy();

			// Turning it on with purchased plan index 1 asks for consent first
			if (preferences.getPurchasedPlanIndex() == 1 && newValue)
			{
				// On the consent path nothing is written and the switch is not redrawn here;
				// turning the setting off never asks for consent.
				BaseDialog confirmDialog = new ConsentDialog(activity);
				confirmDialog.create();
				confirmDialog.show();
			}
			else
			{
				setSwitchState(newValue);
				preferences.setEnhanceYourPrivacy(newValue);

				// Only an established VPN is reconnected; otherwise the new value is just stored.
				if (ValroVoUtils.isValroVoVpnEstablished(activity))
				{
					ValroVoUtils.reconnectVpn(activity);
				}
			}
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		inflateView(true);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
		preferences = new ValroVoSettings(activity);
		settingsObserver = new com.google.android.gms.internal.measurement.a1_2(this, new Handler(), 3);
		activity.getContentResolver().registerContentObserver(ProviderUris.PREFERENCE, true, settingsObserver);

		AnalyticsTracker.trackScreenView(34);
	}
}
