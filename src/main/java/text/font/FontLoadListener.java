package text.font;

import android.graphics.Typeface;

// Receives the typeface that is chosen once a font request finishes.
public interface FontLoadListener {
    /**
     * Receives the loaded typeface, or the fallback passed to CancelableFontCallback when loading
     * fails.
     */
    void onFontLoaded(Typeface typeface);
}
