// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// one slice of a pie: its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    /**
     * The label is kept but, unlike MPAndroidChart's PieEntry, this stub has no getLabel to read
     * it back.
     */
    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }
}
