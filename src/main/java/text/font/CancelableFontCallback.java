package text.font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.LocationListener;

// Forwards the loaded typeface to a listener unless cancelled. On failure the
// fallback typeface given at construction is forwarded instead.
public final class CancelableFontCallback extends LocationListener {

    public final Typeface typeface;

    public final FontLoadListener listener;

    /**
     * Set to true to drop any later result: both the success and failure paths check it, so the
     * listener is then never called.
     */
    public boolean cancelled;

    public CancelableFontCallback(
            @NonNull FontLoadListener listener, @Nullable Typeface typeface) {
        super(8);
        this.typeface = typeface;
        this.listener = listener;
    }

    @Override
    public final void onTypefaceFailed(int reason) {
        if (!cancelled) {
            // May be null, because the fallback typeface is nullable.
            listener.onFontLoaded(typeface);
        }
    }

    @Override
    public final void onTypefaceReady(@NonNull Typeface typeface, boolean fontResolved) {
        if (!cancelled) {
            listener.onFontLoaded(typeface);
        }
    }
}
