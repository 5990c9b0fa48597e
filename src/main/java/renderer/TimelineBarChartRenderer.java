package renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renderer of the Wi-Fi timeline chart: each day is one bar stacked from its gap and session
 * segments, the gaps in a transparent colour.
 */
public class TimelineBarChartRenderer extends BarChartRenderer {
    public TimelineBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
