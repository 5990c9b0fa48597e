/*
 * Offers developer settings backed by a ValroVoSettings instance: a developer mode toggle, an
 * update period, a server profile and a choice between production and staging servers. onCreate
 * fills the labels from stored values, and clicks open dialogs whose listeners handle the entries.
 * The staging switch only changes the in-memory usingStgServer flag. Changes are applied when the
 * user leaves: onBackPressed saves the flag or clears developer values, resets settings, stops an
 * established VPN, runs DeveloperReset and then ends the whole process.
 */
package com.samsung.android.fast.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.m0;

import app.activity.UiHelper;
import app.notification.DeveloperReset;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import app.subscription.ActionDialogListener;
import app.subscription.BaseActivity;
import app.subscription.DialogDismissListener;

import com.samsung.android.fast.R;

import app.prefs.PreferenceHelper;

public class DeveloperActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView developText;
    public TextView periodText;
    public TextView addressText;
    /**
     * Read from the settings each time the developer mode dialog is opened.
     */
    public boolean developEnabled;

    /**
     * When true, a back press runs the reset and exit path even if the server choice is unchanged.
     */
    public boolean pendingReset = false;
    public Switch prdOrStgSwitch;
    /**
     * Pending server choice shown by the switch; it is written to the settings only in
     * onBackPressed, and only while developer options are enabled.
     */
    public boolean usingStgServer = false;

    public ValroVoSettings settings;
    /**
     * Application context, used to build the settings, read resources and make the VPN calls.
     */
    public Context mContext;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (settings.isDevOptionsEnabled()) {
            boolean beforeSetValue = settings.isUsingStgServer();
            // With developer options on, an unchanged choice and no pending reset end the back
            // press here; for example, stored staging true with the switch still on leaves the
            // process running.
            if ((usingStgServer == beforeSetValue) && pendingReset == false) {
                return;
            }
            // Only a changed choice is written, but the reset path below runs in either case once
            // this point is reached.
            if (usingStgServer != beforeSetValue) {
                PreferenceHelper.putBoolean(settings, usingStgServer,
                        "key_using_stg_server");
            }
            Toast.makeText(this, "Develop mode setting is applying.. kill the app", Toast.LENGTH_SHORT).show();
        } else { // need to clear develop values
            // With developer options off, the stored update period is overwritten with an empty
            // string and the staging flag is forced to false, whatever the switch shows.
            Toast.makeText(this, "Develop mode setting is resetting.. kill the app", Toast.LENGTH_SHORT).show();
            settings.putValue("dev_update_period_time", "");
            PreferenceHelper.putBoolean(settings, false, "key_using_stg_server");
        }
        // Every path that reaches here tears down the running state in this order: settings reset,
        // VPN shutdown if established, DeveloperReset, then finishAffinity and System.exit, so the
        // process ends as the toast announces.
        ValroVoUtils2.resetCurrentSettings(DeveloperActivity.this);
        if (ValroVoUtils.isValroVoVpnEstablished(mContext)) {
            ValroVoUtils.shutdownVpn(mContext);
        }
        new DeveloperReset(this, settings).reset();
        finishAffinity();
        System.exit(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_activity);
        UiHelper.setActionBarTitle(this, R.string.developer_options);

        developText = findViewById(R.id.dev_set_develop_text);
        periodText = findViewById(R.id.dev_set_update_period_time_text);
        addressText = findViewById(R.id.dev_set_server_address_text);

        findViewById(R.id.dev_set_develop_item).setOnClickListener(this);
        findViewById(R.id.dev_set_update_period_time_item).setOnClickListener(this);
        findViewById(R.id.dev_set_server_prd_or_stg).setOnClickListener(this);
        findViewById(R.id.dev_set_server_address_item).setOnClickListener(this);

        mContext = getApplicationContext();
        settings = new ValroVoSettings(mContext);
        // Runs after settings is assigned, since every state it applies is read from it.
        refreshItemStates();

        if (settings.isDevOptionsEnabled()) {
            developText.setText("Enabled");
        } else {
            developText.setText("Disabled");
        }
        int timePeriod = settings.getInt("dev_update_period_time");
        // A stored period of -1 is displayed as NONE; any other value is shown as its decimal
        // text.
        if (timePeriod == -1) {
            periodText.setText("NONE");
        } else {
            periodText.setText(Integer.toString(timePeriod));
        }
        String devServerAddress = settings.queryValue("dev_update_address");
        if (devServerAddress != null) {
            addressText.setText(devServerAddress);
        } else {
            addressText.setText("NONE");
        }

        prdOrStgSwitch = findViewById(R.id.sdev_set_server_prd_or_stg_switch);
        prdOrStgSwitch.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked, but onCheckedChanged ignores this
        // programmatic change because the switch is not pressed.
        usingStgServer = settings.isUsingStgServer();
        prdOrStgSwitch.setChecked(usingStgServer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dev_set_update_period_time_item: {
                LayoutInflater inflater = getLayoutInflater();
                View dialogS = inflater.inflate(R.layout.dev_set_period_dialog, null);
                final EditText periodEditText = (EditText) dialogS.findViewById(R.id.period);
                int timePeriod = settings.getInt("dev_update_period_time");
                String initText = "";
                // The field is prefilled with the stored period and the cursor is placed after it;
                // for 30 the text is "30" and the selection index is 2, while -1 gives an empty
                // field at index 0.
                if (timePeriod != -1) {
                    initText = Integer.toString(timePeriod);
                }

                periodEditText.setText(initText);
                int initSelectionIndex = 0;
                if (timePeriod != -1) {
                    initSelectionIndex = Integer.toString(timePeriod).length();
                }
                periodEditText.setSelection(initSelectionIndex);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // dialog title, custom content view and cancelable flag
                builder.setTitle("Set UpdatePeriodTime");
                builder.setView(dialogS);
                // Not cancelable, so touching outside the dialog or pressing back does not close
                // it; only its two buttons do.
                builder.setCancelable(false);
                builder.setNegativeButton("Cancel", new DialogDismissListener(2));
                builder.setPositiveButton("Done", new ActionDialogListener(this, 1, periodEditText));
                builder.create().show();

                break;
            }
            case R.id.dev_set_develop_item: {
                developEnabled = settings.isDevOptionsEnabled();
                String[] items = mContext.getResources().getStringArray(R.array.check_incoming_esp_for_dpd_list);
                // single-choice list: the first entry is preselected when developer mode is on
                int checkedItem = developEnabled ? 0 : 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Set Developer Mode");
                builder.setCancelable(true);
                // The same listener handles taps in the list and receives the item array; Close
                // uses a separate dismiss listener.
                ActionDialogListener listener = new ActionDialogListener(this, 0, items);
                builder.setSingleChoiceItems(items, checkedItem, listener);
                builder.setNegativeButton(mContext.getString(R.string.close),
                        new DialogDismissListener(1));
                builder.show();

                break;

            }

            case R.id.dev_set_server_address_item: {
                LayoutInflater inflater = getLayoutInflater();
                View dev_set_profile_view = inflater.inflate(R.layout.dev_set_profile_dialog, null);
                final EditText address = dev_set_profile_view.findViewById(R.id.address);
                final EditText identifier = dev_set_profile_view.findViewById(R.id.identifier);
                final EditText psk = dev_set_profile_view.findViewById(R.id.psk);
                // Each of the three stored profile values is prefilled, and a missing value is
                // shown as an empty field.
                String value = settings.queryValue("dev_update_address");
                if (value == null)
                    value = "";
                address.setText(value);
                value = settings.queryValue("dev_update_identifier");
                if (value == null)
                    value = "";
                identifier.setText(value);
                value = settings.queryValue("dev_update_psk");
                if (value == null)
                    value = "";
                psk.setText(value);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Set Profile Info");
                builder.setView(dev_set_profile_view);
                builder.setCancelable(false);

                builder.setNegativeButton("Cancel",
                        new DialogDismissListener(3));

                // The positive handler receives this activity and all three fields.
                builder.setPositiveButton("Done",
                        new m0(this, address, identifier, psk));

                builder.create().show();
                break;
            }
            case R.id.dev_set_server_prd_or_stg: {
                // Tapping the row flips the switch through code rather than through a touch on the
                // switch, so onCheckedChanged skips it and the flag is set here directly.
                usingStgServer = !prdOrStgSwitch.isChecked();
                prdOrStgSwitch.setChecked(usingStgServer);
                break;
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed separates a user touch on the switch from the setChecked calls made in
        // onCreate and onClick, so only touches update the flag here.
        if (buttonView.isPressed()) {
            usingStgServer = isChecked;
            prdOrStgSwitch.setChecked(usingStgServer);
        }
    }

    public final void refreshItemStates() {
        // Items are dimmed to 0.6 alpha while developer options are off. The period and server
        // choice rows are also disabled, while the address row only has its alpha changed.
        findViewById(R.id.dev_set_server_prd_or_stg).setAlpha(settings.isDevOptionsEnabled() ? 1.0F : 0.6F);
        findViewById(R.id.dev_set_update_period_time_item).setAlpha(settings.isDevOptionsEnabled() ? 1.0F : 0.6F);
        findViewById(R.id.dev_set_server_address_item).setAlpha(settings.isDevOptionsEnabled() ? 1.0F : 0.6F);
        findViewById(R.id.dev_set_server_prd_or_stg).setEnabled(settings.isDevOptionsEnabled());
        findViewById(R.id.dev_set_update_period_time_item).setEnabled(settings.isDevOptionsEnabled());

    }
}
