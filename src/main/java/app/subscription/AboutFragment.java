/*
 * Shows the app's about page: version text, links to terms, privacy policy and open-source
 * licenses, and an update status fed by a store check. onCreate needs onAttach to have set
 * activity; it then builds the view model, settings and version, and observes three of the view
 * model's live values. Both onCreateView and onConfigurationChanged rebuild the layout through
 * setupViews and then call checkStore again. updateUpdateStatus switches the status text and
 * update button, and then resizes the spacer views through updateMarginHeights. All clicks go
 * through one switch on the view id in onClick.
 */
package app.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.OpenSourceLicensesActivity;
import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import functions.IndexedFunction;
import androidx.core.graphics.Insets;
import util.ViewModelUtils;
import logging.Logger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import valrovo.Version;
import app.activity.UiHelper;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import app.viewmodel.StatusConsumer;
import app.viewmodel.StoreCheckTask;
import app.viewmodel.StoreCheckViewModel;

public class AboutFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only when the attached context is an Activity; onCreate, setupViews and most handlers
     * dereference it, so they need that case.
     */
    public Activity activity;
    public View aboutAppBottomMarginView;
    public View aboutAppTopMarginView;
    public Version appInfo;
    public View buttonListBottomMarginView;
    public View buttonListTopMarginView;
    /**
     * Kept so showNoNetworkDialog can skip building a second dialog and onDestroyView can dismiss
     * a showing one.
     */
    public AlertDialog networkErrorDialog;
    public TextView privacyPolicyBadge;
    public View rootView;
    public AlertDialog secondaryDialog;
    public TextView tosBadge;
    public View tryAgainButton;
    public View updateButton;
    public SeslProgressBar versionLoadingBar;
    public StoreCheckViewModel aboutViewModel;
    public ValroVoSettings featureFlags;
    /**
     * Only ever incremented here; because onClick tests for equality with 10, just the tenth tap
     * acts and later taps do not.
     */
    public int versionTapCount;
    public TextView updateStatusText;

    @Override
    public final void onDestroyView() {
        // Dismisses a still-showing network dialog before the view goes away, so the dialog does
        // not outlive the page it belongs to.
        Dialog dialog = this.networkErrorDialog;
        if (dialog != null && dialog.isShowing()) {
            this.networkErrorDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Everything from here on reads this.activity, so onAttach must already have run with an
        // Activity.
        this.aboutViewModel = (StoreCheckViewModel) ViewModelUtils.getViewModel(this, this.activity.getApplication(), StoreCheckViewModel.class);
        this.featureFlags = new ValroVoSettings(this.activity.getApplicationContext());
        this.appInfo = new Version(SystemUtils.getPackageVersionName(this.activity, this.activity.getPackageName()));
        // Each observer is bound to this fragment as lifecycle owner, and the second argument
        // tells the three apart: 0 for loading, 1 for progress, 2 for result.
        this.aboutViewModel.loading.observe(this, new ViewStateObserver(this, 0));
        this.aboutViewModel.progress.observe(this, new ViewStateObserver(this, 1));
        this.aboutViewModel.result.observe(this, new ViewStateObserver(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The passed inflater and container are ignored; setupViews inflates with attachToRoot
        // false and stores the result in rootView, which is returned for the fragment to attach.
        setupViews(false);
        this.aboutViewModel.checkStore();
        return this.rootView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.about_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_app_info);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the app-info icon always sits in the action bar.
        item.setShowAsAction(2);
        item.setIcon(this.activity.getResources().getDrawable(R.drawable.ic_tw_ic_ab_app_info_mtrl, null));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning false for other items lets them reach other handlers.
        if (menuItem.getItemId() != R.id.menu_app_info) {
            return false;
        }
        AnalyticsTracker.trackEvent(4, 82);
        // Opens the system app-details screen for this package, in a new task that clears any
        // existing one.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenView(4);
        // Both flags are read again on every resume, so the badges follow the current stored
        // values and not only those read in setupViews.
        this.privacyPolicyBadge.setVisibility(featureFlags.getBoolean("privacy_policy_badge_enabled").booleanValue() ? View.VISIBLE : View.GONE);
        this.tosBadge.setVisibility(featureFlags.getBoolean("tos_badge_enabled").booleanValue() ? View.VISIBLE : View.GONE);
    }

    public final void setupViews(boolean z) {
        LayoutInflater from = LayoutInflater.from(this.activity);
        // The container is looked up in the activity; when it exists, its old children are removed
        // without a layout pass before the new page is inflated.
        ViewGroup viewGroup = this.activity.findViewById(R.id.about_fragment_container);
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        // With z true (the configuration-change path), the page is attached to the container; with
        // a null container the flag has no effect.
        this.rootView = from.inflate(R.layout.about_fragment, viewGroup, z);
        if (UiHelper.isMultiPaneLayout(this.activity)) {
            this.rootView.setBackgroundResource(R.color.winset_about_page_bg_color);
        }

        UiHelper.setActionBarTitle(this.activity, R.string.about);
        AppBarLayout appBarLayout = this.activity.findViewById(R.id.app_bar_layout);
        this.aboutAppTopMarginView = this.rootView.findViewById(R.id.about_app_top_margin_view);
        this.aboutAppBottomMarginView = this.rootView.findViewById(R.id.about_app_bottom_margin_view);
        this.buttonListTopMarginView = this.rootView.findViewById(R.id.about_button_list_top_margin_view);
        this.buttonListBottomMarginView = this.rootView.findViewById(R.id.about_button_list_bottom_margin_view);
        this.privacyPolicyBadge = this.rootView.findViewById(R.id.about_privacy_policy_badge);
        this.privacyPolicyBadge.setVisibility(featureFlags.getBoolean("privacy_policy_badge_enabled").booleanValue() ? View.VISIBLE : View.GONE);
        this.tosBadge = this.rootView.findViewById(R.id.about_tos_badge);
        this.tosBadge.setVisibility(featureFlags.getBoolean("tos_badge_enabled").booleanValue() ? View.VISIBLE : View.GONE);
        // Must come after the four spacer views are looked up, since updateMarginHeights skips any
        // that are still null.
        updateMarginHeights();
        TextView textView = this.rootView.findViewById(R.id.about_app_version_text);
        String string = this.activity.getResources().getString(R.string.version);
        Object[] objArr = new Object[1];
        objArr[0] = this.appInfo.version;
        // The version resource is a format string that takes exactly one argument, the version
        // held in appInfo.
        textView.setText(String.format(string, objArr));
        textView.setOnClickListener(this);
        this.rootView.findViewById(R.id.about_tos_link_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.about_privacy_policy_link_layout).setOnClickListener(this);
        this.rootView.findViewById(R.id.about_open_source_licenses_link).setOnClickListener(this);
        this.updateStatusText = this.rootView.findViewById(R.id.about_update_status_text);
        // Starts as "latest version"; only updateUpdateStatus changes it later.
        this.updateStatusText.setText(this.activity.getResources().getString(R.string.latest_version));
        this.versionLoadingBar = this.rootView.findViewById(R.id.about_version_loading);
        this.updateButton = this.rootView.findViewById(R.id.about_update_button);
        this.updateButton.setOnClickListener(this);
        this.tryAgainButton = this.rootView.findViewById(R.id.try_again_button);
        this.tryAgainButton.setOnClickListener(this);
        // Horizontal page margin computed with zero insets; when the rounded layout style applies,
        // the rounded corner's end margin is taken off, e.g. 48 px minus 12 px leaves 36 px.
        int calculateFlexibleMargin = UiHelper.calculateFlexibleMargin(this.activity, Insets.of(0, 0, 0, 0));
        if (UiHelper.isServiceAvailable(this.activity) && !UiHelper.hasFlaggedDisplay(this.activity)) {
            UiHelper.applyRoundedLayoutStyle(this.activity, R.id.about_main_activity_container);
            calculateFlexibleMargin -= (int) getResources().getDimension(R.dimen.winset_round_corner_layout_margin_end);
        }
        // In landscape, the left pane gets the margin on its left plus a 10 dp gutter on its
        // right, and the right pane gets the margin only on its right; in portrait, the single
        // layout gets it on both sides.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RoundedCornerNestedScrollView findViewById = this.rootView.findViewById(R.id.about_page_left_layout);
            RoundedCornerNestedScrollView findViewById2 = this.rootView.findViewById(R.id.about_page_right_layout);
            findViewById.setPadding(calculateFlexibleMargin, 0, (int) UiHelper.dpToPx(this.activity, 10.0f), 0);
            findViewById2.setPadding(0, 0, calculateFlexibleMargin, 0);
        } else {
            this.rootView.findViewById(R.id.about_page_layout).setPadding(calculateFlexibleMargin, 0, calculateFlexibleMargin, 0);
        }
        ConstraintLayout findViewById3 = this.rootView.findViewById(R.id.about_update_button_constraint_layout);
        ConstraintLayout findViewById4 = this.rootView.findViewById(R.id.about_button_list_constraint_layout);
        UiHelper.updateButtonWidths(this.activity, findViewById3, R.id.about_update_button_layout);
        UiHelper.updateButtonWidths(this.activity, findViewById4, R.id.about_button_list_layout);
    }

    public final void showNoNetworkDialog() {
        Dialog dialog = this.networkErrorDialog;
        // Builds a new dialog only when none exists or the last one is hidden, so repeated offline
        // taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            String title = getResources().getString(R.string.no_network_connection);
            builder.setTitle(title);
            builder.setMessage(getResources().getString(R.string.could_not_found_any_available_network));
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogDismissListener(0));
            this.networkErrorDialog = builder.show();
        }
    }

    public final void updateMarginHeights() {
        Configuration configuration = this.activity.getResources().getConfiguration();
        // Spacer heights scale with the screen height in pixels: if dpToPx gives 2400 px and the
        // top fraction is 0.1, the three top-fraction spacers become 240 px.
        float dpToPx = UiHelper.dpToPx(this.activity, (float) configuration.screenHeightDp);
        int fraction = (int) (((float) 1) * dpToPx * getResources().getFraction(R.fraction.winset_about_page_margin_top_fraction, 1, 1));
        int fraction2 = (int) (((float) 1) * dpToPx * getResources().getFraction(R.fraction.winset_about_page_margin_bottom_fraction, 1, 1));
        View view = this.aboutAppTopMarginView;
        if (view != null) {
            view.getLayoutParams().height = fraction;
            // invalidate plus requestLayout make the changed layout-params height take effect now.
            this.aboutAppTopMarginView.invalidate();
            this.aboutAppTopMarginView.requestLayout();
        }
        View view2 = this.aboutAppBottomMarginView;
        if (view2 != null) {
            view2.getLayoutParams().height = fraction;
            this.aboutAppBottomMarginView.invalidate();
            this.aboutAppBottomMarginView.requestLayout();
        }
        View view3 = this.buttonListTopMarginView;
        if (view3 != null) {
            view3.getLayoutParams().height = fraction;
            this.buttonListTopMarginView.invalidate();
            this.buttonListTopMarginView.requestLayout();
        }
        View view4 = this.buttonListBottomMarginView;
        if (view4 != null) {
            // Only the button list's bottom spacer uses the bottom fraction; the other three
            // spacers all use the top one.
            view4.getLayoutParams().height = fraction2;
            this.buttonListBottomMarginView.invalidate();
            this.buttonListBottomMarginView.requestLayout();
        }
    }

    public final void updateUpdateStatus(boolean z) {
        if (z) {
            // true means a newer version exists: the text says so and the update button is shown;
            // false hides the button.
            this.updateStatusText.setText(R.string.new_version);
            this.updateButton.setVisibility(View.VISIBLE);
        } else {
            this.updateStatusText.setText(R.string.latest_version);
            this.updateButton.setVisibility(View.GONE);
        }
        // The button's visibility changes the content height, so the spacers are sized again.
        updateMarginHeights();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilds the whole page into the activity's container and repeats the store check, so
        // the new views show the current status.
        setupViews(true);
        this.aboutViewModel.checkStore();
        Logger.log("AboutFragment:onConfigurationChanged");
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_app_version_text:
                this.versionTapCount++;
                // The tenth tap starts a background store check
                if (this.versionTapCount == 10 && !this.featureFlags.isDevOptionsEnabled()) {
                    StoreCheckViewModel viewModel = this.aboutViewModel;
                    StoreCheckTask storeCheckTask = new StoreCheckTask(viewModel, 0);
                    // defer runs the task only when subscribed; the work runs on the io scheduler
                    // and its result is delivered on the main thread.
                    Single single = Single.defer(storeCheckTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    IndexedFunction errorMapper = new IndexedFunction(8);
                    StatusConsumer statusConsumer = new StatusConsumer(viewModel, 0);
                    // onErrorReturn turns a failure into a normal value from the mapper, so the
                    // status consumer gets a result and not an error.
                    Disposable callbackObserver = single.onErrorReturn(errorMapper).subscribe(statusConsumer);
                    // The subscription is kept in the view model's disposables, so clearing that
                    // set also cancels this check.
                    viewModel.disposables.add(callbackObserver);
                }
                return;
            case R.id.about_open_source_licenses_link:
                AnalyticsTracker.trackEvent(4, 81);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClass(this.activity, OpenSourceLicensesActivity.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing licenses screen forward
                // rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return;
            case R.id.about_privacy_policy_link_layout:
                AnalyticsTracker.trackEvent(4, 80);
                // The analytics event is sent even when offline; only the page launch depends on
                // the connectivity check.
                if (NetworkUtils.isOnline(this.activity)) {
                    UiHelper.openTermsPolicyPage(this.activity);
                    return;
                } else {
                    showNoNetworkDialog();
                    return;
                }
            case R.id.about_tos_link_layout:
                AnalyticsTracker.trackEvent(4, 79);
                if (NetworkUtils.isOnline(this.activity)) {
                    UiHelper.openTermsActivity(this.activity);
                    return;
                } else {
                    showNoNetworkDialog();
                    return;
                }
            case R.id.about_update_button:
                AnalyticsTracker.trackEvent(4, 78);
                ValroVoUtils2.openProductDetail(this.activity, this.activity.getPackageName());
                return;
            case R.id.try_again_button:
                // Only when the check reports a connection is the button hidden and the store
                // check repeated; otherwise the button stays visible.
                if (NetworkUtils.checkConnectivityWithToast(this.activity)) {
                    this.tryAgainButton.setVisibility(View.GONE);
                    this.aboutViewModel.checkStore();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
