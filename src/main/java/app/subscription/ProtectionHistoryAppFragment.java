/*
 * Shows per-app protection history for one selectable date range at a time. onCreate starts a
 * background HandlerThread with its handler and registers a content observer on the app stats URI.
 * If the VPN is established, it also asks the VPN service to force a stats update. onCreateView
 * observes the CalendarViewModel's date, year and month LiveData through SubscriptionDataObserver
 * kinds 0, 1 and 2. onResume sends message 1 to the background handler, and updateDateNavigation
 * posts the usage that falls in the selected range to monthLiveData.
 */
package app.subscription;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

import java.util.ArrayList;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import logging.Logger;
import util.ViewModelUtils;
import valrovo.IntTriple;
import valrovo.ProviderUris;
import app.device2.DateFormatter;
import app.notice.ProtectionHistoryAdapter;
import valrovo.ValroVoUtils;
import app.usage.DailyUsage;
import app.viewmodel.CalendarViewModel;
import app.viewmodel.ItemLists;

public class ProtectionHistoryAppFragment extends ProtectionHistoryBaseFragment implements View.OnClickListener {
    /**
     * This is the position in both dateData lists. The prev button is enabled only while a higher
     * index exists, and next only while the index is above 0.
     */
    public int currentDateIndex;
    public RecyclerView recyclerView;
    public TextView dateText;
    public ImageView prevDateButton;
    public ImageView nextDateButton;
    public View contentLayout;
    public View emptyScrollView;
    public AlertDialog infoDialog2;

    public CalendarViewModel viewModel;
    /**
     * These are parallel lists: items holds the label for each position, and alternates holds a
     * Long[] of start and end time for the same position.
     */
    public ItemLists dateData;
    /**
     * These are the DailyUsage entries that updateDateNavigation filters; when the list is null or
     * empty, CalendarViewModel.defaultPlanList() is used instead.
     */
    public ArrayList items;
    public ProtectionHistoryAdapter adapter;
    public HandlerThread handlerThread;
    public androidx.appcompat.app.f handler;
    public com.google.android.gms.internal.measurement.a1_2 contentObserver;
    /**
     * When true, taps on the content layout do not open the access usage dialog.
     */
    public boolean dialogSuppressed;
    public LinearLayout fragmentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateViews(false);
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are added again for each new view.
        viewModel = ViewModelUtils.getViewModel((BaseActivity) activity, activity.getApplication(),
                CalendarViewModel.class);
        viewModel.dateLiveData.observe(getViewLifecycleOwner(), new SubscriptionDataObserver(this,0));
        viewModel.yearLiveData.observe(getViewLifecycleOwner(), new SubscriptionDataObserver(this,1));
        viewModel.monthLiveData.observe(getViewLifecycleOwner(), new SubscriptionDataObserver(this,2));

        adapter = new ProtectionHistoryAdapter(activity);
        adapter.clickListener = this;
        UiHelper.setupRecyclerView(activity, recyclerView, adapter, false);
        recyclerView.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // The observer is registered in onCreate, so it is removed here rather than in
        // onDestroyView.
        if (contentObserver != null) {
            activity.getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
        if (this.handlerThread != null) {
            // quitSafely lets messages that are already due run before the looper stops, and drops
            // the ones scheduled later.
            this.handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (infoDialog2 != null && infoDialog2.isShowing()) {
            infoDialog2.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (menuProgressItem != null) {
            menuProgressItem.setVisible(true);
        }
        handler.sendEmptyMessage(1);
        AnalyticsTracker.trackScreenView(31);
    }

    @Override
    public final void inflateViews(boolean isConfigChange) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.protection_history_fragment_container);

        // Clearing the container first keeps a re-inflate after a configuration change from
        // stacking a second layout on top of the old one.
        if (container != null) {
            container.removeAllViewsInLayout();
        }

        // attachToRoot is false on first creation, where the fragment returns the view itself. It
        // is true on a configuration change, where the new layout goes straight into the
        // container.
        rootView = layoutInflater.inflate(R.layout.protection_history_app_fragment, container, isConfigChange);
        dateText = (TextView) rootView.findViewById(R.id.protection_history_app_date_tv);
        prevDateButton = (ImageView) rootView.findViewById(R.id.protection_history_app_date_prev_btn);
        nextDateButton = (ImageView) rootView.findViewById(R.id.protection_history_app_date_next_btn);
        prevDateButton.setOnClickListener(new PageNavClickListener(this, 0));
        nextDateButton.setOnClickListener(new PageNavClickListener(this, 1));

        // In right-to-left locales the two arrow images are swapped, so each button points the
        // opposite way from left-to-right layouts.
        if (UiHelper.isRtlLocale()) {
            prevDateButton.setImageDrawable(activity.getDrawable(R.drawable.ic_sm_arrow_right));
            nextDateButton.setImageDrawable(activity.getDrawable(R.drawable.ic_sm_arrow_left));
        } else {
            prevDateButton.setImageDrawable(activity.getDrawable(R.drawable.ic_sm_arrow_left));
            nextDateButton.setImageDrawable(activity.getDrawable(R.drawable.ic_sm_arrow_right));
        }

        prevDateButton.setEnabled(false);
        nextDateButton.setEnabled(false);
        contentLayout = rootView.findViewById(R.id.protection_history_app_content_layout);
        contentLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep the
        // layout unclickable.
        contentLayout.setClickable(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.protection_history_app_rv);
        emptyScrollView = rootView.findViewById(R.id.protection_history_app_empty_scroll_view);
        fragmentView = (LinearLayout) activity.findViewById(R.id.protection_history_fragment_view);
    }

