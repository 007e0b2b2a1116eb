/*
 * Spring curve 2^(-10t)·sin((t−0.15)·2π/0.6)+1: it gives 0 at t=0, overshoots 1, then settles near
 * 1.
 */
package com.account.book.quanzi.utils;

import android.view.animation.Interpolator;

public class SpringAnimationInterpolar implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		return (float) (Math.pow(2, -10 * input) * Math.sin((input - 0.6f / 4)
				* (2 * Math.PI) / 0.6f) + 1);
	}

}
