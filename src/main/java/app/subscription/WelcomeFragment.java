/*
 * Drives the welcome screen. It builds the layout for the current window size and orientation,
 * chooses the sign-in or continue state from whether a Samsung account exists, and either shows
 * the terms consent text or first fetches account details in the background. onAttach must supply
 * the activity, and onCreate the settings, account token and view model, before onCreateView calls
 * inflateLayout, which rebinds every view field and runs again on each configuration change. Taps
 * on the shared button layout start sign-in, run a consent request or open the permission screen.
 * View model results come back through two observers registered in onCreate.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.n_2;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.WelcomeActivity;
import com.samsung.android.fast.ui.WelcomePermissionActivity;

import androidx.core.view.ViewCompat;
import valrovo.SamsungAccountToken;
import app.analytics.AnalyticsTracker;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;
import app.consent.UserConsentDialog;
import app.activity.UiHelper;
import handlers.ErrorHandler;
import logging.Logger;
import util.ViewModelUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.device2.CountryLocales;
import app.device2.NetworkUtils;
import app.viewmodel.AccountViewModel;
import app.viewmodel.WelcomeViewModelConverter;
import app.viewmodel.WelcomeViewModelTask;

/**
 * The fragment is also the click listener for the button layout and the close-app button.
 */
public class WelcomeFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    public Activity activity;
    /**
     * The no-network dialog, kept so it is not shown twice and can be dismissed when the view is
     * destroyed.
     */
    public AlertDialog dialog;
    /**
     * Cached account token whose auth server URL, country code and birthday decide whether consent
     * text can be shown directly and which consent dialog appears.
     */
    public SamsungAccountToken accountInfo;
    public ValroVoSettings prefs;
    public AccountViewModel viewModel;
    public SeslProgressBar progressBar;
    public View buttonsLayout;
    public View tncDescriptionLayout;
    public TextView signInDescription;
    public TextView continueButton;
    public TextView signInButton;
    public ConstraintLayout buttonConstraintLayout;
    public LinearLayout closeAppButtonLayout;
    public ConstraintLayout closeAppLayout;
    public View closeAppSpace;
    public SeslProgressBar ppConsentProgressBar;
    /**
     * Extra bottom button bar added to the activity's content view and used in landscape; it is
     * created again only if it was never made or has been detached.
     */
    public View floatingButtonLayout;
    /**
     * Result of the latest inflate; when inflate runs with attachToRoot true it returns the
     * container itself, so later lookups search inside the container.
     */
    public View rootView;
    /**
     * Keeps the user consent dialog to at most one showing per fragment instance.
     */
    private boolean consentDialogShown;

    public WelcomeFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the returned view instead of inflating it
        // into the container here.
        return this.inflateLayout(false);
    }

    @Override
    public final void onDestroyView() {
        // Dismissing here keeps the no-network dialog from outliving the fragment's view.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenView(10);
    }

    public final void showTermsConsent() {
        // The consent text replaces the loading state that requestAccountInfo may have started.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.buttonsLayout.setVisibility(View.VISIBLE);
        String description = this.activity.getResources().getString(R.string.welcome_terms_and_conditions_link_text_gdpr);
        // The string's two format slots become an empty-href anchor, so fromHtml produces a URL
        // span that replaceUrlSpans swaps for LinkClickSpan; with a template like "Read
        // %1$sterms%2$s", only the word terms becomes the link.
        String newExpression = String.format(description, new Object[]{"<a href=\"\">", "</a>"});
        Spannable span = (Spannable) Html.fromHtml(newExpression, 0);
        UiHelper.replaceUrlSpans(span, new LinkClickSpan(0, this));
        TextView textView = this.rootView.findViewById(R.id.welcome_page_tnc_consent_tv);
        textView.setText(span);
        textView.setLinkTextColor(this.activity.getResources().getColor(R.color.welcome_page_terms_and_conditions_link_text_color, null));
        textView.setHighlightColor(this.activity.getResources().getColor(R.color.weblink_color_press, null));
        // LinkMovementMethod is what makes the span respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnTouchListener(new ClickTargetTouchListener(0));
        // With a country code, a minor birthday shows the minor dialog, an adult shows none, and a
        // birthday that throws IllegalArgumentException shows the standard one; without a country
        // code, the standard dialog is shown.
        if (!TextUtils.isEmpty(this.accountInfo.getCountryCode())) {
            try {
                if (ValroVoUtils2.isMinorUser(this.accountInfo.getUserBirthday())) {
                    this.showConsentDialogOnce(true);
                }
            } catch (IllegalArgumentException e) {
                Logger.warn("WelcomeFragment: isMinorUser IllegalArgumentException");
                this.showConsentDialogOnce(false);
            }
        } else {
            this.showConsentDialogOnce(false);
        }

        // When no close button is needed, its layout and spacer are removed, its listener is
        // cleared and the remaining button width is recalculated.
        if (CountryLocales.isCloseAppRequired(this.prefs)) {
            this.closeAppLayout.setVisibility(View.VISIBLE);
            this.closeAppSpace.setVisibility(View.VISIBLE);
            this.closeAppButtonLayout.setOnClickListener(this);
        } else {
            this.closeAppLayout.setVisibility(View.GONE);
            this.closeAppSpace.setVisibility(View.GONE);
            this.closeAppButtonLayout.setOnClickListener(null);
            UiHelper.updateConstraintButtonWidth(this.activity, this.buttonConstraintLayout, R.id.welcome_page_button_layout);
        }

    }

    private void showConsentDialogOnce(boolean isMinor) {
        // The flag is set before showing, so a later call, such as a re-inflate after rotation
        // that reaches showTermsConsent again, opens no second dialog.
        if (!this.consentDialogShown) {
            this.consentDialogShown = true;
            new UserConsentDialog(this.activity, isMinor).show();
        }
    }

    /**
     * The signed-in state swaps the sign-in button and description for the continue button and
     * terms description; the buttons layout is only made invisible, which keeps its space, and
     * showTermsConsent makes it visible again.
     */
    public final void updateSignInState(boolean isSignedIn) {
        if (isSignedIn) {
            this.buttonsLayout.setVisibility(View.INVISIBLE);
            this.tncDescriptionLayout.setVisibility(View.VISIBLE);
            this.signInDescription.setVisibility(View.GONE);
            this.continueButton.setVisibility(View.VISIBLE);
            this.signInButton.setVisibility(View.GONE);
        } else {
            this.buttonsLayout.setVisibility(View.VISIBLE);
            this.tncDescriptionLayout.setVisibility(View.GONE);
            this.signInDescription.setVisibility(View.VISIBLE);
            this.continueButton.setVisibility(View.GONE);
            this.signInButton.setVisibility(View.VISIBLE);
            // The description is formatted with the app name each time the signed-out state is
            // shown.
            this.signInDescription.setText(this.activity.getString(R.string.sign_in_to_your_samsung_account_to_use_ps, new Object[]{this.activity.getString(R.string.app_name)}));
        }

    }

    /**
     * startsFromConfigChanged becomes inflate's attachToRoot: false on first creation and true
     * when re-inflating into the emptied container after a configuration change.
     */
    public final View inflateLayout(boolean startsFromConfigChanged) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        ViewGroup container = this.activity.findViewById(R.id.welcome_fragment_container);
        if (container != null) {
            // Old views are removed first so a re-inflate does not stack a second copy of the
            // layout in the container.
            container.removeAllViewsInLayout();
        }

        this.rootView = inflater.inflate(R.layout.welcome_fragment, container, startsFromConfigChanged);
        if (UiHelper.isMultiPaneLayout(this.activity)) {
            this.rootView.setBackgroundResource(R.color.winset_list_background_color);
        }

        // The floating bar is attached to the view with id 16908290; if that view is missing, only
        // a log line is written.
        ViewGroup rootView = this.activity.findViewById(16908290);
        if (rootView == null) {
            Logger.log("PerAppNetworkSecurityFragment: Root view not found");
        } else {
            if (this.floatingButtonLayout == null || this.floatingButtonLayout.getParent() == null) {
                this.floatingButtonLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.floating_bottom_welcome_button, rootView, false);
                rootView.addView(this.floatingButtonLayout);
            }
        }

        WindowMetrics metrics = ((WindowManager)this.activity.getSystemService("window")).getCurrentWindowMetrics();
        Rect bounds = metrics.getBounds();
        float height = (float)bounds.height();
        // With base and parent base 1, getFraction returns the raw fraction, so for a 2000 px
        // window and a fraction of 0.1 the top margin is 200; outside compact portrait, a 60 px
        // status bar lowers it to 140.
        int topMargin = (int)(height * this.getResources().getFraction(R.fraction.welcome_page_app_name_margin_top_percent, 1, 1));
        int bottomMargin = (int)(height * this.getResources().getFraction(R.fraction.welcome_page_app_name_margin_bottom_percent, 1, 1));
        Resources res;
        int resourceId;
        int statusBarHeight;
        if (!BaseActivity.isCompactPortrait(this.activity)) {
            // The top margin already includes the status bar area, so take it out
            res = this.activity.getResources();
            resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = 0;
            // A missing status_bar_height resource yields id 0, which leaves the height at 0, so
            // nothing is subtracted.
            if (resourceId > 0) {
                res = this.activity.getResources();
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }

            // The subtraction is skipped whenever it would bring the margin to zero or below.
            if (topMargin > statusBarHeight) {
                topMargin -= statusBarHeight;
            }
        }

        View topView = this.rootView.findViewById(R.id.welcome_page_app_name_margin_top_view);
        ViewGroup.LayoutParams topParams = topView.getLayoutParams();
        topParams.height = topMargin;
        View bottomView = this.rootView.findViewById(R.id.welcome_page_app_name_margin_bottom_view);
        ViewGroup.LayoutParams bottomParams = bottomView.getLayoutParams();
        bottomParams.height = bottomMargin;
        int padding = UiHelper.getOnboardPadding(this.activity);
        res = this.getResources();
        resourceId = res.getConfiguration().orientation;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE: the whole main layout gets the
        // side padding there, otherwise the info and bottom layouts get it separately.
        if (resourceId == 2) {
            View mainLayout = this.rootView.findViewById(R.id.welcome_page_main_layout);
            mainLayout.setPadding(padding, 0, padding, 0);
        } else {
            View infoLayout = this.rootView.findViewById(R.id.welcome_page_app_info_layout);
            infoLayout.setPadding(padding, 0, padding, 0);
            View bottomLayout = this.rootView.findViewById(R.id.welcome_page_bottom_layout);
            bottomLayout.setPadding(padding, 0, padding, 0);
        }

        this.floatingButtonLayout.setPadding(padding, 0, padding, 0);
        Resources resources = this.getResources();
        statusBarHeight = resources.getConfiguration().orientation;
        // In landscape the action buttons live in the floating bar, so they are looked up through
        // the activity; in portrait they come from rootView and the bar is hidden. Either way
        // these fields are rebound on every inflate.
        if (statusBarHeight == 2) {
            this.floatingButtonLayout.setVisibility(View.VISIBLE);
            this.continueButton = (TextView)this.activity.findViewById(R.id.welcome_page_button_continue_tv);
            ViewCompat.setAccessibilityDelegate(this.continueButton, new n_2(false));
            this.signInButton = (TextView)this.activity.findViewById(R.id.welcome_page_button_sigin_in_tv);
            ViewCompat.setAccessibilityDelegate(this.signInButton, new n_2(false));
            this.ppConsentProgressBar = (SeslProgressBar)this.activity.findViewById(R.id.welcome_page_tnc_pp_consent_btn_pb);
            View continueButtonLayout = this.activity.findViewById(R.id.welcome_page_button_layout);
            continueButtonLayout.setOnClickListener(this);
            this.closeAppLayout = (ConstraintLayout)this.activity.findViewById(R.id.welcome_close_app_layout);
            this.closeAppButtonLayout = (LinearLayout)this.activity.findViewById(R.id.welcome_close_app_button_layout);
            this.closeAppSpace = this.activity.findViewById(R.id.welcome_close_app_space);
            this.buttonConstraintLayout = (ConstraintLayout)this.activity.findViewById(R.id.welcome_page_button_constraint_layout);
            final View floatingLayout = this.activity.findViewById(R.id.welcome_page_button_layout);
            final View bottomLayoutAvoidingFloatingLayout = this.rootView.findViewById(R.id.welcome_page_bottom_layout);
            // The bottom layout and the floating layout are handed to LayoutBottomMarginUpdater,
            // posted so it runs later on the UI thread rather than during this inflate.
            floatingLayout.post(new LayoutBottomMarginUpdater(bottomLayoutAvoidingFloatingLayout, floatingLayout, 0));
        } else {
            this.floatingButtonLayout.setVisibility(View.GONE);
            this.continueButton = (TextView)this.rootView.findViewById(R.id.welcome_page_button_continue_tv);
            ViewCompat.setAccessibilityDelegate(this.continueButton, new n_2(false));
            this.signInButton = (TextView)this.rootView.findViewById(R.id.welcome_page_button_sigin_in_tv);
            ViewCompat.setAccessibilityDelegate(this.signInButton, new n_2(false));
            this.ppConsentProgressBar = (SeslProgressBar)this.rootView.findViewById(R.id.welcome_page_tnc_pp_consent_btn_pb);
            this.rootView.findViewById(R.id.welcome_page_button_layout).setOnClickListener(this);
            this.closeAppLayout = (ConstraintLayout)this.rootView.findViewById(R.id.welcome_close_app_layout);
            this.closeAppButtonLayout = (LinearLayout)this.rootView.findViewById(R.id.welcome_close_app_button_layout);
            this.closeAppSpace = this.rootView.findViewById(R.id.welcome_close_app_space);
            this.buttonConstraintLayout = (ConstraintLayout)this.rootView.findViewById(R.id.welcome_page_button_constraint_layout);
        }

        this.progressBar = (SeslProgressBar)this.rootView.findViewById(R.id.welcome_page_progress_bar);
        this.buttonsLayout = this.rootView.findViewById(R.id.welcome_page_buttons_layout);
        this.tncDescriptionLayout = this.rootView.findViewById(R.id.welcome_page_tnc_consent_description_layout);
        this.signInDescription = (TextView)this.rootView.findViewById(R.id.welcome_page_sa_signin_description_tv);
        // The lookups above must come first, because both branches reach updateSignInState, which
        // uses those views.
        if (SamsungAccountHelper.hasAccount(this.activity)) {
            this.requestAccountInfo();
        } else {
            this.updateSignInState(false);
        }

        if (UiHelper.isServiceAvailable(this.activity) && !UiHelper.hasFlaggedDisplay(this.activity)) {
            UiHelper.applyRoundedLayoutStyle(this.activity, R.id.welcome_activity_container);
        }

        return this.rootView;
    }

    public final void requestAccountInfo() {
        this.updateSignInState(true);
        // A token that already has both an auth server URL and a country code goes straight to the
        // consent text. Otherwise the spinner shows while view model task 1 runs on the io
        // scheduler, converter 1 maps its result, and converter 2 receives it on the main thread.
        if (!TextUtils.isEmpty(this.accountInfo.getAuthServerUrl()) && !TextUtils.isEmpty(this.accountInfo.getCountryCode())) {
            this.showTermsConsent();
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            this.buttonsLayout.setVisibility(View.INVISIBLE);
            AccountViewModel viewModel = this.viewModel;
            WelcomeViewModelTask task = new WelcomeViewModelTask(viewModel, 1);
            Single job = Single.defer(task).subscribeOn(Schedulers.io()).flatMap(new WelcomeViewModelConverter(viewModel, 1)).observeOn(AndroidSchedulers.mainThread());
            WelcomeViewModelConverter converter = new WelcomeViewModelConverter(viewModel, 2);
            Disposable observer = job.subscribe(converter);
            // The subscription is kept in the view model's disposables, not in the fragment.
            viewModel.disposables.add(observer);
        }

    }

    public final void showNoNetworkDialog() {
        // No new dialog is built while one is already showing, so repeated offline taps give a
        // single dialog.
        if (this.dialog == null || !this.dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            String title = this.getResources().getString(R.string.no_network_connection);
            builder.setTitle(title);
            String message = this.getResources().getString(R.string.could_not_found_any_available_network);
            builder.setMessage(message);
            builder.setCancelable(true);
            String positiveButtonLabel = this.getResources().getString(R.string.ok);
            // DialogDismissListener type 16 only dismisses the dialog.
            builder.setPositiveButton(positiveButtonLabel, new DialogDismissListener(16));
            this.dialog = builder.show();
        }

    }

    public final void openPermissionActivity() {
        // The permission screen is only opened when the host is a WelcomeActivity; in any other
        // host the call does nothing.
        if (this.activity instanceof WelcomeActivity) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClass(this.getContext(), WelcomePermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("is_showing_multi_pane_layout", UiHelper.isMultiPaneLayout(this.activity));
            // Started from the fragment with request code 2, so the result returns to this
            // fragment's onActivityResult.
            this.startActivityForResult(intent, 2);
        }

    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.welcome_page_button_layout) {
            // Every tap on the button layout first needs a network; offline taps only show the
            // dialog.
            if (!NetworkUtils.isOnline(this.activity)) {
                this.showNoNetworkDialog();
                return;
            }

            // The visible button tells the state: continue means an account is present, and
            // otherwise the tap starts sign-in.
            if (this.continueButton.getVisibility() == View.VISIBLE) {
                // With the consent preference set, both buttons give way to a spinner while view
                // model task 0 runs. On error, the spinner is hidden and only the continue button
                // returns, and the error also goes to ErrorHandler 13.
                if (this.prefs.getBoolean("pn_user_consent_required")) {
                    this.continueButton.setVisibility(View.GONE);
                    this.signInButton.setVisibility(View.GONE);
                    this.ppConsentProgressBar.setVisibility(View.VISIBLE);
                    AccountViewModel viewModel = this.viewModel;
                    WelcomeViewModelTask task = new WelcomeViewModelTask(viewModel, 0);
                    Single job = Single.defer(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(e -> {
                        this.ppConsentProgressBar.setVisibility(View.GONE);
                        this.continueButton.setVisibility(View.VISIBLE);
                    });
                    ErrorHandler errorFilter = new ErrorHandler(13);
                    WelcomeViewModelConverter converter = new WelcomeViewModelConverter(viewModel, 0);
                    Disposable observer = job.subscribe(converter, errorFilter);
                    viewModel.disposables.add(observer);
                } else {
                    this.openPermissionActivity();
                }
            } else {
                Activity activity = this.activity;
                try {
                    Intent intent = new Intent("com.msc.action.samsungaccount.SIGNIN_POPUP");
                    intent.putExtra("client_id", "YOUR_CLIENT_ID");
                    // Started from the activity with request code 1200, so the sign-in result goes
                    // to the activity, not to this fragment.
                    activity.startActivityForResult(intent, 1200);
                } catch (ActivityNotFoundException e) {
                    // No Samsung Account sign-in screen on this device
                }
            }
        } else if (viewId == R.id.welcome_close_app_button_layout) {
            // Closes every activity in this task.
            this.activity.finishAffinity();
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is rebuilt in place for the new configuration and attached directly into the
        // container; the consent dialog flag keeps its value.
        this.inflateLayout(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity is only set when the context is an Activity; onCreate and inflateLayout both
        // read it.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings, token and view model are loaded here, before any view is built, because
        // inflateLayout may call requestAccountInfo, which reads accountInfo and viewModel.
        this.prefs = new ValroVoSettings(this.getContext());
        this.accountInfo = SamsungAccountToken.getInstance(this.prefs);
        this.viewModel = (AccountViewModel)ViewModelUtils.getViewModel(this, this.activity.getApplication(), AccountViewModel.class);
        // Both observers are tied to the fragment's lifecycle: type 0 receives stateLiveData and
        // type 1 receives eventLiveData.
        this.viewModel.stateLiveData.observe(this, new ConnectionResultObserver(this, 0));
        this.viewModel.eventLiveData.observe(this, new ConnectionResultObserver(this, 1));
    }

}
