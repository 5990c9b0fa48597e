/*
 * Sends a quick-setting key/value log through the SamsungAnalytics singleton, but only when the
 * tracker passed in is a SamsungTracker; any other tracker is ignored.
 */
package app.analytics;

import com.samsung.context.sdk.samsunganalytics.AnalyticsException;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import logging.Logger;

import java.util.function.Consumer;

public final class QuickSettingConsumer implements Consumer {
    public final String key;
    public final String value;

    public QuickSettingConsumer(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void accept(Object obj) {
        String str = this.key;
        String str2 = this.value;
        Tracker tracker = (Tracker) obj;
        // Because other trackers are skipped, a forEach over the list sends this log once per
        // SamsungTracker.
        if (tracker instanceof SamsungTracker) {
            try {
                SamsungAnalytics.getInstance().sendLog(new LogBuilders.QuickSettingBuilder().set(str, str2).build());
            } catch (AnalyticsException e) {
                Logger.log("SamsungAnalytics Exception: key :" + str + " value : " + str2);
                e.printStackTrace();
            }
        }
    }
}
