/*
 * Creates a RoundedCornerController set up from layout attributes and the current theme. The
 * corner level comes from the AppRoundedCorner styleable, and one theme color tints all four
 * corners through a single shared filter. getInstance is left for implementers to return their
 * controller.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.samsung.android.fast.R;

import app.activity.UiHelper;

public interface RoundedCornerFactory {
	static RoundedCornerController create(Context context, AttributeSet attributeSet) {
		RoundedCornerController roundedCornerController = new RoundedCornerController(context);
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AppRoundedCorner);
		// Index 0 is the first attribute of the styleable, and a missing attribute gives level 0.
		// The array is recycled at once because no other value is read.
		int cornerLevel = typedArray.getInteger(0, 0);
		typedArray.recycle();
		int colorFilter = UiHelper.resolveThemeAttribute(context, R.attr.roundedCornerColor);
		PorterDuffColorFilter filter;
		// SRC_IN keeps each corner shape's alpha and replaces its color with the theme color.
		filter = new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
		roundedCornerController.topLeftColor = colorFilter;
		roundedCornerController.topLeftCorner.colorFilter = filter;
		roundedCornerController.topRightColor = colorFilter;
		roundedCornerController.topRightCorner.colorFilter = filter;
		roundedCornerController.bottomLeftColor = colorFilter;
		roundedCornerController.bottomLeftCorner.colorFilter = filter;
		roundedCornerController.bottomRightColor = colorFilter;
		roundedCornerController.bottomRightCorner.colorFilter = filter;
		// The level is applied after the colors, so a level above 15 is dropped by the
		// controller's override.
		roundedCornerController.setCornerLevel(cornerLevel);
		return roundedCornerController;
	}

	RoundedCornerController getInstance();
}
