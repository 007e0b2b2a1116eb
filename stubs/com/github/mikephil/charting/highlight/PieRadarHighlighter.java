// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// finds the value to pick out for a touch on a pie.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;

public abstract class PieRadarHighlighter<T extends PieChart> {

    protected T mChart;

    public PieRadarHighlighter(T chart) {
        mChart = chart;
    }

    /** The highlight for the slice at index, touched at the given pixels. */
    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
