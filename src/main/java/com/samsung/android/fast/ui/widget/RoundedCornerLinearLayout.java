/*
 * LinearLayout that paints rounded corners over its children. A RoundedCornerController from
 * RoundedCornerFactory.create, built from the layout attributes, draws after the children in
 * dispatchDraw. setRoundedCorners passes the chosen corners to it.
 */
package com.samsung.android.fast.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.RoundedCornerController;
import app.ui.RoundedCornerFactory;

public class RoundedCornerLinearLayout extends LinearLayout implements RoundedCornerFactory {
    public final RoundedCornerController cornerHelper;

    public RoundedCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        cornerHelper = RoundedCornerFactory.create(getContext(), attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Drawing the corners after the children puts them on top of the content.
        super.dispatchDraw(canvas);
        cornerHelper.draw(canvas);
    }

    @Override
    public RoundedCornerController getInstance() {
        return cornerHelper;
    }
    public void setRoundedCorners(int corners) {
        getInstance().setCorners(corners);
    }
}
