/*
 * Wraps a scrolling view that a subclass supplies, and decides when a drag becomes a header pull.
 * onInterceptTouchEvent claims the gesture once the finger moves down past the touch slop while
 * isReadyForPullStart holds. From then on, onTouchEvent sets the header container's height to its
 * resting height plus the damped pull, and on release resetHeader animates it back. headerHeight,
 * the resting height, is read from the container at the first pull and reused afterwards.
 */
package com.account.book.quanzi.views.customrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A scrolling view whose header stretches when the content, already at its top, is pulled
 * further down; on release the header springs back. The header container grows with the pull
 * (the zoom view inside it grows along), and the listener follows the pull.
 */
public abstract class PullZoomBaseView<T extends View> extends LinearLayout {

    public interface OnPullZoomListener {
        /**
         * @param newScrollValue how far the header is pulled, in pixels
         */
        void onPullZooming(float newScrollValue);

        void onPullStart();

        /**
         * @param newScrollValue how far the header was pulled when it was let go, in pixels
         */
        void onPullZoomEnd(float newScrollValue);
    }

    // A pull moves the header by half the finger's way.
    private static final float FRICTION = 0.5f;
    private static final long RESET_DURATION = 200;

    protected final T rootView;
    private View zoomView;
    private ViewGroup headerContainer;
    private boolean zoomEnabled = true;
    private OnPullZoomListener listener;

    private final int touchSlop;
    private float startY;
    private boolean pulling;
    /**
     * Resting header height in pixels; 0 means not yet known, and in that state setHeaderHeight
     * does nothing.
     */
    private int headerHeight;
    /**
     * Current damped pull in pixels, kept so the release can report it.
     */
    private float pulled;
    private ValueAnimator resetAnimator;

    public PullZoomBaseView(Context context) {
        this(context, null);
    }

    public PullZoomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor before any subclass field initialisers have run, so
        // createRootView must not rely on them.
        rootView = createRootView(context, attrs);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The scrolling view this one wraps.
     */
    protected abstract T createRootView(Context context, AttributeSet attrs);

    /**
     * True while the wrapped view shows its very top.
     */
    protected abstract boolean isReadyForPullStart();

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public View getZoomView() {
        return zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
        // Makes the next pull read the new container's resting height.
        headerHeight = 0;
    }

    public void setIsZoomEnable(boolean enable) {
        zoomEnabled = enable;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!zoomEnabled || headerContainer == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull needs a downward move beyond the touch slop, so taps and small jitters
                // still reach the child, and the child must be at its top; upward moves never
                // start one.
                if (!pulling && event.getY() - startY > touchSlop && isReadyForPullStart()) {
                    startPull(event.getY());
                }
                break;
            default:
                break;
        }
        // Once this returns true, later events of the gesture go to onTouchEvent instead of the
        // wrapped view.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from where the pull started and then halved, so a finger 200 px below
                // that point pulls 100 px. Moving back above it clamps to 0, which leaves the
                // header at its resting height.
                pulled = Math.max(0, (event.getY() - startY) * FRICTION);
                setHeaderHeight(headerHeight + Math.round(pulled));
                if (listener != null) {
                    listener.onPullZooming(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Saved first, because resetHeader sets pulled back to 0.
                float released = pulled;
                resetHeader();
                if (listener != null) {
                    listener.onPullZoomEnd(released);
                }
                return true;
            default:
                return true;
        }
    }

    private void startPull(float y) {
        if (resetAnimator != null) {
            // Stops a spring-back that is still running, so it cannot overwrite the new pull's
            // heights.
            resetAnimator.cancel();
        }
        // Read only while unknown; reading it in the middle of an animation would take a stretched
        // height as the resting one.
        if (headerHeight == 0) {
            headerHeight = headerContainer.getHeight();
        }
        pulling = true;
        // Restarts the measurement at the current finger position, so the header does not jump by
        // the slop already moved.
        startY = y;
        pulled = 0;
        if (listener != null) {
            listener.onPullStart();
        }
    }

    private void resetHeader() {
        // Animates from the height last set back to the resting height over RESET_DURATION
        // milliseconds.
        int from = headerContainer.getLayoutParams().height;
        resetAnimator = ValueAnimator.ofInt(from, headerHeight);
        resetAnimator.setDuration(RESET_DURATION);
        resetAnimator.addUpdateListener(animation -> setHeaderHeight((int) animation.getAnimatedValue()));
        resetAnimator.start();
        pulled = 0;
    }

    private void setHeaderHeight(int height) {
        // Skips changes until a resting height is known, as when the container had not been laid
        // out and had height 0 at the first pull.
        if (headerContainer == null || headerHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }
}
