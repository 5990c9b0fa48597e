/*
 * Runs messages on the looper it was given, and the id chooses the owner's work. For id 3, message
 * 1 queries the app stats provider newest first, groups the rows into DailyUsage entries by day
 * and posts them to the fragment's view model. For id 4, the fragment's stats provider prepares or
 * loads the Wi-Fi sessions. Id 7 passes every message to the Session unchanged.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Calendar;

import app.device2.DateFormatter;
import app.session.Session;
import app.subscription.ProtectionHistoryAppFragment;
import app.subscription.ProtectionHistoryWifiFragment;
import app.usage.DailyUsage;
import app.valrovo.ValroVoUtils2;
import model.AppStat;
import valrovo.ProviderUris;

/**
 * One Handler for several owners. The id selects what the messages do and fixes the type of
 * target. Any id not listed runs only the posted callbacks.
 */
public final class f extends Handler {
    public final int id;
    public final Object target;

    /**
     * The looper decides which thread runs handleMessage, and so where the cursor query of id 3
     * runs.
     */
    public f(Object target, Looper looper, int id) {
        super(looper);
        this.id = id;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.id) {
            case 3: { // message 1: load the app usage, one entry per day, newest day first
                ProtectionHistoryAppFragment fragment = (ProtectionHistoryAppFragment) this.target;
                // Only message 1 loads. Without an activity there is no resolver to query, and
                // without a view model there is nowhere to post, so the message is dropped.
                if (msg.what != 1 || fragment.activity == null || fragment.viewModel == null) {
                    return;
                }
                Context context = fragment.activity;
                Uri uri = ValroVoUtils2.isUserUnlocked(context) ? ProviderUris.APP_STATS : ProviderUris.SHADOW_APP_STATS;
                ArrayList days = new ArrayList();
                Calendar calendar = Calendar.getInstance();
                // The first row opens a group as long as its day key differs from -1, and
                // intervals stays null until a group opens.
                long currentDay = -1L;
                ArrayList intervals = null;
                // A null cursor ends the loop at once, so an empty list is posted;
                // try-with-resources closes the cursor afterwards.
                try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, "created_time DESC")) {
                    while (cursor != null && cursor.moveToNext()) {
                        AppStat stat = new AppStat();
                        stat.start = cursor.getLong(cursor.getColumnIndexOrThrow("session_id"));
                        stat.uid = cursor.getInt(cursor.getColumnIndexOrThrow("uid"));
                        stat.name = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                        stat.baseTraffic = cursor.getLong(cursor.getColumnIndexOrThrow("traffic_base"));
                        stat.usedTraffic = cursor.getLong(cursor.getColumnIndexOrThrow("traffic_latest"));
                        stat.end = cursor.getLong(cursor.getColumnIndexOrThrow("created_time"));
                        stat.now = cursor.getLong(cursor.getColumnIndexOrThrow("last_updated"));
                        // The day key comes from created_time, the column the query sorts by, so
                        // rows of one day arrive together: three rows whose keys come out A, A, B
                        // give two DailyUsage entries, holding two stats and one.
                        long day = DateFormatter.getStartTime(calendar, stat.end, 0);
                        if (day != currentDay) {
                            currentDay = day;
                            intervals = new ArrayList();
                            days.add(new DailyUsage(day, DateFormatter.format(day), "", intervals));
                        }
                        intervals.add(stat);
                    }
                } catch (IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                }
                // postValue may be called from any thread and delivers the list to observers on
                // the main thread.
                fragment.viewModel.dateLiveData.postValue(days);
                return;
            }
            case 4: { // message 1: make sure the current Wi-Fi has a session; message 2: load them
                ProtectionHistoryWifiFragment fragment = (ProtectionHistoryWifiFragment) this.target;
                // Message 1 posts nothing. Message 2 is dropped when there is no view model, and
                // any other what does nothing.
                if (msg.what == 1) {
                    fragment.statsProvider.ensureSessionsTable();
                } else if (msg.what == 2 && fragment.viewModel != null) {
                    fragment.viewModel.dataLiveData.postValue(fragment.statsProvider.loadSessions());
                }
                return;
            }
            case 7: // the mobile service session's own handler
                ((Session) this.target).handleMessage(msg);
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
