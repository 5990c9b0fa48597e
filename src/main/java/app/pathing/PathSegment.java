/*
 * Base type for path segments; each instance owns a Matrix, plus a shared static one.
 */
package app.pathing;

import android.graphics.Matrix;

public abstract class PathSegment {
    private static final Matrix tmpMatrix = new Matrix();
    private final Matrix matrix = new Matrix();
}
