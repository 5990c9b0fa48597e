/*
 * Shows one notice. The subject and registration date come from the launching intent, and the body
 * is requested from the API through InfoViewModel using the intent's notice URL. onCreate builds
 * the views, observes the view model's event data, marks the state as loading and enqueues the
 * call, whose callback reports back to the same view model. initViews can rebuild the layout in
 * place, so a configuration change replaces the WebView and reloads any stored mNoticeContent into
 * it.
 */
package com.samsung.android.fast.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.widget.RoundedCornerLinearLayout;

import app.activity.UiHelper;
import app.device2.DateFormatter;
import logging.Logger;
import network.NoticeDetailsCallback;
import app.valrovo.ContextHolder;
import app.subscription.BaseScrollActivity;
import app.subscription.NoticeDetailsObserver;
import app.subscription.NoticeWebViewClient;
import app.subscription.NoopLongClickListener;
import util.ViewModelUtils;
import app.viewmodel.InfoViewModel;
import app.viewmodel.LoadState;

import retrofit2.Call;

/**
 * Notice Details Activity shows the details of a single notice.
 */
public class NoticeDetailsActivity extends BaseScrollActivity {
    /**
     * Fallback for the registration date extra, so a missing date is formatted from 0.
     */
    public static final int DEFAULT_VALUE = 0;

    public RoundedCornerLinearLayout mRoundedLayout;
    public WebView mWebView;
    public int mNoticeId;
    public String mNoticeContent;
    public MenuItem mMenuItem;
    public NoticeDetailsActivity mActivity;
    public Context context;
    public ContextHolder helper2;
    public InfoViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mActivity = this;
        helper2 = new ContextHolder(context);

        viewModel = (InfoViewModel) ViewModelUtils.getViewModel(this, getApplication(), InfoViewModel.class);
        initViews(false);

        viewModel.eventLiveData.observe(this, new NoticeDetailsObserver(this, 0));
        // This is null when the extra is absent, and it is passed to the API as it is.
        String hModel = getIntent().getStringExtra("notice_url");

        InfoViewModel infoViewModel = viewModel;
        Call call = infoViewModel.api.getNoticeDetails(hModel);
        // The state is set to LOADING before enqueue, so observers see loading before the callback
        // can change it.
        infoViewModel.stateLiveData.setValue(LoadState.LOADING);
        call.enqueue(new NoticeDetailsCallback(infoViewModel));
    }

    public final void initViews(boolean isConfigurationChanged) {
        if (!isConfigurationChanged) {
            setContentView(R.layout.notice_details_activity);
        }

        UiHelper.setActionBarTitle(this,
                R.string.notice);

        ViewGroup container = findViewById(R.id.notice_details_activity_container);
        View baseView = getLayoutInflater().inflate(R.layout.notice_details_activity_base,
                container, false);
        // The old views are removed and the previous WebView is destroyed before the fresh layout
        // is added. On the first call mWebView is still null, so nothing is destroyed.
        container.removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
        }
        container.addView(baseView);

        mRoundedLayout = findViewById(R.id.notice_details_layout);
        TextView titleTextView = findViewById(R.id.notice_details_title_tv);
        TextView dateTextView = findViewById(R.id.notice_details_date_tv);
        mWebView = findViewById(R.id.notice_details_content_web_view);

        titleTextView.setText(getIntent().getStringExtra("notice_subject"));
        dateTextView.setText(DateFormatter.format("MM/dd/yyyy",
                getIntent().getLongExtra("notice_registered_date", DEFAULT_VALUE)));
        // Defaults to -1 when the intent carries no notice id.
        mNoticeId = getIntent().getIntExtra("notice_id", -1);

        mWebView.setOnLongClickListener(new NoopLongClickListener());
        mWebView.setWebViewClient(new NoticeWebViewClient(this, this.getApplicationContext()));

        // The rounded layout starts hidden on every build.
        mRoundedLayout.setVisibility(View.GONE);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // History and cache are cleared on each build, so a rebuilt WebView starts empty.
        mWebView.clearHistory();
        mWebView.clearCache(true);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("NoticeDetailsActivity:onConfigurationChanged");

        initViews(true);
        if (mNoticeContent != null) {
            // The stored HTML is Base64 encoded with default flags (0) and loaded with the
            // "base64" encoding argument, so characters such as '#' or '%' in the HTML are not
            // read as URL syntax.
            String base64 = Base64.encodeToString(mNoticeContent.getBytes(), 0);
            mWebView.loadData(base64, "text/html; charset=UTF-8", "base64");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        mMenuItem = UiHelper.inflateMainMenu(this, getMenuInflater(), menu);

        // Attached here, after mMenuItem is assigned. Each call of onCreateOptionsMenu adds
        // another observer bound to this activity.
        viewModel.stateLiveData.observe(this, new NoticeDetailsObserver(this, 1));

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is detached, destroyed and set to null, so later code sees null instead of a
        // destroyed view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
