/*
 * NestedScrollView with rounded corners and options read from XML. The constructor creates the
 * corner controller, reads five attributes from the RoundedCornerNestedScrollView styleable, and
 * applies them once through applyAttributes. These cover optional horizontal padding with
 * scrollbar padding and padding fill, optional scroll corners, fading edges, and a fading-edge
 * colour from a theme attribute. The controller draws after the children in dispatchDraw, and the
 * sem methods change its radius or per-corner colours and then redraw.
 */
package com.samsung.android.fast.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.samsung.android.fast.R;

import androidx.core.graphics.Insets;

import app.ui.RoundedCornerController;
import app.ui.RoundedCornerFactory;

import app.activity.UiHelper;

public class RoundedCornerNestedScrollView extends NestedScrollView implements RoundedCornerFactory {
    /**
     * Theme attribute resolved for the fading-edge colour; defaults to roundedCornerColor.
     */
    public final Integer colorAttr;
    public final RoundedCornerController cornerHelper;
    public Context context;
    public final Boolean horizontalPadding;
    public final Boolean scrollRoundedCorner;
    public final Boolean fadingEdgeEnabled;
    public final Boolean fadingEdgeFullEnabled;


    public Insets padding = Insets.of(0, 0, 0, 0);

    public RoundedCornerNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
        cornerHelper = RoundedCornerFactory.create(getContext(), attributeSet);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundedCornerNestedScrollView);
        horizontalPadding = Boolean.valueOf(typedArray.getBoolean(3, false));
        this.scrollRoundedCorner = Boolean.valueOf(typedArray.getBoolean(4, false));
        this.fadingEdgeEnabled = Boolean.valueOf(typedArray.getBoolean(2, false));
        this.fadingEdgeFullEnabled = Boolean.valueOf(typedArray.getBoolean(0, false));
        this.colorAttr = Integer.valueOf(typedArray.getInteger(1, R.attr.roundedCornerColor));
        // Runs only after every flag is assigned, since applyAttributes reads them and the context
        // field.
        applyAttributes(context);
        typedArray.recycle();
    }

    private void setHorizontalPadding(int paddingSize) {
        setPadding(paddingSize, 0, paddingSize, 0);
        // Top and bottom scrollbar padding both equal the rounded corner radius dimension.
        seslSetScrollbarVerticalPadding(getResources().getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius),
                getResources().getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius));
        seslSetFillHorizontalPaddingEnabled(true, UiHelper.resolveThemeAttribute(this.context, R.attr.roundedCornerColor));
        setScrollBarStyle(33554432);
    }

    private void setScrollRoundedCorner(int radius) {
        UiHelper.setScrollViewRoundedCorners(this, radius, UiHelper.resolveThemeAttribute(this.context, R.attr.roundedCornerColor));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        cornerHelper.draw(canvas);
    }

    public final void applyAttributes(Context context) {
        // The same flexible margin serves as the horizontal padding and as the scroll corner
        // radius.
        int calculateFlexibleMargin = UiHelper.calculateFlexibleMargin(context, padding);
        if(horizontalPadding) {
            setHorizontalPadding(calculateFlexibleMargin);
        }
        if(scrollRoundedCorner) {
            setScrollRoundedCorner(calculateFlexibleMargin);
        }
        if(fadingEdgeEnabled){
            seslSetFadingEdgeEnabled(true);
        }
        if(fadingEdgeFullEnabled) {
            seslSetFadingEdgeEnabled(true, true);
        }

        // The colour is applied even when neither fading-edge flag is set.
        int intValue = colorAttr.intValue();
        seslSetFadingEdgeColor(UiHelper.resolveThemeAttribute(this.context, intValue));
    }

    @Override
    public RoundedCornerController getInstance(){
        return cornerHelper;
    }

    public void setRoundedCorners(int corners){
        getInstance().setCorners(corners);
    }

    // The plain NestedScrollView has no scrollbar padding, padding fill, fading-edge colour or
    // go-to-top button: these keep what was asked, the fading edge itself is the framework's.
    public int scrollbarTopPadding, scrollbarBottomPadding, fillPaddingColor, fadingEdgeColor;
    public boolean fillPaddingEnabled, goToTopEnabled;

    public void seslSetScrollbarVerticalPadding(int top, int bottom) {
        // Only recorded; no padding is applied to the view here.
        scrollbarTopPadding = top;
        scrollbarBottomPadding = bottom;
    }

    public void seslSetFillHorizontalPaddingEnabled(boolean enabled, int color) {
        fillPaddingEnabled = enabled;
        fillPaddingColor = color;
    }

    public void seslSetFadingEdgeEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }

    public void seslSetFadingEdgeEnabled(boolean enabled, boolean full) {
        setVerticalFadingEdgeEnabled(enabled);
    }

    public void seslSetFadingEdgeColor(int color) {
        fadingEdgeColor = color;
    }

    public void seslSetGoToTopEnabled(boolean enabled) {
        goToTopEnabled = enabled;
    }

    public void semSetRoundedCorners(int corners, android.util.Pair<Integer, Integer> radius) {
        // Only the first value of the pair becomes the radius.
        cornerHelper.radius = radius.first;
        cornerHelper.setCorners(corners);
        // Invalidating leads to dispatchDraw, so the controller redraws with the new radius and
        // corners.
        invalidate();
    }

    public void semSetRoundedCornerColor(int corners, int color) {
        // corners is a bit mask, 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right, so 5
        // recolours both left corners.
        if ((corners & 1) != 0) cornerHelper.topLeftColor = color;
        if ((corners & 2) != 0) cornerHelper.topRightColor = color;
        if ((corners & 4) != 0) cornerHelper.bottomLeftColor = color;
        if ((corners & 8) != 0) cornerHelper.bottomRightColor = color;
        invalidate();
    }
}
