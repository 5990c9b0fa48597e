// Stands in for the rounded-corner helper of Samsung's appcompat fork: it paints the chosen
// corners of a view (bits 1 top left, 2 top right, 4 bottom left, 8 bottom right) in a colour.
package corner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Paints each corner whose bit is set in cornerLevel, with a radius of 26 dp, as the corner square
 * minus a circle centred at the square's inner point, so only the outer sliver takes that corner's
 * colour.
 */
public class RoundedCorner {
    public static final class Corner {
        public ColorFilter colorFilter;
    }

    public final Context context;
    public int topLeftColor, topRightColor, bottomLeftColor, bottomRightColor;
    public final Corner topLeftCorner = new Corner();
    public final Corner topRightCorner = new Corner();
    public final Corner bottomLeftCorner = new Corner();
    public final Corner bottomRightCorner = new Corner();
    public int cornerLevel;
    public int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedCorner(Context context) {
        this.context = context;
        this.radius = (int) (26 * context.getResources().getDisplayMetrics().density);
    }

    public void setCornerLevel(int cornerLevel) {
        this.cornerLevel = cornerLevel;
    }

    public void setCorners(int corners) {
        setCornerLevel(corners);
    }

    public void draw(Canvas canvas) {
        Rect bounds = canvas.getClipBounds();
        drawCorner(canvas, 1, topLeftColor, bounds.left, bounds.top, 180);
        drawCorner(canvas, 2, topRightColor, bounds.right - radius, bounds.top, 270);
        drawCorner(canvas, 4, bottomLeftColor, bounds.left, bounds.bottom - radius, 90);
        drawCorner(canvas, 8, bottomRightColor, bounds.right - radius, bounds.bottom - radius, 0);
    }

    private void drawCorner(Canvas canvas, int bit, int color, int left, int top, int startAngle) {
        if ((cornerLevel & bit) == 0 || radius <= 0) {
            return;
        }
        // The square of the corner minus the quarter circle inside it.
        float cx = (startAngle == 180 || startAngle == 90) ? left + radius : left;
        float cy = (startAngle == 180 || startAngle == 270) ? top + radius : top;
        Path path = new Path();
        path.addRect(left, top, left + radius, top + radius, Path.Direction.CW);
        Path arc = new Path();
        arc.addOval(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), Path.Direction.CW);
        path.op(arc, Path.Op.DIFFERENCE);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
