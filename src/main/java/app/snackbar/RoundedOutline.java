/*
 * Gives a view a rounded-rectangle outline. The size is taken from the layout's g measurements,
 * not from the view passed in.
 */
package app.snackbar;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class RoundedOutline extends ViewOutlineProvider {
    public final SnackbarContentLayout layout;
    public final float radius;

    public RoundedOutline(SnackbarContentLayout layout, float radius) {
        this.layout = layout;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Measured sizes are zero before g has been measured, which makes the outline empty.
        outline.setRoundRect(0, 0, layout.g.getMeasuredWidth(), layout.g.getMeasuredHeight(), radius);
    }

}
