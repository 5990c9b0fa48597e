/*
 * Builds a path step by step: lineTo adds a point and an edge segment and turns the heading to
 * follow the edge, with rotateTo inserting an arc segment when that turn is 180 degrees or less.
 * Position and heading persist between calls until reset moves the start and clears both lists.
 * addToPath later replays only the points into an android Path through the given matrix.
 */
package app.pathing;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class PathBuilder {
    public float heading;
    public float normalizedHeading;
    public List points;
    public List segments;
    public float startAngle;
    public float x;
    public float y;

    public PathBuilder() {
        this.points = new ArrayList();
        this.segments = new ArrayList();
        // Starts at x 0, y 0, heading 270 degrees.
        reset(0.0f, 270.0f, 0.0f);
    }

    public void rotateTo(float angle) {
        float current = this.heading;
        if (current != angle) {
            // Example: going from heading 270 to 300 gives a sweep of 30 and is recorded; going to
            // 200 gives 290, so nothing is recorded and the heading stays 270.
            float sweep = ((angle - current) + 360.0f) % 360.0f;
            // Only turns of up to 180 degrees are recorded as an arc
            if (!(sweep > 180.0f)) {
                float startX = this.x;
                float startY = this.y;
                ConsentChecker consentChecker = new ConsentChecker(startX, startY, startX, startY);
                consentChecker.startAngle = this.heading;
                consentChecker.sweepAngle = sweep;
                this.segments.add(new VpnServiceHandler(consentChecker));
                this.heading = angle;
            }
        }
    }

    public void addToPath(Matrix matrix, Path path) {
        List list = this.points;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((VpnErrorCode) list.get(i)).applyToPath(matrix, path);
        }
    }

    public void lineTo(float toX, float toY) {
        ErrorRunnable errorRunnable = new ErrorRunnable();
        errorRunnable.x = toX;
        errorRunnable.y = toY;
        this.points.add(errorRunnable);
        EdgeAngle edgeAngle = new EdgeAngle(errorRunnable, this.x, this.y);
        // From (0,0) to (10,10) the edge angle is 45, so the target heading is 315.
        float turnAngle = edgeAngle.angle() + 270.0f;
        float newHeading = 270.0f + edgeAngle.angle();
        rotateTo(turnAngle);
        this.segments.add(edgeAngle);
        // Set after rotateTo so the heading follows the edge even when rotateTo skipped a turn
        // above 180 degrees.
        this.heading = newHeading;
        this.x = toX;
        this.y = toY;
    }

    public void reset(float startY, float angle, float delta) {
        this.startAngle = startY;
        this.x = 0.0f;
        this.y = startY;
        this.heading = angle;
        this.normalizedHeading = (angle + delta) % 360.0f;
        this.points.clear();
        this.segments.clear();
    }

    public PathBuilder(int ignored) {
    }
}
