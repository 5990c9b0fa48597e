/*
 * Owns one RectF and a controller built around it. A dispatch listener of kind 29, with this
 * holder as its target, is added to the controller's update listeners. The listener field starts
 * as the shared callback that does nothing.
 */
package app.bounds;

import android.graphics.RectF;

import kotlin.jvm.internal.Lambda;

import listeners.DispatchListener;

public final class EdgeBoundsHolder {
    public Lambda listener = RectFCallback.INSTANCE;
    public final RectF bounds = new RectF();
    public final BoundsController controller;

    public EdgeBoundsHolder() {
        BoundsController boundsController = new BoundsController(bounds);
        // The controller is initialized before the listener is added and before it is published in
        // the field.
        boundsController.initialize();
        DispatchListener updateListener = new DispatchListener(29, this);
        boundsController.updateListeners.add(updateListener);
        controller = boundsController;
    }
}
