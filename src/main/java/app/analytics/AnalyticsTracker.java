/*
 * Fans each analytics call out to every tracker in a shared list, which the static initializer
 * fills with a FirebaseTracker then a SamsungTracker. Each track method first checks that the h_2
 * lookups for its ids return non-empty strings. It then wraps the arguments in a small Consumer
 * and passes it to trackers.forEach, so every tracker gets the same call in list order. initialize
 * must run first, because FirebaseTracker drops events while its client is unset.
 */
package app.analytics;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.activity.h_2;

public abstract class AnalyticsTracker {
    /**
     * Public and mutable, kept in registration order; copying from Arrays.asList makes it a
     * resizable ArrayList.
     */
    public static final ArrayList trackers;

    static {
        List list = Arrays.asList(new Tracker[]{new FirebaseTracker(), new SamsungTracker()});
        trackers = new ArrayList(list);
    }

    public static void initialize(Application application) {
        trackers.forEach(new MultiActionConsumer(0, application));
    }

    public static void trackEvent(int screenId, int eventId) {
        // Unless all four lookups are non-empty, the event is dropped silently and reaches no
        // tracker.
        if (!TextUtils.isEmpty(h_2.w(screenId)) && !TextUtils.isEmpty(h_2.g(screenId)) && !TextUtils.isEmpty(h_2.v(eventId)) && !TextUtils.isEmpty(h_2.f(eventId))) {
            trackers.forEach(new EventConsumer(screenId, eventId));
        }
    }

    public static void trackEventWithValue(int screenId, int eventId, long value) {
        if (!TextUtils.isEmpty(h_2.w(screenId)) && !TextUtils.isEmpty(h_2.g(screenId)) && !TextUtils.isEmpty(h_2.v(eventId)) && !TextUtils.isEmpty(h_2.f(eventId))) {
            trackers.forEach(new ValueEventConsumer(screenId, eventId, value));
        }
    }

    public static void trackEventWithValueAndDetail(int screenId, int eventId, long value, String detail) {
        if (!TextUtils.isEmpty(h_2.w(screenId)) && !TextUtils.isEmpty(h_2.g(screenId)) && !TextUtils.isEmpty(h_2.v(eventId)) && !TextUtils.isEmpty(h_2.f(eventId)) && !TextUtils.isEmpty(detail)) {
            trackers.forEach(new DetailedValueEventConsumer(screenId, eventId, value, detail));
        }
    }

    public static void trackEventWithDetail(int eventId, String detail) {
        // The screen id is fixed at 35, the same id both trackers use in sendEventWithDetail.
        if (!TextUtils.isEmpty(h_2.w(35)) && !TextUtils.isEmpty(h_2.g(35)) && !TextUtils.isEmpty(h_2.v(eventId)) && !TextUtils.isEmpty(h_2.f(eventId)) && !TextUtils.isEmpty(detail)) {
            trackers.forEach(new DetailEventConsumer(eventId, detail));
        }
    }

    public static void trackScreenView(int screenId) {
        if (!TextUtils.isEmpty(h_2.w(screenId)) && !TextUtils.isEmpty(h_2.g(screenId))) {
            trackers.forEach(new ScreenViewConsumer(screenId));
        }
    }

    public static void trackQuickSetting(String key, String value) {
        // An empty key or value is skipped; of the two trackers, only SamsungTracker acts on the
        // resulting consumer.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            trackers.forEach(new QuickSettingConsumer(key, value));
        }
    }
}
