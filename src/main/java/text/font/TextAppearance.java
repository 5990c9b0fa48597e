/*
 * Reads text styling attributes from a style resource once, then resolves a typeface and applies
 * font, size, letter spacing, color and shadow to a TextPaint. The typeface and fontResolved
 * fields are shared state, written by loadFont, resolveTypeface, fetchFontAsync and
 * FontRequestCallback. Once fontResolved is true, loadFont returns the stored typeface.
 * updatePaintFont uses a cached font synchronously when hasFontResource finds one. Otherwise it
 * paints a fallback typeface at once, and fetchFontAsync later delivers the font through
 * TextPaintFontCallback, which reapplies it to the same paint.
 */
package text.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.samsung.android.fast.R;

import app.valrovo.util.ValroVoUtils;

import callback.LocationListener;

import compat.FontResources;
import compat.TypefaceCallback;

import com.google.android.material.resources.MaterialResources;

/** Processing of textAppearance attributes or style */
public final class TextAppearance {
    private static final String TAG = "TextAppearance";

    /**
     * In pixels, as getDimension converts the dimension, and 0 when the style sets no size.
     */
    public float textSize;
    public final int fontFamilyResId;
    public final int textStyle;

    /** 'fontFamily' attribute as representing name */
    public final String fontFamilyName;

    public final int typefaceAttr;

    /**
     * Records whether the style set letterSpacing at all. When it did not, applyFontToPaint leaves
     * the paint's spacing untouched instead of forcing 0.
     */
    public final boolean hasLetterSpacing;

    /**
     * Null when the style gives no text color, and then applyTextAppearance uses a fixed fallback
     * value.
     */
    @Nullable
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float letterSpacing;

    /**
     * Null after construction until resolveTypeface, loadFont or FontRequestCallback writes it.
     */
    public Typeface typeface;
    /**
     * Once true, loadFont returns typeface unchanged and fetchFontAsync reports it right away. It
     * is also set after a failed load, so a failure is not retried.
     */
    public boolean fontResolved = false;

    public TextAppearance(Context context, @StyleRes int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        this.textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        ColorStateList textColorHint = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
        ColorStateList textColorLink = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
        textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // 1 = sans-serif, 2 = serif, 3 = monospace (see resolveTypeface)
        typefaceAttr = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // Prefer the fontFamily attribute, falling back to android:fontFamily.
        int fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
        // When the app-namespace fontFamily is absent, both the resource id and the name come from
        // android:fontFamily, so the two always describe the same attribute.
        if (!a.hasValue(fontFamilyIndex)) {
            fontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
        }
        // The id is 0 when the attribute is missing or is not a resource reference, such as a
        // plain family name. fontFamilyName then holds the string.
        fontFamilyResId = a.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = a.getString(fontFamilyIndex);

        final boolean textAllCaps;
        textAllCaps = a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

        // The array must be recycled before the variable is reused for the second style lookup,
        // and must not be read afterwards.
        a.recycle();

        a = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        hasLetterSpacing = a.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing =
                a.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        a.recycle();
    }

    /**
     * Resolves the typeface from the fontFamily name or, failing that, from the typeface
     * attribute, and applies the text style to it.
     */
    public void resolveTypeface() {
        // A non-null typeface is left as is, so this only fills a gap and calling it again changes
        // nothing. After loadFont stores a font resource, the family name is not used.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        // Still not defined, fall back to the typeface attribute.
        if (typeface == null) {
            switch (typefaceAttr) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            // For example, typefaceAttr 3 with textStyle BOLD gives MONOSPACE, then its bold
            // variant. An attribute value outside 1 to 3 falls to DEFAULT.
            typeface = Typeface.create(this.typeface, textStyle);
        }
    }

