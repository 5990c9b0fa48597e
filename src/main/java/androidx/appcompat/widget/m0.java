/*
 * Copies three trimmed dialog fields into the activity's settings, then relabels the address and
 * closes the dialog. Nothing is checked, so empty fields store empty values.
 */
package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.samsung.android.fast.ui.DeveloperActivity;

/**
 * The Done button of the developer profile dialog: stores the server address, identifier and key
 * that were typed, and shows the new address.
 */
public final class m0 implements DialogInterface.OnClickListener {
    public final DeveloperActivity activity;
    public final EditText address;
    public final EditText identifier;
    public final EditText psk;

    public m0(DeveloperActivity activity, EditText address, EditText identifier, EditText psk) {
        this.activity = activity;
        this.address = address;
        this.identifier = identifier;
        this.psk = psk;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The trimmed address is kept in a local because both the stored setting and the label use
        // it.
        String newAddress = this.address.getText().toString().trim();
        this.activity.settings.putValue("dev_update_address", newAddress);
        this.activity.settings.putValue("dev_update_identifier", this.identifier.getText().toString().trim());
        this.activity.settings.putValue("dev_update_psk", this.psk.getText().toString().trim());
        // An empty or all-space address is stored as empty but shown as NONE.
        this.activity.addressText.setText(TextUtils.isEmpty(newAddress) ? "NONE" : newAddress);
        dialog.dismiss();
    }
}
