// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central):
// the easing of a chart animation.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * The library's EasingOption has many more options.
         */
        EaseInOutQuad
    }

    /** The eased progress for a linear progress t from 0 to 1. */
    public static float ease(EasingOption option, float t) {
        switch (option) {
            case EaseInOutQuad:
            default:
                return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
        }
    }
}