    /**
     * Loads the font for the style's fontFamily resource onto this TextAppearance's typeface
     * field, falling back to {@link #resolveTypeface()} when none can be loaded.
     */
    @NonNull
    public Typeface loadFont(@NonNull Context context) {
        // No second resource lookup happens after the first load, whether it succeeded or failed.
        if (fontResolved) {
            return typeface;
        }
        // A restricted context skips resource loading and goes straight to the fallbacks.
        if (!context.isRestricted()) {
            try {
                typeface = FontResources.getFont(context, fontFamilyResId);
                if (typeface != null) {
                    // Applies the style's bold or italic bits to the loaded font.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignore) {
                // Expected if it is not a font resource.
            } catch (Exception ex) {
                Log.d(TAG, "Error loading font " + fontFamilyName, ex);
            }
        }
        // Fill in the typeface from the fontFamily name or the typeface attribute if still unset.
        resolveTypeface();
        // Set even when only a fallback was found, so the lookup is not repeated.
        fontResolved = true;
        return typeface;
    }

    /** Loads the font asynchronously and reports the result to the callback. */
    public void fetchFontAsync(@NonNull Context context, @NonNull final LocationListener callback) {
        // A cached font is loaded synchronously, which also sets fontResolved. Otherwise a
        // fallback typeface is put in place while the font resource is fetched.
        if (hasFontResource(context)) {
            loadFont(context);
        } else {
            resolveTypeface();
        }
        // With no font resource there is nothing to fetch, so the fallback counts as final.
        if (fontFamilyResId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            // On this path the callback runs on the calling thread before this method returns.
            callback.onTypefaceReady(typeface, true /* fontResolved */);
            return;
        }

        try {
            // FontRequestCallback writes typeface and fontResolved back into this object before
            // forwarding to the callback.
            final TypefaceCallback fontCallback = new FontRequestCallback(this, callback);
            if (context.isRestricted()) {
                // A restricted context does not load the resource, so the request is failed
                // through the callback instead.
                fontCallback.failAsync(-4);
            } else {
                FontResources.loadFont(context, fontFamilyResId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Both failure paths mark the font resolved, so later calls keep the fallback typeface
            // and do not try the resource again.
            fontResolved = true;
            callback.onTypefaceFailed(1);
        } catch (Exception ex) {
            Log.d(TAG, "Error loading font " + fontFamilyName, ex);
            fontResolved = true;
            callback.onTypefaceFailed(-3);
        }
    }

    /**
     * @return true if the fontFamily resource yields a typeface without waiting for an
     *     asynchronous load, false otherwise.
     */
    public boolean hasFontResource(@NonNull Context context) {
        Typeface typeface = null;
        // Returns false at once for a missing resource or a restricted context. Otherwise a load
        // flagged isCachedOnly with no callback decides the result.
        if (fontFamilyResId != 0) {
            // If we have a font stored as an attribute
            if (!context.isRestricted()) {
                final TypedValue value = new TypedValue();
                typeface = FontResources.loadFont(
                        context,
                        fontFamilyResId,
                        value,
                        Typeface.NORMAL,
                        null,
                        /* isRequestFromLayoutInflator= */ false,
                        /* isCachedOnly= */ true);
            }
        }
        return typeface != null;
    }

    public void applyTextAppearance(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull LocationListener callback) {
        updatePaintFont(context, textPaint, callback);
        // The color is picked for the paint's current drawableState. With no textColor the
        // fallback -16777216 & 0xFF000000 evaluates to -16777216, because the low three bytes are
        // already zero and the mask keeps the top byte.
        textPaint.setColor(this.textColor != null ?
                this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor()) :
                (-16777216 & 0xFF000000));
        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        // With no shadowColor the color is 0, and with the default radius of 0 setShadowLayer
        // removes the shadow layer.
        int shadowColor = this.shadowColor != null ?
                this.shadowColor.getColorForState(textPaint.drawableState, this.shadowColor.getDefaultColor()) : 0;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public void updatePaintFont(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull LocationListener callback) {
        // A cached font is applied at once, and on this path the callback is not used.
        if (hasFontResource(context)) {
            applyFontToPaint(context, textPaint, loadFont(context));
        } else {
            resolveTypeface();
            // The fallback is painted now so the text has a font before the fetch completes. If
            // fetchFontAsync resolves synchronously, TextPaintFontCallback applies the same
            // typeface again.
            applyFontToPaint(context, textPaint, typeface);
            // Fetch the font and let the TextPaintFontCallback update the paint once it arrives.
            fetchFontAsync(context, new TextPaintFontCallback(
                this, context, textPaint, callback));
        }
    }

    public void applyFontToPaint(Context context, TextPaint paint, Typeface tf) {
        // Prefer a copy adjusted to the configuration's font weight, if one is provided.
        Typeface adjustedTypefacesTypeface =
                ValroVoUtils.createWeightAdjustedTypeface(context.getResources().getConfiguration(), tf);
        if (adjustedTypefacesTypeface != null) {
            tf = adjustedTypefacesTypeface;
        }
        paint.setTypeface(tf);

        // Fake the style bits that the typeface itself does not provide.
        int style = tf.getStyle();
        // These are the style bits that textStyle asks for but the typeface lacks. For example,
        // textStyle 3 (BOLD|ITALIC) on a style-1 bold typeface gives ~1 & 3 = 2, so italic is
        // faked with a -0.25 skew and fake bold stays off.
        int need = ~style & textStyle;
        paint.setFakeBoldText((need & Typeface.BOLD) != 0);
        paint.setTextSkewX(((need & Typeface.ITALIC) != 0) ? -0.25f : 0f);

        // Size is set on every call, including the reapply from TextPaintFontCallback.
        paint.setTextSize(textSize);

        if (hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
