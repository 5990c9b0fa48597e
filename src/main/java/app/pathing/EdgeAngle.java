/*
 * A straight edge from an origin to a point, kept as a segment.
 */
package app.pathing;

public final class EdgeAngle extends PathSegment {
    public final ErrorRunnable pointX;
    public final float originX;
    public final float originY;

    public EdgeAngle(ErrorRunnable pointX, float originX, float originY) {
        this.pointX = pointX;
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * Degrees from the atan of the slope, so between -90 and 90; from (0,0), point (1,1) gives 45,
     * and so does (-1,-1).
     */
    public final float angle() {
        return (float) Math.toDegrees(Math.atan((double) ((this.pointX.y - this.originY) / (this.pointX.x - this.originX))));
    }
}
