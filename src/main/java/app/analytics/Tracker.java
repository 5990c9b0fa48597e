/*
 * Interface for the analytics back ends; AnalyticsTracker calls these methods on each registered
 * implementation through small Consumer wrappers.
 */
package app.analytics;

import android.app.Application;

public interface Tracker {
    void sendScreenEventWithValue(int screenId, int eventId, long value);

    void sendEventWithDetail(int eventId, String detail);

    void sendScreenView(int screenId);

    void sendEventWithValueAndDetail(int screenId, int eventId, long value, String detail);

    void sendEvent(int screenId, int eventId);

    void initialize(Application application);
}
