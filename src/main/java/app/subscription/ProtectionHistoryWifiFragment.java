/*
 * Shows protection history for Wi-Fi sessions. onCreate makes a WifiSessionsHandler, starts a
 * background HandlerThread with its handler and sends it message 1 at once. onCreateView inflates
 * the layout, observes ReportViewModel.dataLiveData and registers a content observer on the Wi-Fi
 * sessions URI. onDestroyView removes that observer again, so there is one observer per view.
 * onResume sends message 2, updateListVisibility chooses between the list and the empty view, and
 * onDestroy drops pending message 2 and quits the thread.
 */
package app.subscription;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

import java.util.ArrayList;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import util.ViewModelUtils;
import valrovo.ProviderUris;
import app.device2.SystemUtils;
import app.notice.WifiHistoryAdapter;
import app.stats.WifiSessionsHandler;
import app.viewmodel.ReportViewModel;

public class ProtectionHistoryWifiFragment extends ProtectionHistoryBaseFragment {
    public RecyclerView recyclerView;
    public View emptyScrollView;
    /**
     * This list is passed to the adapter as its connections.
     */
    public ArrayList wifiItems;
    /**
     * This list is passed to the adapter as dailyGroups; when it is null or empty, the empty view
     * is shown instead.
     */
    public ArrayList visibleItems;

    public WifiHistoryAdapter adapter;
    public ReportViewModel viewModel;
    public WifiSessionsHandler statsProvider;
    public HandlerThread handlerThread;
    public androidx.appcompat.app.f handler;
    public LinearLayout layout;
    public com.google.android.gms.internal.measurement.a1_2 contentObserver;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateViews(false);
        viewModel = ViewModelUtils.getViewModel(
                (BaseActivity) activity, activity.getApplication(), ReportViewModel.class);
        viewModel.dataLiveData.observe(getViewLifecycleOwner(), new androidx.core.widget.e_2(7, this));

        adapter = new WifiHistoryAdapter(activity);
        UiHelper.setupRecyclerView(activity, recyclerView, adapter, false);
        recyclerView.setNestedScrollingEnabled(false);

        Handler handler = new Handler();
        contentObserver = new com.google.android.gms.internal.measurement.a1_2(this, handler, 6);
        // Passing true also reports changes to URIs below WIFI_SESSIONS.
        activity.getContentResolver().registerContentObserver(ProviderUris.WIFI_SESSIONS, true, this.contentObserver);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            handler.removeMessages(2);
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The observer is removed per view because onCreateView registers a new one each time a
        // view is made.
        if (contentObserver != null) {
            activity.getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (menuProgressItem != null) {
            menuProgressItem.setVisible(true);
        }
        // handler is created in onCreate, which runs before onResume.
        handler.sendEmptyMessage(2);
        AnalyticsTracker.trackScreenView(30);
    }

    @Override
    public final void inflateViews(boolean isConfigChange) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.protection_history_fragment_container);

        if (container != null) {
            container.removeAllViewsInLayout();
        }

        rootView = layoutInflater.inflate(R.layout.protection_history_wifi_fragment, container, isConfigChange);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.protection_history_wifi_rv);
        emptyScrollView = rootView.findViewById(R.id.protection_history_wifi_empty_scroll_view);

        // Both views start hidden until updateListVisibility picks one of them.
        recyclerView.setVisibility(View.GONE);
        emptyScrollView.setVisibility(View.GONE);
        // This view is found in the activity, not in the inflated layout, so the height set in
        // updateListVisibility applies to that activity view.
        layout = (LinearLayout) activity.findViewById(R.id.protection_history_fragment_view);
    }

    @Override
    public final void reloadContent() {
        if (adapter != null) {
            UiHelper.setupRecyclerView(activity, recyclerView, adapter, false);
            recyclerView.setNestedScrollingEnabled(false);
            updateListVisibility();
        }
    }

    public final void updateListVisibility() {
        android.view.ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // The list appears only when automatic time is on and there is at least one visible item;
        // otherwise the empty view fills the space.
        if (SystemUtils.isAutoTimeEnabled(activity) &&
                visibleItems != null && !visibleItems.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyScrollView.setVisibility(View.GONE);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the container size itself to
            // the list.
            layoutParams.height = -2;
            adapter.connections = wifiItems;
            adapter.dailyGroups = visibleItems;
            // notifyDataSetChanged makes the adapter rebind every row with the new lists.
            adapter.notifyDataSetChanged();
        } else {
            // -1 is MATCH_PARENT, so the container fills its parent around the empty view.
            layoutParams.height = -1;
            recyclerView.setVisibility(View.GONE);
            emptyScrollView.setVisibility(View.VISIBLE);
        }
        // Changed params take effect only once they are set back on the view.
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsProvider = new WifiSessionsHandler(activity);

        handlerThread = new HandlerThread(ProtectionHistoryWifiFragment.class.getSimpleName() + "_HandlerThread");
        handlerThread.start();
        handler = new androidx.appcompat.app.f(this, handlerThread.getLooper(), 4);
        // Message 1 is queued right away, before any view exists.
        handler.sendEmptyMessage(1);
    }
}
