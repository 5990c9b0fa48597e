// Stand-in for MPAndroidChart's ChartAnimator (the chart library is not served by Maven Central):
// the animation phase the renderer scales bar heights by; charts here do not animate.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    private float phaseY = 1f;

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        this.phaseY = phase;
    }
}