    @Override
    public final void reloadContent() {
        if (adapter != null) {
            UiHelper.setupRecyclerView(activity, recyclerView, adapter, false);
            recyclerView.setNestedScrollingEnabled(false);
            updateDateNavigation();
        }
    }

    public final void updateDateNavigation() {
        if (dateData == null) {
            return;
        }
        // An index at or past the end gives null, and a null or empty label skips the whole
        // update, leaving both buttons as they were.
        String dateStr = currentDateIndex >= dateData.alternates.size()
                ? null : (String) dateData.items.get(currentDateIndex);
        if (!TextUtils.isEmpty(dateStr)) {
            dateText.setText(dateStr);
            // With 3 positions, index 0 enables only prev, index 1 enables both buttons, and index
            // 2 enables only next.
            if (currentDateIndex < dateData.alternates.size() - 1) {
                prevDateButton.setEnabled(true);
                prevDateButton.setAlpha(1.0f);
            } else {
                prevDateButton.setEnabled(false);
                prevDateButton.setAlpha(0.4f);
            }

            if (currentDateIndex > 0) {
                nextDateButton.setEnabled(true);
                nextDateButton.setAlpha(1.0f);
            } else {
                nextDateButton.setEnabled(false);
                nextDateButton.setAlpha(0.4f);
            }

            CalendarViewModel viewModel = this.viewModel;
            ArrayList items = this.items;
            ItemLists dateData = this.dateData;
            int index = currentDateIndex;
            Long[] dateRange = index < dateData.alternates.size() ? (Long[]) dateData.alternates.get(index) : null;
            if (dateRange != null) {
                // Fall back to the default list when there are no items
                ArrayList dailyItems = items != null && !items.isEmpty() ?
                        items : CalendarViewModel.defaultPlanList();

                long fromTime = dateRange[0];
                long toTime = dateRange[1];
                IntTriple from = DateFormatter.toTriple(fromTime);
                IntTriple to = DateFormatter.toTriple(toTime);
                ArrayList intervals = new ArrayList();
                ArrayList subList = new ArrayList();
                for (DailyUsage item : (ArrayList<DailyUsage>) dailyItems) {
                    IntTriple ymd = item.date;
                    // A day is kept when it falls from the start day through the end day, with
                    // both ends included. Its intervals are then appended to one flat list.
                    if (ymd.compareWith(from) >= 0 && to.compareWith(ymd) >= 0) {
                        subList.add(item);
                        intervals.addAll(item.intervals);
                    }
                }
                // postValue hands the pair to the main thread, and when several posts happen
                // before that runs, only the last one is delivered.
                viewModel.monthLiveData.postValue(Pair.create(intervals, subList));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // At most one dialog shows at a time, and it is kept so that onDestroyView can dismiss it.
        if (!dialogSuppressed && (infoDialog2 == null || !infoDialog2.isShowing())) {
            infoDialog2 = UiHelper.showAccessUsageDataDialog(activity, false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not running.
        handlerThread = new HandlerThread(ProtectionHistoryAppFragment.class.getSimpleName() + "_HandlerThread");
        handlerThread.start();
        handler = new androidx.appcompat.app.f(this, handlerThread.getLooper(), 3);
        Handler handler = new Handler();
        contentObserver = new com.google.android.gms.internal.measurement.a1_2(this, handler, 5);

        // activity is set in onAttach and stays null when the context was not an Activity; in that
        // case no observer is registered and no update is requested.
        if (activity != null) {
            activity.getContentResolver().registerContentObserver(ProviderUris.APP_STATS, true, contentObserver);

            if (ValroVoUtils.isValroVoVpnEstablished(activity)) {
                ValroVoUtils.startVpnService(activity, "com.samsung.android.fast.ACTION_FORCE_UPDATE_STATS", null);
            } else {
                Logger.warn("VpnService: forceUpdate, Ignored forceUpdateStats because service is not running");
            }
        }
    }
}
