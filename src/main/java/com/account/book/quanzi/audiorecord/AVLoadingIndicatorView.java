package com.account.book.quanzi.audiorecord;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.account.book.quanzi.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * Shows a running Indicator (three pulsing dots) while something loads; the animation runs only
 * while the view is visible.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DEFAULT_SIZE_DP = 48;
    private static final long FADE_DURATION = 300;

    private final Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new BallPulseIndicator();
        indicator.setColor(0xFFFFFFFF);
        indicator.setCallback(this);
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    /**
     * Fades out, then hides.
     */
    public void smoothToHide() {
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        }).start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        if (indicator == null) {
            return;
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DisplayUtil.dpToPx(getContext(), DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        indicator.setBounds(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    /**
     * Three dots in a row that grow and shrink one after the other.
     */
    static class BallPulseIndicator extends Indicator {

        private final float[] scales = {1f, 1f, 1f};

        @Override
        public void drawIndicator(Canvas canvas, Paint paint) {
            float spacing = 4;
            float radius = (Math.min(getWidth(), getHeight()) - spacing * 2) / 6;
            float x = bounds.left + bounds.width() / 2f - (radius * 2 + spacing);
            float y = bounds.top + bounds.height() / 2f;
            for (int i = 0; i < 3; i++) {
                canvas.save();
                float cx = x + (radius * 2 + spacing) * i;
                canvas.scale(scales[i], scales[i], cx, y);
                canvas.drawCircle(cx, y, radius, paint);
                canvas.restore();
            }
        }

        @Override
        public ArrayList<ValueAnimator> createAnimators() {
            ArrayList<ValueAnimator> animators = new ArrayList<>();
            int[] delays = {120, 240, 360};
            for (int i = 0; i < 3; i++) {
                final int index = i;
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
                animator.setDuration(750);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(delays[i]);
                setAnimatorUpdateListener(animator, animation -> {
                    scales[index] = (float) animation.getAnimatedValue();
                    redraw();
                });
                animators.add(animator);
            }
            return animators;
        }
    }
}
