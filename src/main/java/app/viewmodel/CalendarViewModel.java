/*
 * Holds LiveData for a selected date, month and year and an app stats handler, plus three static
 * helpers. One formats a date with a pattern chosen by two flags, one turns a year/month/day
 * triple into a Date and clamps an overlong day to the month's last day, and one builds a default
 * one-entry usage list. The helpers keep no state and need no instance.
 */
package app.viewmodel;

import android.app.Application;

import app.device2.DateFormatter;
import app.stats.AppStatsHandler;
import valrovo.IntTriple;
import app.usage.DailyUsage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarViewModel extends androidx.lifecycle.AndroidViewModel {

    public final androidx.lifecycle.MutableLiveData dateLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData monthLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData yearLiveData = new androidx.lifecycle.MutableLiveData();
    /**
     * Field initialisers run after super(application), so getApplication already returns the
     * instance here.
     */
    public final AppStatsHandler repository = new AppStatsHandler(getApplication());

    public CalendarViewModel(Application application) {
        super(application);
    }

    public static String formatDate(Date date, boolean withMonth, boolean withYear) {
        // Both flags set give "MMMM dd, yyyy", only withMonth gives "MMMM dd", and neither gives
        // just "dd", the two-digit day; month names follow the default format locale.
        String pattern = new StringBuilder().append(withMonth ? "MMMM " : "").append("dd").append(withYear ? ", yyyy" : "").toString();
        return new SimpleDateFormat(pattern, Locale.getDefault(Locale.Category.FORMAT)).format(date);
    }

    public static Date toDate(IntTriple triple) {
        Calendar calendar = Calendar.getInstance();
        try {
            // In non-lenient mode getTime throws IllegalArgumentException for a day past the
            // month's end instead of rolling into the next month, and the catch below depends on
            // that.
            calendar.setLenient(false);
            // Calendar months are zero-based, so the triple's 1-based month is reduced by one.
            calendar.set(triple.first, triple.second - 1, triple.third);
            return calendar.getTime();
        } catch (IllegalArgumentException e) {
            // day out of range for the month: use the month's last day
            calendar.setLenient(true);
            // Day 1 always exists, so this set is valid before moving to the real last day; e.g.
            // year y, month 4, day 31 fails the strict check because April has 30 days, and this
            // path returns April 30 of year y.
            calendar.set(triple.first, triple.second - 1, 1);
            // The month's actual maximum handles both 30-day months and leap years.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            return calendar.getTime();
        }
    }

    public static ArrayList defaultPlanList() {
        ArrayList arrayList = new ArrayList<>();
        // A single placeholder entry keyed 1L, with an empty string and an empty list.
        arrayList.add(new DailyUsage(1L, DateFormatter.format(1L), "", new ArrayList<>(1)));
        return arrayList;
    }
}
