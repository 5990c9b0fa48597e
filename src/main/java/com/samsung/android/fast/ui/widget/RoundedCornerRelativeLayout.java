/*
 * RelativeLayout that overlays rounded corners on its content. It uses a RoundedCornerController
 * from RoundedCornerFactory.create, which draws after the children in dispatchDraw so the corners
 * sit above them. getInstance exposes the controller, and setRoundedCorners forwards the corner
 * selection to it.
 */
package com.samsung.android.fast.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.RoundedCornerController;
import app.ui.RoundedCornerFactory;

public class RoundedCornerRelativeLayout extends RelativeLayout implements RoundedCornerFactory {
    public final RoundedCornerController cornerHelper;

    public RoundedCornerRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        cornerHelper = RoundedCornerFactory.create(getContext(), attributeSet);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Calling super first is what puts the corners on top of the children.
        super.dispatchDraw(canvas);
        cornerHelper.draw(canvas);
    }

    @Override
    public RoundedCornerController getInstance(){
        return cornerHelper;
    }

    public void setRoundedCorners(int corners){
        getInstance().setCorners(corners);
    }

}
