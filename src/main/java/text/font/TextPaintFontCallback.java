/*
 * The listener that updatePaintFont hands to fetchFontAsync. When a typeface arrives, it applies
 * it to the stored TextPaint with the appearance's size, faked style bits and letter spacing, then
 * forwards the event. On failure it only forwards, leaving the fallback already painted.
 */
package text.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import callback.LocationListener;

public final class TextPaintFontCallback extends LocationListener {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final LocationListener callback;

    public TextPaintFontCallback(
            @NonNull TextAppearance appearance,
            Context context,
            @NonNull TextPaint textPaint,
            @NonNull LocationListener callback) {
        super(8);
        this.appearance = appearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onTypefaceFailed(int reason) {
        // If the font can't be loaded or retrieved from the cache, just call the callback.
        callback.onTypefaceFailed(reason);
    }

    @Override
    public final void onTypefaceReady(@NonNull Typeface typeface, boolean fontResolved) {
        // The font is applied before forwarding, so the wrapped listener sees the paint already
        // updated.
        appearance.applyFontToPaint(context, paint, typeface);
        callback.onTypefaceReady(typeface, fontResolved);
    }
}
