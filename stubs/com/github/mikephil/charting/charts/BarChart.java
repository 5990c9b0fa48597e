// Stand-in for MPAndroidChart's BarChart (the chart library is not served by Maven Central): a
// view that draws its BarData as plain stacked bars through its renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps the chart's data, axis spaces and view port and draws only the bars through its renderer;
 * unlike MPAndroidChart's BarChart, it draws no axes, labels, legend or values and handles no
 * touches.
 */
public class BarChart extends View {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected BarChartRenderer mRenderer;
    protected BarHighlighter mHighlighter;
    protected XAxis mXAxis;
    protected BarData mData;
    protected boolean mHighlightFullBarEnabled = false;
    protected boolean mDrawValueAboveBar = true;
    protected boolean mDrawBarShadow = false;
    protected boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new BarHighlighter(this);
    }

    public void setData(BarData data) {
        this.mData = data;
        if (data != null) {
            data.calcMinMax();
        }
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setHighlighter(BarHighlighter highlighter) {
        this.mHighlighter = highlighter;
    }

    public BarHighlighter getHighlighter() {
        return mHighlighter;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.mHighlightFullBarEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /**
     * The flag is stored but never read, so bars are not fitted; in MPAndroidChart it widens the x
     * range by half a bar width on each side.
     */
    public void setFitBars(boolean enabled) {
        this.mFitBars = enabled;
    }

    /** Lowest and highest x value shown, with the axis spaces added. */
    public float getXChartMin() {
        return mData == null ? 0f : mData.getXMin() - mXAxis.getSpaceMin();
    }

    public float getXChartMax() {
        return mData == null ? 1f : mData.getXMax() + mXAxis.getSpaceMax();
    }

    public float xToPixel(float x) {
        float range = getXChartMax() - getXChartMin();
        return range <= 0f ? 0f : (x - getXChartMin()) / range * mViewPortHandler.getContentRect().width();
    }

    public float pixelToX(float pixel) {
        float width = mViewPortHandler.getContentRect().width();
        return width <= 0f ? 0f : getXChartMin() + pixel / width * (getXChartMax() - getXChartMin());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mRenderer == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mRenderer.drawData(canvas);
        canvas.restore();
    }
}
