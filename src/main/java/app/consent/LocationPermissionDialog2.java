/*
 * Builds a dialog asking the user to turn on location access in the app's system settings.
 * buildContent lists the label and icon of the location permission group and writes a description
 * naming a feature chosen by mode. The positive button opens this app's details screen in
 * Settings. In mode 100, declining or cancelling closes the task if fine location is still not
 * granted. show creates the dialog from builder, which buildContent assigns, so buildContent must
 * have run first. The constructor sets mode and packageManager before calling init.
 */
package app.consent;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.fast.R;

import java.util.ArrayList;

import app.activity.UiHelper;
import app.dialog.BaseDialog;
import app.valrovo.HandlerRegistry;
import valrovo.ValroVoUtils;

public final class LocationPermissionDialog2 extends BaseDialog {

    /**
     * Each entry adds one list row, and every row shows the location permission group rather than
     * the entry string itself.
     */
    public final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public final PackageManager packageManager;

    /**
     * 102 and 101 change the highlighted name in the description, and 102 also the title. 100
     * makes declining or cancelling close the task when the permission is still missing.
     */
    public final int mode;

    public LocationPermissionDialog2(
            final Activity activity,
            final int m
    ) {
        super(activity);
        mode = m;
        packageManager = activity.getPackageManager();
        init();
    }

    @Override
    public final void buildContent() {

        builder = createBuilder();

        ArrayList permissionLabels = new ArrayList();
        ArrayList permissionIcons = new ArrayList();

        for (final String permission : permissions) {

            String permissionLabel = null;
            Drawable permissionIcon = null;

            if (packageManager != null) {

                // Lookup exceptions, such as a group that can't be found, are printed and leave
                // the label null.
                try {

                    permissionLabel = packageManager
                            .getPermissionGroupInfo("android.permission-group.LOCATION", 0)
                            .loadLabel(packageManager)
                            .toString();

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            // A failed lookup still adds null, so labels and icons stay aligned by index with
            // permissions. The adapter reads both lists by row position.
            permissionLabels.add(permissionLabel);

            if (packageManager != null) {

                try {

                    // Resolves the group's icon resource id through the activity; any failure
                    // leaves the icon null.
                    permissionIcon = activity.getDrawable(
                            packageManager
                                    .getPermissionGroupInfo(
                                            "android.permission-group.LOCATION",
                                            0
                                    )
                                    .icon
                    );

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            permissionIcons.add(permissionIcon);

        }

        View view = activity.getLayoutInflater().inflate(R.layout.permission_dialog, null);

        final TextView title = (TextView) view.findViewById(R.id.permission_text);

        // One-element array holding the name to show. It defaults to the app name and is
        // overridden for modes 102 and 101.
        final String[] trustedWifis = {activity.getResources().getString(R.string.app_name)};

        if (mode == 102) {
            trustedWifis[0] = activity.getResources().getString(R.string.auto_protection);
        } else if (mode == 101) {
            trustedWifis[0] = activity.getResources().getString(R.string.trusted_wifis);
        }

        // Every literal occurrence of the app name in the description is replaced by the chosen
        // name. In mode 100 the name is unchanged, so the replace has no effect.
        final String text = activity.getResources().getString(R.string.permission_setting_dialog_description)
                .replace(activity.getResources().getString(R.string.app_name), trustedWifis[0]);

        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        // Case-insensitive search for the first occurrence. If the name is absent, the start is -1
        // and no span is set, so the computed end goes unused.
        final int appNameStart = text.toLowerCase().indexOf(trustedWifis[0].toLowerCase());
        final int appNameEnd = appNameStart + trustedWifis[0].length();

        // The medium sans-serif typeface sets the name apart from the rest of the description.
        if (appNameStart != -1)
            spanBuilder.setSpan(
                    new TypefaceSpan("sans-serif-medium"),
                    appNameStart,
                    appNameEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

        title.setText(spanBuilder);

        int totalHeight = 0;

        ListView listView = (ListView) view.findViewById(R.id.permission_list);
        PermissionListAdapter adapter = new PermissionListAdapter(activity, permissionLabels, permissionIcons);

        listView.setAdapter(adapter);

        // Size the list so that all rows show without scrolling.
        for (int i = 0; i < adapter.getCount(); i++) {

            View listItem = adapter.getView(i, null, listView);

            // UNSPECIFIED lets each row report its natural height. getView gets no recycled view,
            // so each row is inflated just for measuring.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            listItem.measure(measureSpec, measureSpec);

            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();

        // Dividers sit only between rows, so count - 1 of them are added. With the single
        // permission entry this adds nothing, and a 56 px row gives a 56 px list.
        listViewParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(listViewParams);
        listView.requestLayout();

        builder.setView(view);

    }

    @Override
    public final void onNegative(final DialogInterface dialogInterface) {

        // Dismisses first. Then, in mode 100 only, finishes the activity and removes its task if
        // fine location is still not granted; other modes just close the dialog.
        dialogInterface.dismiss();

        if (mode == 100) {
            if (!ValroVoUtils.hasFineLocationPermission(activity.getApplicationContext()))
                activity.finishAndRemoveTask();
        }

    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {

        // Same permission check as onNegative, but without dismissing, because a cancelled dialog
        // is already closing.
        if (mode == 100) {
            if (!ValroVoUtils.hasFineLocationPermission(activity.getApplicationContext()))
                activity.finishAndRemoveTask();
        }

    }

    @Override
    public final void onPositive(final DialogInterface dialogInterface) {

        // Opens this app's details page in system settings, where the user can grant location
        // access.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        UiHelper.addFlagIfLockTaskMode(activity, intent);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 100 identifies this result when the user returns to the activity.
        activity.startActivityForResult(intent, 100);

        dialogInterface.dismiss();

    }

    @Override
    public final void initTexts() {

        // Mode 102 gets the all-the-time location title; every other mode uses the enable-location
        // title.
        texts = new HandlerRegistry(
                mode == 102
                        ? activity.getResources().getString(R.string.need_to_allow_all_time_location_information_title)
                        : activity.getResources().getString(R.string.enable_location_information_title),
                activity.getResources().getString(R.string.settings),
                activity.getResources().getString(R.string.cancel),
                false
        );

    }

    @Override
    public final AlertDialog show() {

        // Creates and shows a new dialog only when none exists or the last one is not showing, so
        // repeated calls don't stack dialogs. Otherwise the visible dialog is returned.
        if (dialog == null || !dialog.isShowing()) {

            dialog = builder.create();
            // Taps outside the dialog don't dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        return dialog;

    }

}
