/*
 * Explains why location access is needed all the time. On allow, it requests the permissions the
 * caller stored, under the caller's requestCode. Deny only dismisses.
 */
package app.consent;

import android.app.Activity;
import android.content.DialogInterface;

import com.samsung.android.fast.R;

import app.device2.SystemUtils;
import app.dialog.BaseDialog;
import app.valrovo.HandlerRegistry;

public final class LocationPermissionDialog extends BaseDialog {
    /**
     * Both fields must be assigned before the user taps allow. The system result reaches the
     * activity's onRequestPermissionsResult with requestCode, which Android requires to be zero or
     * more.
     */
    public String[] permissions;
    public int requestCode;

    public LocationPermissionDialog(Activity activity) {
        // Unlike the other dialogs here, this constructor does not call init().
        super(activity);
    }

    @Override
    public final void buildContent() {
        builder = createBuilder();

        // The message uses the device-specific text chosen in titleRes, while initTexts supplies
        // the shared title.
        String title = activity.getResources().getString(titleRes);
        builder.setMessage(title);
    }

    @Override
    public final void onPositive(DialogInterface dialog) {
        activity.requestPermissions(permissions, requestCode);
        dialog.dismiss();
    }

    @Override
    public final void onNegative(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void initTexts() {
        String title = activity.getResources().getString(R.string.need_to_allow_all_time_location_information_title);
        String positiveText = activity.getResources().getString(R.string.allow);
        String negaitveText = activity.getResources().getString(R.string.deny);

        texts = new HandlerRegistry(title, positiveText, negaitveText, false);
    }

    /**
     * Evaluated once when the class loads, so the tablet-or-phone text is fixed for the life of
     * the process.
     */
    public static final int titleRes = (SystemUtils.isTablet())
            ? R.string.need_to_allow_all_time_location_information_tablet_toast
            : R.string.need_to_allow_all_time_location_information_phone_toast;
}
