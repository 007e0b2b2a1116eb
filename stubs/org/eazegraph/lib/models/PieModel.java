// Stand-in for EazeGraph (org.eazegraph.lib, not served by Maven Central):
// one slice of a pie: its value and colour.
package org.eazegraph.lib.models;

public class PieModel extends BaseModel {

    private final float value;
    private final int color;

    public PieModel(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
