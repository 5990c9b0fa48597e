// Stand-in for MPAndroidChart's XAxis (the chart library is not served by Maven Central): the
// space left before the first and after the last bar, in x units.
package com.github.mikephil.charting.components;

public class XAxis {
    private float spaceMin;
    private float spaceMax;

    public void setSpaceMin(float space) {
        this.spaceMin = space;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setSpaceMax(float space) {
        this.spaceMax = space;
    }

    public float getSpaceMax() {
        return spaceMax;
    }
}
