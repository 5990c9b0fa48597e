package app.quicksetting;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class DimensionUtils {
    // Converts a pixel value to dp (unit 1 is COMPLEX_UNIT_DIP)
    public static float pxToDip(float f, DisplayMetrics displayMetrics) {
        // deriveDimension requires API 34; 3 px at density 2.0 gives 1.5 dp.
        return TypedValue.deriveDimension(1, f, displayMetrics);
    }
}
