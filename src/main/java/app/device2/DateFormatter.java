package app.device2;

import android.content.Context;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import valrovo.IntTriple;

/**
 * Date, time and duration texts, and day boundaries.
 */
public final class DateFormatter {
    /** Dates the server sends, in GMT. */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The age under which a user needs a parent's consent, by country; others use 14. */
    public static final HashMap<String, Integer> ageLimits = new HashMap<>();
    static {
        ageLimits.put("KR", 14);
        ageLimits.put("AT", 14);
        ageLimits.put("BG", 14);
        ageLimits.put("CY", 14);
        ageLimits.put("ES", 14);
        ageLimits.put("IT", 14);
        ageLimits.put("LT", 14);
        ageLimits.put("CZ", 15);
        ageLimits.put("FR", 15);
        ageLimits.put("GR", 15);
        ageLimits.put("SI", 15);
        ageLimits.put("DE", 16);
        ageLimits.put("HR", 16);
        ageLimits.put("HU", 16);
        ageLimits.put("IE", 16);
        ageLimits.put("LU", 16);
        ageLimits.put("NL", 16);
        ageLimits.put("PL", 16);
        ageLimits.put("RO", 16);
        ageLimits.put("SK", 16);
        ageLimits.put("US", 13);
        ageLimits.put("GB", 13);
    }

    private DateFormatter() {
    }

    /** Formats a time in milliseconds with a SimpleDateFormat pattern in the device locale. */
    public static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The date of a time in milliseconds, as MM/dd/yyyy. */
    public static String format(long timeMillis) {
        return format("MM/dd/yyyy", timeMillis);
    }

    /**
     * Reformats a server date (yyyy-MM-dd HH:mm:ss, GMT) in the device's time zone: MM/dd/yyyy when
     * dateOnly, else MM/dd/yyyy HH:mm. A null or unreadable text is returned as it is ("" for null).
     */
    public static String format(String serverDate, boolean dateOnly) {
        if (TextUtils.isEmpty(serverDate)) {
            return serverDate == null ? "" : serverDate;
        }
        SimpleDateFormat parser = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = parser.parse(serverDate);
            return format(dateOnly ? "MM/dd/yyyy" : "MM/dd/yyyy HH:mm", date.getTime());
        } catch (ParseException e) {
            return serverDate;
        }
    }

    /**
     * The start (00:00) of the day holding timeMillis, plus offsetHours hours: offset 0 gives the
     * day's start, 24 the start of the next day.
     */
    public static long getStartTime(Calendar calendar, long timeMillis, int offsetHours) {
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, offsetHours / 24);
        calendar.add(Calendar.HOUR_OF_DAY, offsetHours % 24);
        return calendar.getTimeInMillis();
    }

    /** Year, 1-based month and day of month of a time in milliseconds. */
    public static IntTriple toTriple(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        IntTriple triple = new IntTriple();
        triple.first = calendar.get(Calendar.YEAR);
        triple.second = calendar.get(Calendar.MONTH) + 1;
        triple.third = calendar.get(Calendar.DAY_OF_MONTH);
        return triple;
    }

    /** A duration as hours and minutes in the device locale, e.g. "3 hr, 25 min". */
    public static String formatDuration(Context context, long durationMillis) {
        long hours = TimeUnit.MILLISECONDS.toHours(Math.max(durationMillis, 0L));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(durationMillis, 0L)) % 60;
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        MeasureFormat measureFormat = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT);
        if (hours == 0) {
            return measureFormat.format(new Measure(minutes, MeasureUnit.MINUTE));
        }
        return measureFormat.formatMeasures(new Measure(hours, MeasureUnit.HOUR), new Measure(minutes, MeasureUnit.MINUTE));
    }

    /**
     * The header of a day in the history list, from its MM/dd/yyyy text: "Today", "Yesterday", or
     * the weekday and date. An unreadable text is returned as it is.
     */
    public static String formatDateHeader(Context context, String date) {
        long dayMillis;
        try {
            dayMillis = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return date;
        }
        long now = System.currentTimeMillis();
        long today = getStartTime(Calendar.getInstance(), now, 0);
        if (dayMillis >= today - DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(dayMillis, now, DateUtils.DAY_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, dayMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR);
    }
}
