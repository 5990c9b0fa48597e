/*
 * Groups the result bundle, instance id and lock that RoutineActionTask keeps in
 * handler.pendingResult.
 */
package app.routine;

import android.os.Bundle;

public final class ActionArgs {
    public final Bundle bundle;
    public final long instanceId;
    public final Object lock;

    public ActionArgs(Bundle bundle, long instanceId, Object lock) {
        this.bundle = bundle;
        this.instanceId = instanceId;
        this.lock = lock;
    }
}
