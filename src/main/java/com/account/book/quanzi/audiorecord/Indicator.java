/*
 * Base Drawable for animated indicators. Subclasses supply a list of ValueAnimators and draw each
 * frame with a shared white, filled, anti-aliased paint. start builds the animators once through
 * createAnimators, attaches any listener registered with setAnimatorUpdateListener, starts them
 * and invalidates. stop ends the started animators and detaches their listeners. bounds follows
 * the drawable's bounds so subclasses can lay out within them. Listeners must be registered before
 * start, because they are attached only there.
 */
package com.account.book.quanzi.audiorecord;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

abstract public class Indicator extends Drawable implements Animatable{
    /**
     * A shared empty rect used until the first bounds change, so getWidth and getHeight return 0
     * before then.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();
    private ArrayList<ValueAnimator> animators;
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners
            = new HashMap<>();
    /**
     * Only stored and returned here; draw does not pass it to the paint.
     */
    private int alpha = 0xFF;
    /**
     * 动画是否已创建
     */
    private boolean animatorsCreated;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 可用绘制区域
     */
    protected Rect bounds = EMPTY_BOUNDS;

    public Indicator() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Sets the paint color.
     *
     * @param color color
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }


    abstract public void drawIndicator(Canvas canvas, Paint paint);

    /**
     * If createAnimators returns null, start returns early. The flag is already set, so
     * createAnimators is not called again on later starts.
     */
    @Override
    public void start() {
        ensureAnimators();
        if (animators == null) {
            return;
        }

        // Guards against restarting a set that is already running; the check looks only at the
        // first animator.
        if (!hasStartedAnimator()) {
            startAnimators();
            invalidateSelf();
        }
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end, so the jump to the final value is not
                    // reported. A later start attaches them again from updateListeners.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    private void ensureAnimators() {
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    /**
     * The loop returns on its first pass, so the result reflects only the first animator. An empty
     * list gives false. This is called only after start has confirmed animators is not null.
     */
    private boolean hasStartedAnimator() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    /**
     * Follows the same first-animator rule. It reads animators, which is assigned only once start
     * has run.
     */
    @Override
    public boolean isRunning() {
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    /**
     * Keyed by animator in a HashMap, so a second call for the same animator replaces the earlier
     * listener.
     */
    public void setAnimatorUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    abstract public ArrayList<ValueAnimator> createAnimators();

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBounds(bounds);
    }

    public void applyBounds(Rect bounds) {
        setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Assigns a new Rect instead of mutating the current one, so the shared EMPTY_BOUNDS is never
     * changed.
     */
    public void setBoundsRect(int left, int top, int right, int bottom) {
         bounds = new Rect(left, top, right, bottom);
    }

    public void redraw() {
        invalidateSelf();
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }
}
