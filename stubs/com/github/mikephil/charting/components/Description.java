// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// the chart's description text, which can be turned off.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
