/*
 * Tracks traffic for apps flagged to use the VPN and keeps a running total in settings. loadUids
 * fills the uid list from the apps provider. getTraffic walks that list, reads each uid's count
 * from the shared TrafficCounter, and inserts or raises per-uid rows in the stats store for a
 * start/end window. updateUsedTraffic turns the summed count into a used amount measured against a
 * stored base. Until loadUids runs the list is empty and getTraffic returns zero.
 */
package app.stats;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import valrovo.ProviderUris;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import store.SettingWriter;

import model.AppStat;


import logging.Logger;

import traffic.TrafficCounter;

import app.device2.SystemUtils;

import app.valrovo.AppListStore;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;

public final class AppStatsHandler {
    public final ContextWrapper context;
    public final AppListStore sessionStore;
    public final TrafficCounter trafficCounter;
    public final ValroVoSettings prefs;
    public final SettingWriter statsStore;
    /**
     * Held as Object and cast to List<Integer> in getTraffic. It starts as an empty
     * CopyOnWriteArrayList, and loadUids assigns a new ArrayList, so a loop already iterating
     * keeps the list it began with.
     */
    public Object uids;

    public AppStatsHandler(ContextWrapper context) {
        this.context = context;
        this.sessionStore = new AppListStore(context);
        this.statsStore = new SettingWriter(context, false);
        this.uids = new CopyOnWriteArrayList<Integer>();
        // One process-wide counter is created lazily; locking on the class stops two handlers
        // built at once from each creating their own.
        synchronized (TrafficCounter.class) {
            if (TrafficCounter.instance == null) {
                TrafficCounter.instance = new TrafficCounter();
            }
        }
        this.trafficCounter = TrafficCounter.instance;
        this.prefs = new ValroVoSettings(context);
    }

    public static boolean isAvailable(Context context) {
        if (SystemUtils.isAutoTimeEnabled(context)) {
            if (ValroVoUtils.hasUsageStatsPermission(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the newly stored used amount, or 0 when nothing changed. With base_traffic_bytes
     * 1000, a total of 1500 and used_traffic_bytes 400, used becomes 500 and 500 is returned. A
     * total of 800, below the base, resets the base to 800 and returns 0, so later totals count
     * from there. A total of 0 or less writes nothing.
     */
    public final long updateUsedTraffic(boolean initBase, long startTime, long endTime, long updateTime) {
        long usedTraffic = 0L;
        Long getTraffic = getTraffic(initBase, startTime, endTime, updateTime);
        if (getTraffic > 0) {
            long baseTraffic = prefs.getLong("base_traffic_bytes");
            if (getTraffic - baseTraffic < 0) {
                prefs.putValue("base_traffic_bytes", Long.toString(getTraffic));
            } else if (prefs.getLong("used_traffic_bytes") != getTraffic - baseTraffic) {
                usedTraffic = getTraffic - baseTraffic;
                prefs.putValue("used_traffic_bytes", Long.toString(usedTraffic));
                Logger.debug("AppStatsHandler: used traffic bytes=" + usedTraffic);
            }
        }
        return usedTraffic;
    }

    @SuppressWarnings("unchecked")
    public final Long getTraffic(boolean initBase, long startTime, long endTime, long now) {
        String packageName = context.getPackageName();
        long total = 0L;
        trafficCounter.setPackageName(packageName);
        StringBuilder builder = new StringBuilder("[");
        for (Integer uid2 : (List<Integer>) uids) {
            int uid = uid2;
            String getUidName = SystemUtils.getPackageNameForUid(context, uid);
            if (getUidName != null && getUidName.length() != 0) {
                long remainingTraffic = trafficCounter.getRemainingTraffic(uid);
                // A zero count skips the uid. A negative one is read again after setting the
                // package name once more, and the uid is skipped if that read is still not
                // positive.
                if (remainingTraffic != 0) {
                    if (remainingTraffic < 0) {
                        trafficCounter.setPackageName(context.getPackageName());
                        remainingTraffic = trafficCounter.getRemainingTraffic(uid);
                        if (remainingTraffic <= 0) {
                            continue;
                        }
                    }
                    total += remainingTraffic;
                    long[] stat = statsStore.getStat(uid, startTime, endTime);
                    if (stat == null) {
                        AppStat appStat = new AppStat();
                        appStat.start = startTime;
                        appStat.uid = uid;
                        appStat.name = getUidName;
                        if (initBase) {
                            appStat.baseTraffic = remainingTraffic;
                            appStat.usedTraffic = remainingTraffic;
                            appStat.end = endTime;
                            appStat.now = now;
                            statsStore.insertStat(appStat);
                        } else {
                            appStat.baseTraffic = 0L;
                            appStat.usedTraffic = remainingTraffic;
                            appStat.end = endTime;
                            appStat.now = now;
                            statsStore.insertStat(appStat);
                        }
                    } else if (remainingTraffic > stat[0] && remainingTraffic > stat[1]) {
                        if (initBase) {
                            statsStore.updateStat(startTime, uid, endTime, remainingTraffic, remainingTraffic, now);
                        } else {
                            statsStore.updateStat(startTime, uid, endTime, stat[0], remainingTraffic, now);
                        }
                    }
                    builder.append("|");
                    builder.append(uid);
                }
            }
        }
        Logger.debug("AppStatsHandler: getTraffic: updated for uid=" + builder.toString() + "] initBase=" + initBase);
        return Long.valueOf(total);
    }

    /**
     * Seeds one row with base and used both equal to the current count, so this uid's usage in the
     * window starts at zero. Nothing is written when the uid has no package name, the count is not
     * positive, or a row already exists.
     */
    public final void createNewAppStat(int uid, long session, long end, long intervalStart) {
        String uidName = SystemUtils.getPackageNameForUid(context, uid);
        if (TextUtils.isEmpty(uidName)) {
            return;
        }
        String packageName = context.getPackageName();
        trafficCounter.setPackageName(packageName);
        long traffic = trafficCounter.getRemainingTraffic(uid);
        if (traffic <= 0) {
            Logger.warn("AppStatsHandler: createNewAppStat's traffic is not remained");
        } else if (statsStore.getStat(uid, session, end) == null) {
            AppStat appStat = new AppStat();
            appStat.start = session;
            appStat.uid = uid;
            appStat.name = uidName;
            appStat.baseTraffic = traffic;
            appStat.usedTraffic = traffic;
            appStat.end = end;
            appStat.now = intervalStart;
            statsStore.insertStat(appStat);
        }
    }

    /**
     * Reads rows with use_vpn==1 for user_id 0, using the shadow table until the user is unlocked.
     * A null or empty cursor leaves an empty list.
     */
    public final void loadUids() {
        AppListStore store = this.sessionStore;
        ArrayList<Integer> list = new ArrayList<>();
        Context storeContext = store.context;
        Uri appsUri = ValroVoUtils2.isUserUnlocked(storeContext)
                ? ProviderUris.APPS
                : ProviderUris.SHADOW_APPS;
        try (Cursor cursor = storeContext.getContentResolver().query(appsUri, null,
                "use_vpn==1 and user_id".concat("=?"), new String[]{String.valueOf(0)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        list.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("uid"))));
                    } catch (Exception e) {
                        // rows without a readable uid are skipped
                    }
                } while (cursor.moveToNext());
            }
        }
        // A fresh list is assigned instead of the old one being cleared, so readers never see a
        // half-filled list.
        uids = list;
    }
}
