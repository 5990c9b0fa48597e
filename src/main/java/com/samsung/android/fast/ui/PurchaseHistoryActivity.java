/*
 * Shows the user's purchase history as a list inside a scrolling base screen, and loads it from
 * the network on resume when the cached first entry does not match the stored plan. onCreate
 * builds the views, reads the stored plan index into orderStatus, creates the adapter and view
 * model, and registers two PurchaseHistoryObserver instances on the view model's resultStatus and
 * purchaseHistory. A load sets loadingState to true, wires NetworkErrorHandler.eventLog into
 * purchaseHistory, and runs a deferred Single whose disposable the view model keeps.
 * onConfigurationChanged re-inflates the layout and reattaches the same adapter, so loaded items
 * survive a configuration change.
 */
package com.samsung.android.fast.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.valrovo.ValroVoSettings;
import app.analytics.AnalyticsTracker;
import callbacks.ErrorRunnable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import util.ViewModelUtils;
import app.activity.UiHelper;
import network.error.NetworkErrorHandler;
import logging.Logger;
import app.subscription.BaseScrollActivity;
import app.subscription.PurchaseHistoryAdapter;
import app.subscription.PurchaseHistoryObserver;
import viewmodel.HistoryLoadObserver;
import app.viewmodel.PurchaseHistoryViewModel;

import com.samsung.android.fast.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseHistoryActivity extends BaseScrollActivity
{
    public static final int DEFAULT_VALUE = 0;
    public ValroVoSettings preferenceStore;

    public View emptyLayout;
    public RecyclerView historyList;

    public MenuItem optionsMenuItem;
    public AlertDialog serviceUnavailableDialog;

    /**
     * Plan index read once in onCreate from preferences; onResume compares the first history item
     * against it to decide whether to reload.
     */
    public int orderStatus;
    public PurchaseHistoryViewModel viewModel;
    public PurchaseHistoryAdapter historyAdapter;

    @Override
    public final boolean supportsGoToTop()
    {
        return true;
    }

    /**
     * Replaces whatever nested_content_frame held with a fresh purchase_history_activity layout
     * and then looks up emptyLayout and historyList again, so after each configuration change
     * these fields point at the views on screen. The empty view starts hidden so the screen never
     * reads as empty before data has been checked.
     */
    public final void initViews()
    {
        UiHelper.setActionBarTitle(this, R.string.purchase_history);

        ViewGroup container = findViewById(R.id.nested_content_frame);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.purchase_history_activity, container, false);

        container.removeAllViews();
        container.addView(view);

        emptyLayout = findViewById(R.id.purchase_history_empty_layout);
        emptyLayout.setVisibility(View.GONE);
        historyList = findViewById(R.id.purchase_history_list_view);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Logger.info("PurchaseHistoryActivity:onConfigurationChanged");
        UiHelper.setProgressActionView(this, optionsMenuItem);

        initViews();

        // The adapter kept from onCreate is attached to the newly inflated RecyclerView, so its
        // items stay without a new fetch.
        if (this.historyAdapter != null)
        {
            UiHelper.setupRecyclerView(this, historyList, historyAdapter, true);

            historyList.setNestedScrollingEnabled(false);

            // While a load is running the empty view stays hidden; otherwise it shows only when
            // the adapter holds no items.
            if (!(Boolean) viewModel.loadingState.getValue())
                emptyLayout.setVisibility(historyAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initViews();

        preferenceStore = new ValroVoSettings(this);
        orderStatus = preferenceStore.getPurchasedPlanIndex();
        historyAdapter = new PurchaseHistoryAdapter(this);

        UiHelper.setupRecyclerView(this, historyList, historyAdapter, true);

        historyList.setNestedScrollingEnabled(false);

        viewModel = (PurchaseHistoryViewModel) ViewModelUtils.getViewModel(this, getApplication(), PurchaseHistoryViewModel.class);

        // Both observers are the same class and differ only by the integer selector: 0 for
        // resultStatus, 1 for purchaseHistory.
        viewModel.resultStatus.observe(this, new PurchaseHistoryObserver(this, 0));
        viewModel.purchaseHistory.observe(this, new PurchaseHistoryObserver(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        optionsMenuItem = UiHelper.inflateMainMenu(this, getMenuInflater(), menu);
        // The loading flag is observed only here, once the menu item exists, because the observer
        // is given optionsMenuItem.
        viewModel.loadingState.observe(this, new androidx.core.widget.e_2(5, optionsMenuItem));

        return true;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        helper = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Up-navigation taps are logged as analytics event (19, 44) before the default handling
        // runs.
        if (item.getItemId() == android.R.id.home)
            AnalyticsTracker.trackEvent(19, 44);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsTracker.trackScreenView(19);

        if (historyAdapter != null)
        {
            int status = orderStatus;
            ArrayList<HashMap<String, Integer>> history = historyAdapter.items;
            // A null item list counts as having no data and forces a load.
            HashMap<String, Integer> item = (history != null) ? history.get(0) : null;

            boolean requireLoad = false;
            if (item == null)
                requireLoad = true;
            else
            {
                int type = item.get("purchase_type");
                int plan = item.get("plan_id");

                // Example: with status 1, a first item of purchase_type 2 skips the load and any
                // other type reloads; with status 3, only purchase_type 1 together with plan_id 3
                // skips it.
                requireLoad = (status == 1) ?
                        type != 2 :
                        (type != 1 || plan != status);
            }

            if (requireLoad)
            {
                Logger.info("PurchaseHistoryActivity.onResume: load history");

                emptyLayout.setVisibility(View.GONE);

                PurchaseHistoryViewModel viewModel = this.viewModel;
                MutableLiveData state = viewModel.loadingState;

                // A load already in progress is not started a second time.
                if (!(Boolean) state.getValue())
                {
                    // The source is removed before it is added again, so repeated resumes keep
                    // only one observer attached to eventLog.
                    viewModel.purchaseHistory.removeSource(NetworkErrorHandler.eventLog);
                    NetworkErrorHandler.reportUnknownError();
                    viewModel.purchaseHistory.addSource(NetworkErrorHandler.eventLog, new HistoryLoadObserver(viewModel));
                    // postValue delivers the flag on the main thread later, so observers see it
                    // after this method returns.
                    state.postValue(true);

                    Single obs = Single.defer(new com.airbnb.lottie.l_2(2, viewModel));
                    // The history is fetched on the io scheduler and the result is delivered on
                    // the main thread.
                    Single newObs = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ErrorRunnable onError = new ErrorRunnable(15);
                    Disposable callback = newObs.subscribe(new HistoryLoadObserver(viewModel), onError);
                    // Keeping the disposable in the view model ties the request's lifetime to the
                    // view model instead of this activity.
                    viewModel.disposables.add(callback);
                }
            }
        }
    }
}
