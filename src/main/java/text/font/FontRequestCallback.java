/*
 * Carries the result of a font resource load back into a TextAppearance. On success it stores the
 * font, restyled with the appearance's textStyle, as the appearance's typeface. On either outcome
 * it marks the appearance resolved, then forwards to the wrapped listener.
 */
package text.font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import callback.LocationListener;

import compat.TypefaceCallback;

public final class FontRequestCallback extends TypefaceCallback {
    public final TextAppearance appearance;
    public final LocationListener callback;

    public FontRequestCallback(
            @NonNull TextAppearance textAppearance,
            @NonNull LocationListener callback) {
        this.appearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Setting fontResolved keeps later loadFont calls from retrying the failed resource.
        appearance.fontResolved = true;
        callback.onTypefaceFailed(reason);
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface) {
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        callback.onTypefaceReady(appearance.typeface, false /* fontResolved */);
    }
}
