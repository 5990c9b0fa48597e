/*
 * Shows a privacy notice as HTML in a WebView and takes its title from an intent flag. onCreate
 * builds the view and shows a progress view while contentText is still empty. It then observes the
 * view model's privacyNotice and starts loading the notice on an IO thread, delivering the result
 * on the main thread and keeping the subscription in the view model's disposables. Configuration
 * changes rebuild the WebView and reload whatever contentText holds, and back navigation reports
 * RESULT_OK.
 */
package com.samsung.android.fast.ui;

import ui.ContentWebViewClient;
import app.subscription.BaseActivity;
import ui.ActivityObserver;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.t0_2;

import com.google.android.material.textfield.w_2;
import com.samsung.android.fast.R;

import app.activity.UiHelper;

import consent.ConsentManager;

import viewmodel.PrivacyNoticeLoader;
import viewmodel.PrivacyViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import app.analytics.AnalyticsTracker;

import util.ViewModelUtils;

public class PrivacyPolicyActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public PrivacyPolicyActivity activity;
    public WebView webView;
    public LinearLayout progressView;
    public String contentText;

    public boolean needToLoadPrivacyConsent;
    public ConsentManager consentManager;
    public Context appContext;

    /**
     * Nulls the field after teardown, so a second call, such as setupWebView followed later by
     * onDestroy, does nothing.
     */
    public final void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Inflates a fresh layout and destroys the previous WebView first, so a configuration change
     * does not leave the old one alive. It must run before loadContent, which dereferences webView
     * and progressView.
     */
    public final void setupWebView() {
        setContentView(R.layout.text_content_webview_activity);
        destroyWebView();
        if(needToLoadPrivacyConsent)
            UiHelper.setActionBarTitle(this, R.string.privacy_notice_about);
        else
            UiHelper.setActionBarTitle(this, R.string.privacy_notice);

        webView = findViewById(R.id.text_content_web_view);
        progressView = findViewById(R.id.text_content_progress_view);
        webView.setWebViewClient(new ContentWebViewClient(this, getApplicationContext(), 2));
        webView.setBackgroundColor(Color.TRANSPARENT);

        final WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearHistory();
        webView.clearCache(true);
    }

    public final void loadContent() {
        // Null or empty text hides the WebView and shows the progress view instead. This is what
        // happens on the first call from onCreate, because contentText starts as null.
        if (!TextUtils.isEmpty(contentText)) {
            // Base64 avoids loadData's need to percent-escape characters such as '#' and '%' in
            // raw HTML. getBytes() uses Android's default UTF-8, which matches the declared
            // charset.
            String base64EncodedData = Base64.encodeToString(this.contentText.getBytes(), Base64.DEFAULT);
            webView.loadData(base64EncodedData, "text/html; charset=UTF-8", "base64");
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        // Setting RESULT_OK before finishing means the caller sees OK rather than the
        // RESULT_CANCELED that back navigation gives by default.
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("PrivacyPolicyActivity:onConfigurationChanged");
        // The same activity instance keeps contentText, so rebuilding the view and reloading the
        // field restores the notice without fetching it again.
        setupWebView();
        loadContent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        this.activity = this;
        consentManager = new ConsentManager(appContext);
        // A missing extra reads as false, which selects the plain privacy notice title.
        needToLoadPrivacyConsent = getIntent().getBooleanExtra("need_to_load_privacy_consent", false);

        setupWebView();
        loadContent();

        final PrivacyViewModel detailViewModel = (PrivacyViewModel) ViewModelUtils.getViewModel(this, this.getApplication(), PrivacyViewModel.class);
        detailViewModel.privacyNotice.observe(this, new ActivityObserver(2, this));

        // Load the notice in the background and deliver the result on the main thread.
        boolean needConsent = needToLoadPrivacyConsent;
        PrivacyNoticeLoader loader = new PrivacyNoticeLoader(detailViewModel, needConsent);
        // defer runs the loader only when subscribed, so its work happens on the IO scheduler
        // rather than here on the main thread.
        Single job = Single.defer(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        w_2 onError = new w_2(5);
        t0_2 onDone = new t0_2(4, detailViewModel);
        // onDone receives a successful result and onError any failure, both on the main thread.
        Disposable onComplete = job.subscribe(onDone, onError);
        // Reached only when subscribe() returns normally, so onComplete is never added if
        // subscribe() throws.
        detailViewModel.disposables.add(onComplete);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the superclass teardown; the null check in destroyWebView
        // makes this a no-op if it is already gone.
        destroyWebView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            AnalyticsTracker.trackEvent(26, 145);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
