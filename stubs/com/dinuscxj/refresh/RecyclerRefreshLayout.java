// Stand-in for RecyclerRefreshLayout (com.dinuscxj.refresh, not served by Maven Central): pulling
// its list down past a distance shows the refresh view refreshing and calls the listener.
package com.dinuscxj.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    // the list moves half as far as the finger
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MILLIS = 300;

    private View target;
    private View refreshView;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float offset;
    private final int touchSlop;
    private final float refreshDistance;
    private float initialY;
    private boolean dragging;
    private boolean pastDistance;
    private ValueAnimator animator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /** Uses the view as the refresh header; it is told the states when it is an IRefreshStatus. */
    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(refreshView, layoutParams);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or ends refreshing; the listener is only called for a pull. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        if (refreshing) {
            startRefreshing(false);
        } else {
            this.refreshing = false;
            IRefreshStatus status = status();
            if (status != null) {
                status.refreshComplete();
            }
            animateOffsetTo(0, true);
        }
    }

    private void startRefreshing(boolean notify) {
        refreshing = true;
        animateOffsetTo(refreshDistance, false);
        IRefreshStatus status = status();
        if (status != null) {
            status.refreshing();
        }
        if (notify && listener != null) {
            listener.onRefresh();
        }
    }

    private IRefreshStatus status() {
        return refreshView instanceof IRefreshStatus ? (IRefreshStatus) refreshView : null;
    }

    private View target() {
        if (target == null || target.getParent() != this) {
            target = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != refreshView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    /**
     * The header always moves with the list here in one fixed style, unlike the library, which
     * also offers PINNED and FLOAT styles through setRefreshStyle.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        View target = target();
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (refreshView != null) {
            // the header comes down from above the top, then stays in the middle of the gap
            int height = refreshView.getHeight();
            refreshView.setTranslationY(offset < height ? offset : height + (offset - height) / 2);
        }
    }

    private void animateOffsetTo(float to, final boolean resetAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                IRefreshStatus status = status();
                if (resetAtEnd && !refreshing && status != null) {
                    status.reset();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = target();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        if (refreshView != null) {
            measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        if (refreshView != null) {
            // laid just above the top edge, out of sight until pulled
            int w = refreshView.getMeasuredWidth();
            int h = refreshView.getMeasuredHeight();
            int left = (getWidth() - w) / 2;
            refreshView.layout(left, getPaddingTop() - h, left + w, getPaddingTop());
        }
        setOffset(offset);
    }

    private boolean canPull() {
        View target = target();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // a list at its top still lets this layout take a downward pull
        View target = target();
        if (target == null || target.canScrollVertically(-1)) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - initialY > touchSlop) {
                    dragging = true;
                    initialY += touchSlop;
                    pastDistance = false;
                    IRefreshStatus status = status();
                    if (status != null) {
                        status.pullToRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pastDistance = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float pulled = Math.max(0, (ev.getY() - initialY) * DRAG_RATE);
                if (!dragging) {
                    if (ev.getY() - initialY <= touchSlop) {
                        return true;
                    }
                    dragging = true;
                    IRefreshStatus status = status();
                    if (status != null) {
                        status.pullToRefresh();
                    }
                }
                setOffset(pulled);
                IRefreshStatus status = status();
                boolean past = pulled >= refreshDistance;
                if (status != null) {
                    status.pullProgress(pulled / refreshDistance, pulled);
                    if (past && !pastDistance) {
                        status.releaseToRefresh();
                    } else if (!past && pastDistance) {
                        status.pullToRefresh();
                    }
                }
                pastDistance = past;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pastDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing(true);
                    } else {
                        animateOffsetTo(0, true);
                    }
                }
                return false;
            default:
                return true;
        }
    }
}
