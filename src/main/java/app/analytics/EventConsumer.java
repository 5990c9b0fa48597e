/*
 * Captures a screen id and an event id, and forwards them to sendEvent on each tracker that
 * forEach passes in.
 */
package app.analytics;

import java.util.function.Consumer;

public final class EventConsumer implements Consumer {
    public final int screenId;
    public final int eventId;

    public EventConsumer(int screenId, int eventId) {
        this.screenId = screenId;
        this.eventId = eventId;
    }

    @Override
    public final void accept(Object obj) {
        ((Tracker) obj).sendEvent(this.screenId, this.eventId);
    }
}
