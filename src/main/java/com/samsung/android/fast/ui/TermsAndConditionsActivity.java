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

import device2.ApiKeyCallback;

import errors.ReflectionUtils;

import logging.Logger;

import looper.MainSchedulers;

import app.rx.CallbackObserver;

import operators.CallableSource;
import operators.ErrorHandlingObserver;

import schedulers.WorkerSchedulers;

import app.valrovo.ValroVoSettings;

import app.subscription.BaseScrollActivity;

import util.CommonUtils;

import app.viewmodel.SettingsViewModel;

public class TermsAndConditionsActivity extends BaseScrollActivity {
    public Context appContext;
    public String contentHtml;
    public ValroVoSettings prefs;
    public TextView contentView;
    public LinearLayout progressView;
    public static final int defaultFlag = 0;

    /**
     * Inflates the whole layout again, so after every call loadContent has to refill the new text
     * view.
     */
    public final void setupContentView() {
        setContentView(R.layout.text_content_webview_activity);
        UiHelper.setActionBarTitle(this, R.string.title_terms_and_conditions);

        contentView = (TextView) findViewById(R.id.text_content_view);
        progressView = (LinearLayout) findViewById(R.id.text_content_progress_view);
        contentView.setAutoLinkMask(Linkify.ALL);
        contentView.setLinksClickable(true);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void loadContent() {
        String originalContent;
        String replacedContent;
        Spanned formattedText;
        SpannableString spannableText;

        // A null or empty contentHtml shows the progress view instead of text.
        if (!TextUtils.isEmpty(this.contentHtml)) {
            originalContent = this.contentHtml;
            // formatContent runs on the raw HTML before parsing, and web links are added to the
            // parsed text.
            replacedContent = ApiKeyCallback.formatContent(originalContent);
            formattedText = Html.fromHtml(replacedContent, 63);
            spannableText = new SpannableString(formattedText);
            Linkify.addLinks(spannableText, Linkify.WEB_URLS);
            contentView.setText(spannableText);
            contentView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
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
        setupContentView();
        loadContent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs is built on the application context, not on this activity.
        appContext = getApplicationContext();
        prefs = new ValroVoSettings(appContext);
        setupContentView();
        loadContent();

        final SettingsViewModel viewModel = (SettingsViewModel) CommonUtils.getViewModel(this, getApplication(), SettingsViewModel.class);
        viewModel.statusLive.observe(this, new e_2(8, this));

        // The callable runs on the BACKGROUND worker scheduler, and its result is delivered on the
        // main thread.
        var baseObservable = new CallableSource(new l_2(3, viewModel));
        var managedObservable = baseObservable.subscribeOn(WorkerSchedulers.BACKGROUND).observeOn(MainSchedulers.mainThread());
        final var errorHandler = new ErrorRunnable(16);

        var observer = new CallbackObserver(new e_2(11, viewModel));
        // subscribe may only throw NullPointerException. Any other throwable is first checked for
        // fatality and reported, then wrapped in an NPE that keeps it as the cause.
        try {
            managedObservable.subscribe(new ErrorHandlingObserver(observer, errorHandler));
        } catch (NullPointerException e) {
            // Re-throw the NullPointerException
            throw e;
        } catch (Throwable e) {
            // Handle other exceptions that might occur
            CommonUtils.throwIfFatal(e);
            ReflectionUtils.onError(e);

            // Re-throw the exception as a NullPointerException
            NullPointerException fallbackException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            fallbackException.initCause(e);
            throw fallbackException;
        }

        // The observer is added to the view model's disposables, so its lifetime follows the view
        // model rather than this activity.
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
