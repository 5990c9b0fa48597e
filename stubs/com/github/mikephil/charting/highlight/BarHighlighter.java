// Stand-in for MPAndroidChart's BarHighlighter (the chart library is not served by Maven
// Central): finds the bar under a touch point.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarHighlighter {
    protected final BarChart chart;

    public BarHighlighter(BarChart chart) {
        this.chart = chart;
    }

    /** The entry whose bar spans this x pixel, or null. */
    public BarEntry getEntryAt(float xPixel) {
        BarData data = chart.getData();
        if (data == null) {
            return null;
        }
        float x = chart.pixelToX(xPixel);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (Math.abs(entry.getX() - x) <= data.getBarWidth() / 2f) {
                    return entry;
                }
            }
        }
        return null;
    }
}
