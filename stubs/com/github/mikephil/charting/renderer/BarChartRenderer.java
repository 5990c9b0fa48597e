// Stand-in for MPAndroidChart's BarChartRenderer (the chart library is not served by Maven
// Central): draws each entry as a bar of stacked segments, in the data set's colours, from the
// bottom of the content area; the tallest bar fills its height.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws only the bars and their shadows, scaled so that the tallest total fills the content
 * height; MPAndroidChart's renderer also draws values and highlights and follows the axis range.
 */
public class BarChartRenderer {
    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    public void drawData(Canvas canvas) {
        BarData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (BarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, data);
        }
    }

    protected void drawDataSet(Canvas canvas, BarDataSet set, BarData data) {
        RectF content = mViewPortHandler.getContentRect();
        float yMax = data.getYMax();
        // Nothing is drawn when no bar total is above zero, whereas MPAndroidChart draws negative
        // bars.
        if (yMax <= 0f || content.height() <= 0f) {
            return;
        }
        float halfWidth = (mChart.xToPixel(data.getBarWidth()) - mChart.xToPixel(0f)) / 2f;
        float scale = content.height() / yMax * mAnimator.getPhaseY();
        int colorIndex = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float center = mChart.xToPixel(entry.getX());
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(set.getBarShadowColor());
                canvas.drawRect(center - halfWidth, content.top, center + halfWidth, content.bottom, mShadowPaint);
            }
            float[] vals = entry.isStacked() ? entry.getYVals() : new float[]{entry.getY()};
            float bottom = content.bottom;
            for (float value : vals) {
                float top = bottom - value * scale;
                mRenderPaint.setColor(set.getColor(colorIndex++));
                canvas.drawRect(center - halfWidth, top, center + halfWidth, bottom, mRenderPaint);
                bottom = top;
            }
        }
    }
}
