// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// the slices of a pie with their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** The colour of the slice at index; the colours repeat when there are fewer. */
    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();
}
