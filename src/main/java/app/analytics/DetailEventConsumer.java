/*
 * Carries an event id and a detail string, and calls sendEventWithDetail with them on each tracker
 * that forEach hands it.
 */
package app.analytics;

import java.util.function.Consumer;

public final class DetailEventConsumer implements Consumer {
    public final int eventId;
    public final String detail;

    public DetailEventConsumer(int eventId, String str) {
        this.eventId = eventId;
        this.detail = str;
    }

    @Override
    public final void accept(Object obj) {
        ((Tracker) obj).sendEventWithDetail(this.eventId, this.detail);
    }
}
