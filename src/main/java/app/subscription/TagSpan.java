/*
 * A text replacement span whose horizontal footprint is a caller-chosen width rather than the
 * width of the text it covers. The style value is kept alongside the width for the drawing
 * routine. Layout asks getSize for the space to reserve.
 */
package app.subscription;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class TagSpan extends ReplacementSpan
{
    public final int style;
    public final int width;

    public TagSpan(final int width, final int style) {
        this.style = style;
        this.width = width;
    }

    private final void drawCenter(final Canvas canvas, final CharSequence charSequence, final int n, final int n2, final float n3, final int n4, final int n5, final int n6, final Paint paint) {
    }

    private final void drawFrame(final Canvas canvas, final CharSequence charSequence, final int n, final int n2, final float n3, final int n4, final int n5, final int n6, final Paint paint) {
    }

    private final void drawLeft(final Canvas canvas, final CharSequence charSequence, final int n, final int n2, final float n3, final int n4, final int n5, final int n6, final Paint paint) {
    }

    private final void drawRight(final Canvas canvas, final CharSequence charSequence, final int n, final int n2, final float n3, final int n4, final int n5, final int n6, final Paint paint) {
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence charSequence, final int n, final int n2, final float n3, final int n4, final int n5, final int n6, final Paint paint) {
        final int style = this.style;
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence charSequence, final int n, final int n2, final Paint.FontMetricsInt fontMetricsInt) {
        switch (this.style) {
            default: {
                return this.width;
            }
            case 2: {
                return this.width;
            }
            case 1: {
                return this.width;
            }
            case 0: {
                return this.width;
            }
        }
    }
}
