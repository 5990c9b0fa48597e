/*
 * Holds a screen id, event id, value and detail fixed at construction, and forwards all four to
 * sendEventWithValueAndDetail on each tracker that forEach passes in.
 */
package app.analytics;

import java.util.function.Consumer;

public final class DetailedValueEventConsumer implements Consumer {
    public final int screenId;
    public final int eventId;
    public final long value;
    public final String detail;

    public DetailedValueEventConsumer(int screenId, int eventId, long value, String detail) {
        this.screenId = screenId;
        this.eventId = eventId;
        this.value = value;
        this.detail = detail;
    }

    @Override
    public final void accept(Object obj) {
        ((Tracker) obj).sendEventWithValueAndDetail(this.screenId, this.eventId, this.value, this.detail);
    }
}
