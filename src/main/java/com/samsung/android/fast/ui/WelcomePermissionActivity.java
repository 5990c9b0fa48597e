/*
 * Shows a permission notice with a consent link and a floating button. It returns RESULT_OK when
 * the consent button is tapped and RESULT_CANCELED on back. setUpLayout builds the whole screen
 * from onCreate and on every configuration change, so all sizing follows the current orientation
 * and window height. setConsentText picks one of two consent strings depending on whether the
 * foreground location permissions are held. It runs again on each resume, so the text follows
 * permission changes made elsewhere.
 */
package com.samsung.android.fast.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.notice.PermissionsAdapter;

import app.analytics.AnalyticsTracker;

import logging.Logger;

import app.activity.UiHelper;

import valrovo.ValroVoUtils;

import app.subscription.BaseActivity;
import app.subscription.LayoutBottomMarginUpdater;
import app.subscription.LinkClickSpan;

import com.samsung.android.fast.R;

public class WelcomePermissionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by setUpLayout; setConsentText skips the update while it is still null.
     */
    public TextView consentTextView;
    /**
     * Passed as the flags argument to Html.fromHtml.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Overlay button kept across calls so setUpLayout adds it to the content view only while it is
     * absent or detached.
     */
    public View bottomButtonView;

    public final void setUpLayout() {
        // Re-inflating replaces every view, so each lookup, padding and listener below is redone
        // after a configuration change.
        setContentView(R.layout.welcome_permission_activity);
        if (UiHelper.isMultiPaneLayout(this)) {
            findViewById(R.id.welcome_permission_layout).setBackgroundResource(R.color.winset_list_background_color);
        }
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        if (rootView == null) {
            Logger.log("PerAppNetworkSecurityFragment: Root view not found");
        } else if (bottomButtonView == null || bottomButtonView.getParent() == null) {
            // Floating consent button is attached on top of the content view
            bottomButtonView = LayoutInflater.from(this)
                    .inflate(R.layout.floating_bottom_welcome_permission_button, rootView, false);
            rootView.addView(bottomButtonView);
        }
        // Window height in pixels drives the app-name spacer heights below, so they scale with the
        // screen rather than coming from fixed dimensions.
        int winHeight = ((WindowManager) getSystemService("window"))
                .getCurrentWindowMetrics().getBounds().height();

        int margin = UiHelper.getOnboardPadding(this);
        // Landscape pads the whole main layout; portrait pads only the list and bottom sections.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.welcome_permission_main_layout).setPadding(margin, 0, margin, 0);
        } else {
            findViewById(R.id.welcome_permission_item_list_layout).setPadding(margin, 0, margin, 0);
            findViewById(R.id.welcome_permission_bottom_layout).setPadding(margin, 0, margin, 0);
        }
        TextView consentText = findViewById(R.id.welcome_permission_consent_tv);
        consentTextView = consentText;
        TextView textView = findViewById(R.id.welcome_permission_app_name);
        textView.setText(getString(R.string.app_use_these_permission, getString(R.string.app_name)));


        // getFraction with base and pbase of 1 returns the raw fraction, so 5% on a 2000 px window
        // gives a 100 px top spacer.
        float appNameTopMarginPropertyValue =
                getResources().getFraction(R.fraction.welcome_page_app_name_margin_top_percent, 1, 1);
        int appNameTopMargin = (int) (winHeight * appNameTopMarginPropertyValue);
        float appNameBottomMarginPropertyValue =
                getResources().getFraction(R.fraction.welcome_page_app_name_margin_bottom_percent, 1, 1);
        int appNameBottomMargin = (int) (winHeight * appNameBottomMarginPropertyValue);

        // Outside compact portrait, the status bar height is taken off the top spacer only when
        // the spacer is larger. So 100 px with a 60 px bar leaves 40, while 50 px stays 50.
        if(!BaseActivity.isCompactPortrait(this)){
            int statusBarHeight = 0;
            // Looks up the platform's status bar dimension by name; if none is found the height
            // stays 0 and nothing is subtracted.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if(appNameTopMargin > statusBarHeight){
                appNameTopMargin = appNameTopMargin - statusBarHeight;
            }
        }

        // The spacer views above and below the app name take the computed pixel heights.
        findViewById(R.id.welcome_permission_app_name_margin_top_view).getLayoutParams().height = appNameTopMargin;
        findViewById(R.id.welcome_permission_app_name_margin_bottom_view).getLayoutParams().height = appNameBottomMargin;
        UiHelper.adjustTextSizeForFontScale(this, textView, R.dimen.welcome_permission_page_app_name_text_size);
        UiHelper.adjustTextSizeForFontScale(this, consentText, R.dimen.welcome_permission_text_size);


        UiHelper.updateConstraintButtonWidth(this,
                (ConstraintLayout) findViewById(R.id.welcome_permission_button_constraint_layout),
                R.id.welcome_permission_button_layout);

        ListView requiredPermissionListView = (ListView) findViewById(R.id.welcome_required_permission_lv);
        ListView optionalPermissionListView = (ListView) findViewById(R.id.welcome_optional_permission_lv);
        TextView optionalPermissionTitle = (TextView) findViewById(R.id.welcome_optional_permission_title_tv);
        // Only the required list gets an adapter; the optional list and its title are hidden.
        PermissionsAdapter permissionsAdapter = new PermissionsAdapter(this);
        requiredPermissionListView.setAdapter(permissionsAdapter);
        optionalPermissionListView.setVisibility(View.GONE);
        optionalPermissionTitle.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.welcome_permission_consent_btn_tv)).setOnClickListener(this);
        this.setConsentText();
        if (UiHelper.isServiceAvailable(this) && !UiHelper.hasFlaggedDisplay(this)) {
            UiHelper.applyRoundedLayoutStyle(this, R.id.welcome_permission_layout);
        }

        // In landscape a posted LayoutBottomMarginUpdater adjusts the bottom layout once the views
        // are laid out and have sizes. In portrait the overlay button is hidden.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View buttonLayout = findViewById(R.id.welcome_permission_button_layout);
            View bottomLayout = findViewById(R.id.welcome_permission_bottom_layout);
            if(buttonLayout != null && bottomLayout != null){
                buttonLayout.post(new LayoutBottomMarginUpdater(bottomLayout, buttonLayout, 1));
            }
        } else {
            bottomButtonView.setVisibility(View.GONE);
        }
    }

    public final void setConsentText() {
        Spannable spannable;
        // When every foreground location permission is held, the text names the app; otherwise the
        // deny variant is used. Both wrap the link text in anchors with an empty href.
        if(ValroVoUtils.hasAllPermissions(this, ValroVoUtils.foregroundLocationPermissions)) {
            spannable = (Spannable) Html.fromHtml(
                    getString(R.string.welcome_permission_consent_text, getString(R.string.app_name), "<a href=\"\">", "</a>"),
                    DEFAULT_FLAG);
        } else {
            spannable = (Spannable) Html.fromHtml(
                    getString(R.string.welcome_permission_consent_deny_text, "<a href=\"\">", "</a>"),
                    DEFAULT_FLAG);
        }
        // The anchors become URL spans, which are handed to replaceUrlSpans together with a
        // LinkClickSpan bound to this activity.
        UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(1, this));
        if (consentTextView != null) {
            consentTextView.setText(spannable);
            consentTextView.setLinkTextColor(getResources().getColor(
                    R.color.welcome_permission_linkable_consent_text_color,
                    null));
            consentTextView.setHighlightColor(getResources().getColor(R.color.weblink_color_press, null));
            // LinkMovementMethod is what lets the link spans receive taps.
            consentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(0, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.welcome_permission_consent_btn_tv) {
            AnalyticsTracker.trackEvent(10, 1);
            // The isDestroyed check stops a late click from setting a result on an activity
            // already torn down.
            if (!isDestroyed()) {
                setResult(-1, new Intent());
                finish();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Called instead of recreation when the activity handles the change itself, so the layout
        // is rebuilt here.
        setUpLayout();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenView(10);
        // Refreshes the consent wording in case permissions changed while the activity was paused.
        setConsentText();
    }

    @Override
    public final boolean isAboutScreen() {
        return true;
    }
}
