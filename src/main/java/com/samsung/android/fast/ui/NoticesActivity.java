/*
 * Lists notices in a RecyclerView backed by NoticeViewModel. onCreate gets the view model, builds
 * a data-bound layout that receives it, attaches a NoticeAdapter, and observes the empty and
 * notices LiveData. On each resume the view model either loads cached notices or requests the list
 * from the API and raises its loading flag. Once the options menu exists, a menu item's visibility
 * follows that flag. A configuration change rebuilds the bound layout without resetting the
 * content view and reattaches the existing adapter.
 */
package com.samsung.android.fast.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.network.request.NoticeListRequest;

import app.activity.UiHelper;
import valrovo.SamsungAccountToken;
import app.bridge.CacheAndReferrerHelper;
import app.databinding.NestedScrollViewBinding;
import app.databinding.NoticeActivityBinding;
import app.device2.NetworkUtils;
import logging.Logger;
import app.notice.NoticeAdapter;
import app.valrovo.AbstractSettings;
import app.subscription.BaseScrollActivity;
import app.subscription.NoticesHolder;
import app.subscription.NoticesObserver;
import util.ViewModelUtils;
import app.viewmodel.NoticeViewModel;

/**
 * Notices Activity displays a list of common notices.
 */
public class NoticesActivity extends BaseScrollActivity {

    public static final int DEFAULT_VALUE = 0;

    public NoticeViewModel viewModel;
    public RecyclerView recyclerView;
    public NoticeAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (NoticeViewModel) ViewModelUtils.getViewModel(this, getApplication(), NoticeViewModel.class);
        // initViews must run before the adapter is set up, because it assigns recyclerView.
        initViews(false);

        adapter = new NoticeAdapter(this, new NoticesHolder(this));
        UiHelper.setupRecyclerView(this, recyclerView, adapter, true);

        viewModel.emptyLiveData.observe(this, new NoticesObserver(this, 0));
        viewModel.noticesLiveData.observe(this, new NoticesObserver(this, 1));
    }

    public final void initViews(boolean isConfigurationChanged) {
        if (!isConfigurationChanged) {
            setContentView(R.layout.notice_activity);
        }

        UiHelper.setActionBarTitle(this,
                R.string.notice);

        ViewGroup container = findViewById(R.id.notices_activity_container);
        LayoutInflater layoutInflater = getLayoutInflater();
        View baseView = layoutInflater.inflate(R.layout.notice_activity_base, container, false);
        NestedScrollViewBinding binding = DataBindingUtil.bind(baseView);
        // The lifecycle owner lets LiveData expressions in the layout update while this activity
        // is active.
        binding.setLifecycleOwner(this);
        // Set the view model on the binding, mark it dirty and request a rebind
        ((NoticeActivityBinding) binding).setViewModel(viewModel);
        container.removeAllViews();
        container.addView(binding.getRoot());

        // Looked up after the new layout is added, so it points at the list in the current view
        // tree.
        recyclerView = findViewById(R.id.notice_list_view);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("NoticesActivity:onConfigurationChanged");

        initViews(true);

        // The existing adapter is bound again to the RecyclerView found in the rebuilt layout.
        if (adapter != null) {
            UiHelper.setupRecyclerView(this, recyclerView, adapter, true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = UiHelper.inflateMainMenu(this, getMenuInflater(), menu);

        // The menu item is shown while loading is true and hidden when it is false.
        viewModel.loadingLiveData.observe(this, visible -> menuItem.setVisible((Boolean) visible));
        return true;
    }

    @Override
    public final void onBackPressed() {
        // RESULT_OK is reported to the caller before the normal back handling finishes the
        // activity.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        NoticeViewModel noticeViewModel = viewModel;
        AbstractSettings settings = noticeViewModel.settings;
        // && binds tighter than ||. Cached notices are used when neither "notice_updated" nor
        // initialLoad is set, and always when no network is available. Otherwise the list is
        // fetched.
        if (!settings.getBoolean("notice_updated") && !noticeViewModel.initialLoad
                || !NetworkUtils.isOnline(noticeViewModel.getApplication())) {
            noticeViewModel.loadNotices();
        } else {
            // Example: with notice_updated true and the device online, the condition is false ||
            // false, so this branch runs. It raises loading and requests the list with last id 0
            // and the account's country code, and the callback receives the view model.
            noticeViewModel.loadingLiveData.setValue(Boolean.TRUE);
            NoticeListRequest request = new NoticeListRequest();
            request.setLastId(0);
            request.setCC(SamsungAccountToken.getInstance(settings).getCountryCode());
            noticeViewModel.api.getNoticeList(request).enqueue(new CacheAndReferrerHelper((Object) noticeViewModel));
        }
    }
}
