// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// the area the chart draws its content in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        // This rectangle always stays empty here, while MPAndroidChart sets it to the chart's
        // content area.
        return contentRect;
    }
}
