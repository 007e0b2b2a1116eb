// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// the side of the chart a data set's values are read against.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {
        /**
         * Only LEFT exists here; MPAndroidChart also has RIGHT.
         */
        LEFT
    }
}
