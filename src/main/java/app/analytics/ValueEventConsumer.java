/*
 * Captures a screen id, event id and long value, and forwards them to sendScreenEventWithValue on
 * each tracker for AnalyticsTracker.trackEventWithValue.
 */
package app.analytics;

import java.util.function.Consumer;

public final class ValueEventConsumer implements Consumer {
    public final int screenId;
    public final int eventId;
    public final long value;

    public ValueEventConsumer(int screenId, int eventId, long value) {
        this.screenId = screenId;
        this.eventId = eventId;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        ((Tracker) obj).sendScreenEventWithValue(this.screenId, this.eventId, this.value);
    }
}
