/*
 * Holds one screen id and calls sendScreenView with it on each tracker that forEach passes in.
 */
package app.analytics;

import java.util.function.Consumer;

public final class ScreenViewConsumer implements Consumer {
    public final int screenId;

    public ScreenViewConsumer(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public final void accept(Object obj) {
        ((Tracker) obj).sendScreenView(this.screenId);
    }
}
