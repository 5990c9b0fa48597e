/*
 * Exposes one edge of a RectF as an animatable float in percent. Reading multiplies the stored
 * edge fraction by 100. Writing divides by 100, stores the edge and then hands the whole rect to
 * the updater controller. For example, writing 25 to edge 1 sets top to 0.25, and reading it back
 * gives 25.
 */
package app.bounds;

import android.graphics.RectF;

import animation.FloatValueProperty;

public final class EdgePercentProperty extends FloatValueProperty {
    // Edge index: 0 left, 1 top, 2 right, anything else bottom.
    public final int edge;
    public final BoundsController controller;
    public final BoundsController updater;

    public EdgePercentProperty(BoundsController controller, BoundsController updater, int edge) {
        this.edge = edge;
        this.controller = controller;
        this.updater = updater;
    }

    @Override
    public final float getValue(RectF rectF) {
        switch (this.edge) {
            case 0:
                // getClass is called only for its side effect: a null controller throws a
                // NullPointerException here, even though its value is not otherwise used.
                controller.getClass();
                return rectF.left * 100.0f;
            case 1:
                controller.getClass();
                return rectF.top * 100.0f;
            case 2:
                controller.getClass();
                return rectF.right * 100.0f;
            default:
                controller.getClass();
                return rectF.bottom * 100.0f;
        }
    }

    @Override
    public final void setValue(RectF rectF, float value) {
        switch (this.edge) {
            case 0:
                controller.getClass();
                // Only this edge changes; the other three keep whatever values the rect already
                // held.
                rectF.left = value / 100.0f;
                // The edge is stored before applyBounds runs, so the updater receives the rect
                // with the new value in place.
                BoundsController.applyBounds(updater, rectF);
                return;
            case 1:
                controller.getClass();
                rectF.top = value / 100.0f;
                BoundsController.applyBounds(updater, rectF);
                return;
            case 2:
                controller.getClass();
                rectF.right = value / 100.0f;
                BoundsController.applyBounds(updater, rectF);
                return;
            default:
                controller.getClass();
                rectF.bottom = value / 100.0f;
                BoundsController.applyBounds(updater, rectF);
                return;
        }
    }
}
