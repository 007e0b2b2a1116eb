/*
 * Holds a shared fast-out-slow-in interpolator and integer linear interpolation for tab
 * animations; interpolate(0, 100, 0.25f) returns 25, rounding the scaled difference.
 */
package com.account.book.quanzi.widget;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public class XTabAnimationUtils {

    public static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public static int interpolate(final int start, final int end, final float fraction) {
        return start + Math.round(fraction * (end - start));
    }

}
