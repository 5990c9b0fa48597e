/*
 * Bar chart view with fixed display settings and its own renderer. The constructor turns off
 * full-bar highlighting, bar shadows and bar fitting, and places values above bars. init then
 * installs a TimelineBarChartRenderer and a BarHighlighter, and adds half a unit of x-axis space
 * on each side.
 */
package com.samsung.android.fast.ui.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.BarHighlighter;

import renderer.TimelineBarChartRenderer;

public class TimelineBarChart extends BarChart {
    public TimelineBarChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setHighlightFullBarEnabled(false);
        setDrawValueAboveBar(true);
        setDrawBarShadow(false);
        setFitBars(false);
    }

    @Override
    public final void init() {
        // Runs after super.init(), so the renderer, highlighter and axis values set here replace
        // whatever it set.
        super.init();
        this.mRenderer = new TimelineBarChartRenderer(this, this.mAnimator, this.mViewPortHandler);
        setHighlighter(new BarHighlighter(this));
        // Half a unit either side keeps the first and last bars, centred on their x values, from
        // being cut at the chart edges.
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
    }
}
