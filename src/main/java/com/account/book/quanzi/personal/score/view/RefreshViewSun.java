/*
 * An image view that acts as the indicator for a pull-to-refresh layout by implementing the
 * IRefreshStatus callbacks. While the user pulls, the icon turns half a turn, and when the pull is
 * released it turns back. During refresh it plays a looping resource animation, and when the
 * refresh completes it hides. Each callback first clears the running animation, so whichever
 * animation it starts replaces the previous one.
 */
package com.account.book.quanzi.personal.score.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.account.book.quanzi.R;
import com.dinuscxj.refresh.IRefreshStatus;

public class RefreshViewSun extends AppCompatImageView implements IRefreshStatus {
    /**
     * One static instance serves both rotations, so each 150 ms half-turn starts fast and eases
     * into its final angle.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private Animation pullAnimation;
    private Animation releaseAnimation;

    public RefreshViewSun(Context context) {
        this(context, null);
    }

    public RefreshViewSun(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAnimations();
    }

    //初始化图标
    private void initView() {
        setScaleType(ScaleType.CENTER);
        setImageResource(R.drawable.loading_n);
    }

    //旋转动画
    private void initAnimations() {
        // Pivots at 0.5 of the view's own width and height turn the icon around its centre.
        // FillAfter keeps it at -180 degrees after the animation ends.
        pullAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        pullAnimation.setInterpolator(decelerateInterpolator);
        pullAnimation.setDuration(150);
        pullAnimation.setFillAfter(true);

        // Mirrors pullAnimation from -180 back to 0 degrees, so the icon returns upright from the
        // angle pullAnimation left it at.
        releaseAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        releaseAnimation.setInterpolator(decelerateInterpolator);
        releaseAnimation.setDuration(150);
        releaseAnimation.setFillAfter(true);
    }

    //初始化状态
    @Override
    public void reset() {
        clearAnimation();
    }

    //正在刷新
    @Override
    public void refreshing() {
        clearAnimation();
        Animation loading_anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_drawable);
        LinearInterpolator li = new LinearInterpolator(); //设置为线性
        // Replaces whatever interpolator the resource defines, so the loading spin runs at a
        // constant speed.
        loading_anim.setInterpolator(li);
        setAnimation(loading_anim); //开始动画

        startAnimation(loading_anim);
    }

    //刷新完毕
    @Override
    public void refreshComplete() {
        clearAnimation();
        // GONE removes the icon from layout. pullToRefresh makes it VISIBLE again on the next
        // pull.
        setVisibility(View.GONE);
    }

    //下拉刷新
    @Override
    public void pullProgress(float fraction, float dragPercent) {
    }

    //下拉回原
    @Override
    public void pullToRefresh() {
        clearAnimation();
        setVisibility(View.VISIBLE);
        if (getAnimation() == null || getAnimation() == releaseAnimation) {
            startAnimation(pullAnimation);
        }
    }

    //释放刷新
    @Override
    public void releaseToRefresh() {
        clearAnimation();
        if (getAnimation() == null || getAnimation() == pullAnimation) {
            startAnimation(releaseAnimation);
        }
    }
}
