/*
 * Text view that also applies a line height from a text appearance style, on top of the platform's
 * own text appearance handling. After the parent applies the style, it reads the style's platform
 * lineHeight attribute, then the app lineHeight attribute, and sets the first one that resolves to
 * a non-negative pixel size.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

import com.samsung.android.fast.R;

public final class LineHeightTextView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The theme attribute defaults to true, so line height is applied unless the theme turns
        // it off.
        boolean applyLineHeight = MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);

        if (applyLineHeight) {
            TypedArray textAppearance =
                    context.getTheme().obtainStyledAttributes(
                            resId, R.styleable.MaterialTextAppearance);

            // Order matters: the platform attribute wins when both are set.
            int[] attrs =
                    new int[] {
                            R.styleable.MaterialTextAppearance_android_lineHeight,
                            R.styleable.MaterialTextAppearance_lineHeight
                    };

            int lineHeight = resolveLineHeight(getContext(), textAppearance, attrs);
            // Recycled right after use, before any early exit, so the typed array is always
            // returned.
            textAppearance.recycle();

            // -1 means neither attribute resolved, and the current line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    /**
     * Returns the first attribute that yields a non-negative pixel size, or -1.
     */
    public static int resolveLineHeight(Context context, TypedArray a, int... attrs) {
        int attrValue = -1;

        // The loop stops once a value of 0 or more is found.
        for (int i = 0; i < attrs.length && attrValue < 0; i++) {
            int attr = attrs[i];
            TypedValue value = new TypedValue();

            // A value that refers to a theme attribute is resolved through the theme rather than
            // read directly.
            if (a.getValue(attr, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray refArray =
                        context.getTheme().obtainStyledAttributes(new int[] {value.data});
                attrValue = refArray.getDimensionPixelSize(0, -1);
                refArray.recycle();
            } else {
                attrValue = a.getDimensionPixelSize(attr, -1);
            }
        }

        return attrValue;
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
