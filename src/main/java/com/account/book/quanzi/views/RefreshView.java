/*
 * An image indicator driven through IRefreshStatus callbacks. pullToRefresh and releaseToRefresh
 * rotate it half a turn one way or back, and refreshing plays the loading animation.
 * refreshComplete hides the view until the next pull shows it again.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.dinuscxj.refresh.IRefreshStatus;

public class RefreshView extends AppCompatImageView implements IRefreshStatus {

	private Animation pullAnimation;
	private Animation releaseAnimation;

	private int style;

	/**
	 * Shared by all instances, so both rotations ease out the same way.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * Only this constructor builds the rotations. The attribute-only constructor leaves
	 * pullAnimation and releaseAnimation null.
	 */
	public RefreshView(Context context, int style) {
		this(context, null);

		this.style = style;

		initScaleType(style);
		initAnimations();
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initScaleType(int style) {
		setScaleType(ImageView.ScaleType.CENTER);
	}

	private void initAnimations() {
		// Rotates from 0 to -180 degrees about the view centre in 150 ms. setFillAfter keeps the
		// final angle after the animation ends.
		pullAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pullAnimation.setInterpolator(interpolator);
		pullAnimation.setDuration(150);
		pullAnimation.setFillAfter(true);

		// The exact reverse of pullAnimation, turning from -180 back to 0 with the same timing.
		releaseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(interpolator);
		releaseAnimation.setDuration(150);
		releaseAnimation.setFillAfter(true);
	}

	@Override
	public void reset() {
		clearAnimation();
	}

	@Override
	public void refreshing() {
		clearAnimation();

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_drawable);
		// Linear interpolation overrides whatever the resource sets, so the animation runs at
		// constant speed.
		animation.setInterpolator(new LinearInterpolator());
		setAnimation(animation);
		startAnimation(animation);
	}

	@Override
	public void refreshComplete() {
		clearAnimation();
		// The view is hidden here, and pullToRefresh makes it visible again.
		setVisibility(GONE);
	}

	@Override
	public void pullProgress(float pullProgress, float pullY) {
	}

	@Override
	public void pullToRefresh() {
		clearAnimation();
		setVisibility(VISIBLE);

		if (null == getAnimation() || getAnimation() == releaseAnimation) {
			startAnimation(pullAnimation);
		}
	}

	@Override
	public void releaseToRefresh() {
		clearAnimation();
		if (null == getAnimation() || getAnimation() == pullAnimation) {
			startAnimation(releaseAnimation);
		}
	}
}
