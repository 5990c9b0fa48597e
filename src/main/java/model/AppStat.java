package model;

/**
 * The traffic of one app in one stats window, a row of the appstats table: baseTraffic is the
 * reading when the window started, usedTraffic the latest reading, now the time of that reading.
 */
public class AppStat {
    public long start;
    public long end;
    public int uid;
    public String name;
    public long baseTraffic;
    public long usedTraffic;
    public long now;
}
