/*
 * Shows a screen where the user ticks a confirmation box and then requests erasure of their
 * personal data. onCreateView builds the views through setupViews and observes the view model's
 * statusLive. onClick shows a loading dialog, adds two error logs as sources of statusLive and
 * enqueues the erase request on the view model's API service. handleLeaveResult maps a status
 * value to an outcome: exit on 0, otherwise a dialog or toast. setupViews is rerun on
 * configuration changes, so state that must survive, such as the checkbox, is kept in fields.
 */
package app.subscription;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import util.ViewModelUtils;
import app.device2.NetworkUtils;
import androidx.core.graphics.Insets;
import logging.Logger;
import app.valrovo.ValroVoSettings;
import app.util.Strings;
import app.ui.LoadingDialog;
import app.viewmodel.ServiceViewModel;
import app.viewmodel.StatusObserver;
import network.error.AccountMigrationError;
import network.error.ServiceTokenError;

public class ErasePersonalDataFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView, so onClick relies on the view having been created first.
     */
    public ServiceViewModel viewModel;

    public View rootView;
    public LinearLayout buttonLayout;

    /**
     * Mirrors the confirmation checkbox and outlives each rebuild of the views, so setupViews can
     * restore both the box and the enabled state of the button group after a rotation.
     */
    public boolean confirmChecked;
    /**
     * Non-null only while a request's loading dialog exists; handleLeaveResult and onDestroyView
     * dismiss it and reset it to null so the next click builds a fresh one.
     */
    public LoadingDialog progressDialog;
    public AlertDialog resultDialog;
    /**
     * Set only when the attached context is an Activity; the dialogs, toasts and activity-level
     * view lookups in this class go through it.
     */
    public Activity hostActivity;

    public ErasePersonalDataFragment() {
        confirmChecked = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        AnalyticsTracker.trackScreenView(29);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Called with configurationChange false so the layout is inflated without attaching and
        // becomes the view returned to the framework.
        setupViews(false);

        viewModel = (ServiceViewModel) ViewModelUtils.getViewModel((BaseActivity) hostActivity, hostActivity.getApplication(), ServiceViewModel.class);

        androidx.core.widget.e_2 leaveServiceDoneObserver = new androidx.core.widget.e_2(3, this);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so a
        // late status is not handled against dismissed dialogs.
        viewModel.statusLive.observe(getViewLifecycleOwner(), leaveServiceDoneObserver);

        return rootView;
    }

    /**
     * Closes the loading dialog first, then branches on the value: 0 records a success event,
     * force-stops the named package and finishes every activity sharing the host's affinity; -40
     * shows the erase-unavailable dialog; -36 shows the account-delete-unavailable dialog; any
     * other value shows a short connection-problem toast.
     */
    public static void handleLeaveResult(ErasePersonalDataFragment fragment, Integer result) {
        Logger.log("ErasePersonalDataFragment: mLeaveServiceDone: result" + result);

        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.progressDialog = null;

        if (result.intValue() == 0) {
            AnalyticsTracker.trackEvent(29, 154);
            ActivityManager am = (ActivityManager) fragment.hostActivity.getSystemService(Context.ACTIVITY_SERVICE);
            am.forceStopPackage("com.samsung.android.fast");
            fragment.hostActivity.finishAffinity();
        } else if (result.intValue() == -40) {
            AnalyticsTracker.trackEvent(29, 155);
            // Kept in resultDialog so onDestroyView can dismiss it if the view goes away while it
            // is shown.
            fragment.resultDialog = UiHelper.showEraseDataUnavailableDialog(fragment.hostActivity);
        } else if (result.intValue() == -36) {
            fragment.resultDialog = UiHelper.showAccountDeleteUnavailableDialog(fragment.hostActivity);
        } else {
            Toast.makeText(fragment.hostActivity, R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismissing here keeps the dialogs from outliving the view; resultDialog is not cleared, so
     * it is only dismissed again if still showing.
     */
    @Override
    public final void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * Rebuilds the whole layout. With configurationChange true the new layout is attached into the
     * cleared container, and inflate returns that container as rootView, so later lookups search
     * inside it. With false, the inflated layout itself becomes rootView for onCreateView to
     * return.
     */
    public final void setupViews(boolean configurationChange) {
        LayoutInflater inflater = LayoutInflater.from(hostActivity);

        ViewGroup container = (ViewGroup) hostActivity.findViewById(R.id.erase_personal_data_container);

        if (container != null) {
            // Clears the previous layout so a rebuild after rotation does not stack a second copy
            // beside the first.
            container.removeAllViewsInLayout();
        }

        rootView = inflater.inflate(
                R.layout.erase_personal_data_fragment, container, configurationChange);

        AppBarLayout appBar = (AppBarLayout) hostActivity.findViewById(R.id.app_bar_layout);

        rootView.findViewById(R.id.erase_personal_data_button).setOnClickListener(this);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.erase_personal_data_button_layout);
        CheckBox confirmCheckBox = (CheckBox) rootView.findViewById(R.id.erase_personal_data_confirm_check);
        confirmCheckBox.setOnCheckedChangeListener(this);
        confirmCheckBox.setChecked(confirmChecked);
        UiHelper.setGroupEnabled(buttonLayout, confirmChecked);

        TextView eraseDataDescription1 = (TextView) rootView.findViewById(R.id.erase_personal_data_description_1);
        eraseDataDescription1.setText(
                Strings.builder("* ")
                        .append(getString(R.string.erase_personal_data_description1)));

        TextView eraseDataDescription3 = (TextView) rootView.findViewById(R.id.erase_personal_data_description_3);
        eraseDataDescription3.setText(
                Strings.builder("* ")
                        .append(getString(R.string.erase_personal_data_description3)));

        UiHelper.applyRoundedCorners(hostActivity);

        Activity activity = hostActivity;
        View parentView = rootView;
        int safeInsetDefaultPadding = UiHelper.calculateFlexibleMargin(activity, Insets.of(0, 0, 0, 0));
        RoundedCornerNestedScrollView scrollView = parentView.findViewById(R.id.erase_personal_data_body_layout);
        int padding = 0;
        // Outside landscape, the bottom space equals the navigation bar height dimension; in
        // landscape it is 0.
        int bottomPadding =
                activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                ? activity.getResources().getDimensionPixelSize(R.dimen.sesl_navigation_bar_height) : padding;

        scrollView.setPadding(safeInsetDefaultPadding, padding, safeInsetDefaultPadding, padding);
        scrollView.seslSetFadingEdgeEnabled(true);
        scrollView.seslSetScrollbarVerticalPadding(
                activity.getResources().getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius),
                activity.getResources().getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius));

        ViewGroup contentLayout = (ViewGroup) scrollView.getChildAt(0);
        // With no child, a new LinearLayout of that height becomes the scroll view's only content;
        // otherwise a spacer of that height is appended. Because the layout is reinflated on each
        // call, spacers do not pile up across rebuilds.
        if (contentLayout == null) {
            contentLayout = new LinearLayout(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bottomPadding);
            contentLayout.setLayoutParams(layoutParams);
            scrollView.addView(contentLayout);
        } else {
            // contentLayout initialized via XML.
            View bottom= new View(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomPadding);
            bottom.setLayoutParams(layoutParams);
            contentLayout.addView(bottom);
        }

        FloatingToolbarLayout floatingToolbarLayout = activity.findViewById(R.id.sesl_floating_toolbar_layout);
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setNestedScrollView(scrollView);
            floatingToolbarLayout.setClipToPadding(false);
        }

        LinearLayout erasePersonalDataLayout =
                (LinearLayout) rootView.findViewById(R.id.erase_personal_data_bottom_layout);

        int margin = UiHelper.calculateFlexibleMargin(hostActivity, Insets.of(0, 0, 0, 0));
        int left = margin;
        // The right padding is one pixel less than the left: a margin of 24 gives 24 on the left
        // and 23 on the right.
        int right = margin - 1;

        erasePersonalDataLayout.setPadding(left, 0, right, 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("ErasePersonalDataFragment:onConfigurationChanged");
        // Rebuilds in place instead of relying on recreation; the checkbox state carries over
        // through confirmChecked.
        setupViews(true);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        confirmChecked = isChecked;
        UiHelper.setGroupEnabled(buttonLayout, isChecked);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.erase_personal_data_button) {
            // Ignores a press while a request's loading dialog is up, so repeated taps do not send
            // duplicate requests.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            // Without connectivity the helper shows its own toast and nothing is sent.
            if (!NetworkUtils.checkConnectivityWithToast(hostActivity)) {
                return;
            }

            if (progressDialog == null || !progressDialog.isShowing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = LoadingDialog.createLoadingDialog(hostActivity);
                progressDialog.setMessageText(hostActivity.getString(R.string.please_wait));
                progressDialog.show();
            }

            AnalyticsTracker.trackEvent(29, 153);

            ServiceViewModel model = viewModel;
            MediatorLiveData statusLive = model.statusLive;
            // MediatorLiveData rejects a source that is already present with a different observer.
            // A second press on the same view model therefore throws IllegalArgumentException
            // here; it is logged, and the request is still sent.
            try {
                statusLive.addSource(AccountMigrationError.eventLog, new StatusObserver(model, 0));
                statusLive.addSource(ServiceTokenError.eventLog, new StatusObserver(model, 1));
            } catch (IllegalArgumentException e) {
                Logger.log("ErasePersonalDataViewModel: initActivationLiveData illegal error");
            }
            Logger.log("ErasePersonalDataFragment: requestErasePersonalData");
            CommonAuthRequest request = new CommonAuthRequest();
            request.setCommonAuth(ServiceToken.getInstance(new ValroVoSettings(model.application)));
            // The call is enqueued asynchronously, so onClick returns while the loading dialog
            // stays up.
            model.apiService.erasePersonalData(request).enqueue(new androidx.appcompat.app.v_2(16, model));
        }
    }
}
