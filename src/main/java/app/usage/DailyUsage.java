package app.usage;

import java.util.List;

import app.device2.DateFormatter;
import valrovo.IntTriple;

/**
 * The app data use of one day: the day's time, its date text, a detail text and the usage
 * intervals of that day. date is the day as year, month, day.
 */
public class DailyUsage {
    public final long timestamp;
    public final String label;
    public final String extra;
    public final List intervals;
    public final IntTriple date;

    public DailyUsage(long timestamp, String label, String extra, List intervals) {
        this.timestamp = timestamp;
        this.label = label;
        this.extra = extra;
        this.intervals = intervals;
        this.date = DateFormatter.toTriple(timestamp);
    }
}
