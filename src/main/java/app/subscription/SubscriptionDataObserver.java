/*
 * Feeds ProtectionHistoryAppFragment from three LiveData streams, chosen by the constructor's
 * type. Type 0 receives daily usage entries and stores them. It then walks back month by month
 * from the current month to the month of the last entry, and posts the month labels and [start,
 * end] millisecond pairs to the view model's yearLiveData. Type 1 stores such an ItemLists as
 * dateData, resets the selected index to 0 and updates the date navigation. Any other type
 * receives a Pair of an app list and a usage series, and either shows the empty view or pushes
 * those lists into the adapter. It also pushes whatever dateData and currentDateIndex the fragment
 * holds at that moment.
 */
package app.subscription;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.notice.ProtectionHistoryAdapter;
import app.viewmodel.CalendarViewModel;
import app.viewmodel.ItemLists;
import app.device2.DateFormatter;
import app.device2.SystemUtils;
import valrovo.ValroVoUtils;
import valrovo.IntTriple;
import app.usage.DailyUsage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class SubscriptionDataObserver implements Observer
{
    public final int type;
    public final ProtectionHistoryAppFragment fragment;

    public SubscriptionDataObserver(final ProtectionHistoryAppFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final ProtectionHistoryAppFragment fragment = this.fragment;
        switch (type) {
            default: {
                final Pair pair = (Pair)o;
                final ArrayList list = (ArrayList)pair.first;
                final ArrayList usageSeries = (ArrayList)pair.second;
                // Holds whether usage-stats permission is granted. The empty view and the
                // adapter's hasUsageAccess both depend on it.
                fragment.dialogSuppressed = ValroVoUtils.hasUsageStatsPermission(fragment.activity);
                final ViewGroup.LayoutParams layoutParams = fragment.fragmentView.getLayoutParams();
                // The empty view appears only with permission granted and with either automatic
                // time off or no stored items. Without permission the content is always shown. For
                // example, permission granted, auto time on and five items shows the content.
                if ((!SystemUtils.isAutoTimeEnabled(fragment.activity) || fragment.items == null || fragment.items.isEmpty()) && fragment.dialogSuppressed) {
                    fragment.contentLayout.setVisibility(View.GONE);
                    fragment.emptyScrollView.setVisibility(View.VISIBLE);
                    // -1 is MATCH_PARENT, so the empty view fills the container. The content
                    // branch uses -2, WRAP_CONTENT.
                    layoutParams.height = -1;
                }
                else {
                    // The content is clickable only while permission is missing.
                    fragment.contentLayout.setClickable(!fragment.dialogSuppressed);
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    fragment.emptyScrollView.setVisibility(View.GONE);
                    layoutParams.height = -2;
                    final ProtectionHistoryAdapter adapter = fragment.adapter;
                    final ItemLists dateData = fragment.dateData;
                    final int currentDateIndex = fragment.currentDateIndex;
                    final boolean dialogSuppressed = fragment.dialogSuppressed;
                    adapter.apps = list;
                    adapter.usageSeries = usageSeries;
                    adapter.monthlyData = dateData;
                    adapter.position = currentDateIndex;
                    adapter.hasUsageAccess = dialogSuppressed;
                    adapter.notifyDataSetChanged();
                }
                fragment.fragmentView.setLayoutParams(layoutParams);
                // Runs on both paths: it clears the resumed flag and hides the progress menu item
                // once the data has arrived.
                fragment.resumed = false;
                if (fragment.menuProgressItem != null) {
                    fragment.menuProgressItem.setVisible(false);
                }
                return;
            }
            case 1: {
                fragment.dateData = (ItemLists)o;
                fragment.currentDateIndex = 0;
                fragment.updateDateNavigation();
                return;
            }
            case 0: {
                final ArrayList<Object> items = (ArrayList<Object>)o;
                fragment.items = items;
                final CalendarViewModel viewModel = fragment.viewModel;
                ArrayList items2;
                if (items == null || items.isEmpty()) {
                    // A null or empty list falls back to the default list, so there is always a
                    // last element. That element's timestamp sets the boundary where the month
                    // walk stops.
                    items2 = CalendarViewModel.defaultPlanList();
                }
                else {
                    items2 = items;
                }
                final IntTriple triple = DateFormatter.toTriple(((DailyUsage)items2.get(items2.size() - 1)).timestamp);
                final IntTriple triple2 = DateFormatter.toTriple(System.currentTimeMillis());
                // Start of the current range as year, month and day. It begins on day 1 of today's
                // month, and the month wraps 1 to 12 with the year decremented.
                final IntTriple triple3 = new IntTriple();
                triple3.first = triple2.first;
                triple3.second = triple2.second;
                triple3.third = 1;
                final IntTriple triple4 = new IntTriple();
                final ArrayList<String> list2 = new ArrayList<String>();
                final ArrayList<Object> list3 = new ArrayList<Object>();
                int iteration = 0;
                int n = 0;
                // One label and [start, end] range per month, going back until the oldest entry is passed
                while (true) {
                    // On the first pass only, the start steps back one month if it compares after
                    // today.
                    if (iteration == 0 && triple3.compareWith(triple2) > 0 && --triple3.second < 1) {
                        triple3.second = 12;
                        --triple3.first;
                    }
                    final Date date = CalendarViewModel.toDate(triple3);
                    // The start day is always 1, so endDay becomes 31 in the same month. Through
                    // the lenient Calendar, the read-back day is compared with n, the day of month
                    // of the previous range's start (0 on the first pass). On a match the end day
                    // is stepped back by one.
                    int endDay = triple3.third - 1;
                    int endMonth = triple3.second;
                    int endYear = triple3.first;
                    if (endDay < 1) {
                        endDay = 31;
                    }
                    else {
                        endMonth = endMonth + 1;
                    }
                    if (endMonth > 12) {
                        endYear++;
                        endMonth = 1;
                    }
                    triple4.third = endDay;
                    triple4.second = endMonth;
                    triple4.first = endYear;
                    Date date2 = CalendarViewModel.toDate(triple4);
                    final Calendar instance = Calendar.getInstance();
                    instance.setLenient(true);
                    instance.setTime(date2);
                    // Field 5 is Calendar.DAY_OF_MONTH.
                    triple4.third = instance.get(5);
                    if (triple4.third == n) {
                        triple4.third = triple4.third - 1;
                        date2 = CalendarViewModel.toDate(triple4);
                    }
                    // Once the boundary date compares after this range's end, the collected months
                    // are posted. Index k of items (labels) matches index k of alternates (ranges).
                    if (triple.compareWith(triple4) > 0) {
                        final ItemLists itemLists = new ItemLists();
                        itemLists.items = list2;
                        itemLists.alternates = list3;
                        viewModel.yearLiveData.postValue(itemLists);
                        return;
                    }
                    // The start label is always formatted with true. The end label's third
                    // argument is true when the end year differs from the start year or from the
                    // current year.
                    list2.add(CalendarViewModel.formatDate(date, true, false) + " - " + CalendarViewModel.formatDate(date2, false, triple4.first != triple3.first || triple4.first != triple2.first));
                    // Each range is stored as a two-element Long array of start and end
                    // milliseconds, at the same index as its label.
                    list3.add(new Long[] { date.getTime(), date2.getTime() });
                    final Calendar instance2 = Calendar.getInstance();
                    instance2.setLenient(true);
                    instance2.setTime(date);
                    // Records this range's start day of month for the end-day check on the next
                    // pass.
                    n = instance2.get(5);
                    triple3.third = 1;
                    // Moves back one month, wrapping month 1 to 12 of the previous year. The walk
                    // ends at the first range whose end lies before the boundary.
                    if (--triple3.second < 1) {
                        triple3.second = 12;
                        --triple3.first;
                    }
                    // Only used so that the first-pass month check runs once.
                    iteration++;
                }
            }
        }
    }
}
