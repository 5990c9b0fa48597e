/*
 * Shows terms text as HTML with tappable links, or a progress view while no text is present.
 * onCreate builds the view and renders whatever contentHtml holds. It then obtains
 * SettingsViewModel, observes its statusLive and runs a deferred Single from the view model on the
 * io scheduler, with the result handled on the main thread. A configuration change rebuilds the
 * layout and renders the text again.
 */
package com.samsung.android.fast.ui;

import app.activity.UiHelper;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.e_2;

import callbacks.ErrorRunnable;

import com.airbnb.lottie.l_2;
import com.samsung.android.fast.R;



import logging.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.valrovo.ValroVoSettings;

import app.subscription.BaseScrollActivity;

import util.ViewModelUtils;

import app.viewmodel.SettingsViewModel;

public class TermsAndConditionsActivity extends BaseScrollActivity {
    /**
     * Application context, also used to build prefs.
     */
    public Context appContext;
    /**
     * Raw HTML of the text; null or empty keeps the progress view showing.
     */
    public String contentHtml;
    public ValroVoSettings prefs;
    public TextView contentView;
    public LinearLayout progressView;
    public static final int defaultFlag = 0;

    /**
     * Calls setContentView each time, so afterwards the fields point at new views and loadContent
     * must follow to fill them.
     */
    public final void setupContentView() {
        setContentView(R.layout.text_content_webview_activity);
        UiHelper.setActionBarTitle(this, R.string.title_terms_and_conditions);

        contentView = (TextView) findViewById(R.id.text_content_view);
        progressView = (LinearLayout) findViewById(R.id.text_content_progress_view);
        // Auto-linking plus LinkMovementMethod make links in the text tappable.
        contentView.setAutoLinkMask(Linkify.ALL);
        contentView.setLinksClickable(true);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void loadContent() {
        String originalContent;
        String replacedContent;
        Spanned formattedText;
        SpannableString spannableText;

        if (!TextUtils.isEmpty(this.contentHtml)) {
            originalContent = this.contentHtml;
            // Newlines become <br> in the raw HTML before parsing, and web links are added to the
            // parsed text.
            replacedContent = originalContent.replace("\n", "<br>");
            // HTML parsing treats a bare newline as white space, so without the replacement "a\nb"
            // would render on one line as "a b".
            formattedText = Html.fromHtml(replacedContent, 63);
            spannableText = new SpannableString(formattedText);
            Linkify.addLinks(spannableText, Linkify.WEB_URLS);
            contentView.setText(spannableText);
            contentView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
            // Empty content hides the text and shows the progress view instead.
            contentView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(-1, new Intent());
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("TermsOfServiceTextActivity:onConfigurationChanged");
        // Rebuilds the layout, then refills it from contentHtml.
        setupContentView();
        loadContent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        prefs = new ValroVoSettings(appContext);
        setupContentView();
        loadContent();

        final SettingsViewModel viewModel = (SettingsViewModel) ViewModelUtils.getViewModel(this, getApplication(), SettingsViewModel.class);
        // The observer is tied to this activity's lifecycle.
        viewModel.statusLive.observe(this, new e_2(8, this));

        // The callable runs on the io scheduler, and its result is delivered on the
        // main thread.
        var baseObservable = Single.defer(new l_2(3, viewModel));
        var managedObservable = baseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Errors from the Single go to this handler instead of the success consumer.
        final var errorHandler = new ErrorRunnable(16);

        var observer = managedObservable.subscribe(new e_2(11, viewModel), errorHandler);

        // The view model holds the resulting disposable, so it owns the subscription.
        viewModel.disposables.add(observer);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(1, 4);
        }
        return super.onOptionsItemSelected(item);
    }
}
