package com.samsung.android.fast.ui.chart;

import android.content.Context;
import android.util.AttributeSet;

import renderer.TimelineBarChartRenderer;

import w2.a_2;

public class TimelineBarChart extends a_2 {
    public TimelineBarChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.m0 = false;
        this.n0 = true;
        this.o0 = false;
        this.p0 = false;
    }

    @Override
    public final void h() {
        // Runs after super.h(), so the renderer, highlighter and axis values set here replace
        // whatever it set.
        super.h();
        this.r = new TimelineBarChartRenderer(this, this.u, this.t);
        setHighlighter(new a3.a_2(this));
        getXAxis().t = 0.5f;
        getXAxis().u = 0.5f;
    }
}
