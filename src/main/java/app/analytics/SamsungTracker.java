/*
 * Sends the tracker calls to Samsung Analytics through the SamsungAnalytics singleton. Screen
 * names come from h_2.g and event names from h_2.f, the same lookups that AnalyticsTracker checks
 * for non-empty. Each send builds a log with LogBuilders and catches AnalyticsException. On
 * failure it logs the ids through h_2.A and h_2.z, prints the stack trace and does not rethrow.
 * initialize sets the global configuration only when none exists, then logs status and settings
 * for the application context.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import com.samsung.context.sdk.samsunganalytics.AnalyticsException;
import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;
import app.status.StatusLogger;
import androidx.activity.h_2;

public final class SamsungTracker implements Tracker {

    @Override
    public final void sendScreenEventWithValue(int screenId, int eventId, long j) {
        try {
            // The value goes in as a numeric event value; FirebaseTracker instead turns it into a
            // string.
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.EventBuilder().setScreenView(h_2.g(screenId)).setEventName(h_2.f(eventId)).setEventValue(j).build());
        } catch (AnalyticsException e) {
            Logger.log("SamsungAnalytics Exception: screenID : " + h_2.A(screenId) + " eventID : " + h_2.z(eventId) + " value : " + j);
            e.printStackTrace();
        }
    }

    @Override
    public final void sendEventWithDetail(int i, String str) {
        try {
            Map hashMap = new HashMap();
            // The detail travels as a custom dimension under the key "det", in a new map on each
            // call.
            hashMap.put("det", str);
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.EventBuilder().setScreenView(h_2.g(35)).setEventName(h_2.f(i)).setDimension(hashMap).build());
        } catch (AnalyticsException e) {
            Logger.log("SamsungAnalytics Exception: screenID : " + h_2.A(35) + " eventID : " + h_2.z(i) + " detail: " + str);
            e.printStackTrace();
        }
    }

    @Override
    public final void sendScreenView(int screenId) {
        try {
            // A screen view carries only the screen name, with no event name or value.
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.ScreenViewBuilder().setScreenView(h_2.g(screenId)).build());
        } catch (AnalyticsException e) {
            Logger.log("SamsungAnalytics Exception: screenID : ".concat(h_2.A(screenId)));
            e.printStackTrace();
        }
    }

    @Override
    public final void sendEventWithValueAndDetail(int screenId, int eventId, long j, String str) {
        try {
            Map hashMap = new HashMap();
            hashMap.put("det", str);
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.EventBuilder().setScreenView(h_2.g(screenId)).setEventName(h_2.f(eventId)).setEventValue(j).setDimension(hashMap).build());
        } catch (AnalyticsException e) {
            Logger.log("SamsungAnalytics Exception: screenID : " + h_2.A(screenId) + " eventID : " + h_2.z(eventId) + " value : " + j + " detail :" + str);
            e.printStackTrace();
        }
    }

    @Override
    public final void sendEvent(int screenId, int eventId) {
        try {
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.EventBuilder().setScreenView(h_2.g(screenId)).setEventName(h_2.f(eventId)).build());
        } catch (AnalyticsException e) {
            Logger.log("SamsungAnalytics Exception: screenID : " + h_2.A(screenId) + " eventID : " + h_2.z(eventId));
            e.printStackTrace();
        }
    }

    @Override
    public final void initialize(Application application) {
        try {
            // When a configuration already exists, it is kept and only the status logging below
            // runs again.
            if (SamsungAnalytics.getConfiguration() == null) {
                SamsungAnalytics.setConfiguration(application, new Configuration().setTrackingId("<TRACKING_ID>").setVersion("3.0").enableAutoDeviceId());
            }
            Context applicationContext = application.getApplicationContext();
            StatusLogger.logStatus(applicationContext);
            StatusLogger.logSettings(applicationContext);
        } catch (Exception e) {
            Logger.log("SamsungAnalytics Exception: init");
            e.printStackTrace();
        }
    }
}
