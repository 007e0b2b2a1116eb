/*
 * Implements pull-to-refresh by moving the content child down through its top margin. Touches are
 * intercepted only for vertical drags when the content cannot scroll up, or, when pushing up,
 * while it is still pulled down. onTouchEvent then shifts the content, an optional second
 * ViewGroup child and a spinning loading icon. On release the content either animates to
 * maxPullDistance and notifies the OnRefreshListener, or animates back to 0. setRefreshing(false)
 * ends a refresh by resetting the margin and stopping the drawable.
 */
package com.account.book.quanzi.personal.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.LoadingDrawable;

public class RefreshLayout extends RelativeLayout {

    private Context context;
    private int loadingIconRes;
    private LoadingDrawable loadingDrawable;
    private ViewGroup contentView;

    /**
     * Optional sibling moved along with the content; null when the third child is not a ViewGroup.
     */
    private ViewGroup secondaryView;

    private RelativeLayout.LayoutParams contentParams, loadingParams, secondaryParams;

    /**
     * Raw screen coordinates of the previous event, shared by intercept and touch handling so each
     * MOVE measures only the change since the last event.
     */
    private float lastX, lastY;
    /**
     * Pixel value of 60dp: a release past it triggers a refresh, and it is also the margin where
     * the icon stops moving and completes one turn.
     */
    private int maxPullDistance;
    /**
     * Pixel value of 19dp, the icon's lowest top margin.
     */
    private int loadingMaxMargin;

    private ImageView loadingView;

    private OnRefreshListener refreshListener;

    /**
     * Written only by setRefreshing; the touch and animation code here never reads it.
     */
    public boolean refreshing = false;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Falls back to loading_n when the attribute is absent.
        loadingIconRes = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout).getResourceId(R.styleable.RefreshLayout_refreshLoadingIcon, R.drawable.loading_n);
        initViews();
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        this.refreshListener = listener;
    }


    /**
     * Runs inside the constructor, before the inflater adds XML children, so the icon sits at
     * index 0. onFinishInflate relies on that and takes the content from index 1.
     */
    private void initViews() {
        loadingView = new ImageView(context);
        loadingParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 22), DisplayUtil.dpToPx(context, 22));
        loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingView.setLayoutParams(loadingParams);
        loadingDrawable = new LoadingDrawable(context, loadingIconRes);
        loadingView.setImageDrawable(loadingDrawable);
        addView(loadingView);
        // Stays hidden until a downward drag or a refresh shows it.
        loadingView.setVisibility(INVISIBLE);
        maxPullDistance = DisplayUtil.dpToPx(context, 60);
        loadingMaxMargin = DisplayUtil.dpToPx(context, 19);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first inflated child, at index 1, because index 0 is the loading
        // icon.
        contentView = ((ViewGroup) getChildAt(1));
        // 第三个子视图若是ViewGroup，则随内容一起下拉
        if (getChildCount() > 1 && getChildAt(2) instanceof ViewGroup) {
            secondaryView = (ViewGroup) getChildAt(2);
            secondaryParams = (LayoutParams) secondaryView.getLayoutParams();
        }
        // The content must use RelativeLayout params, because its top margin is the pull offset
        // that every method below reads and writes.
        contentParams = ((RelativeLayout.LayoutParams) contentView.getLayoutParams());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 内容已到顶部，无法再向上滚动
        boolean canCtlPullDown = isEnabled() && !contentView.canScrollVertically(-1);
        MyLog.verbose("RefreshLayout", "onInterceptTouchEvent: " + contentView.getScrollY());
        float curX = ev.getRawX();
        float curY = ev.getRawY();
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (curX - lastX);
                int moveY = (int) (curY - lastY);
                lastX = curX;
                lastY = curY;
                // 竖直滑动时，下拉且内容已到顶部，或上推且内容仍处于下拉状态，则拦截事件
                if (Math.abs(moveY) > Math.abs(moveX)
                        && (moveY > 0 ? canCtlPullDown : (canCtlPullDown && contentParams.topMargin > 0))) {
                    // Returning true sends this event and the rest of the gesture to onTouchEvent,
                    // which does the pulling.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:

                lastX = curX;
                lastY = curY;
                break;
        }

        // DOWN and UP always reach here, so children still get taps and normal scrolling.
        intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MyLog.verbose("RefreshLayout", "onTouchEvent: " + contentView.getScrollY());
        float curX = event.getRawX();
        float curY = event.getRawY();
        int yPullDis = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                onPullRelease();
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 阻尼滑动系数
                yPullDis = (int) ((curY - lastY) * 0.4);
                // Clamps upward movement so the margin never drops below 0. With a margin of 30, a
                // finger move of -200px gives -80 after damping, which is clamped to -30, and the
                // margin lands on 0.
                yPullDis = Math.max(yPullDis, -contentParams.topMargin);
                if(yPullDis>0){
                    loadingView.setVisibility(VISIBLE);
                }
                // After damping, a 50px downward finger move adds 20px of margin.
                int curTopMargin = contentParams.topMargin + yPullDis;
                contentParams.setMargins(0, curTopMargin, 0, 0);
                contentView.setLayoutParams(contentParams);
                // During a drag the sibling is shifted by the same delta rather than set to
                // curTopMargin, so it keeps its own starting offset.
                if (secondaryView != null) {
                    secondaryParams.setMargins(0, secondaryParams.topMargin + yPullDis, 0, 0);
                    secondaryView.setLayoutParams(secondaryParams);
                }
                // One full turn per maxPullDistance. With a max of 180px, a margin of 90 rotates
                // the icon 180 degrees, and past the max it keeps turning beyond 360.
                int rotation = (int) (360f * ((float) curTopMargin / maxPullDistance));
                loadingDrawable.setRotation(rotation);
                setProgressTop(curTopMargin);
                lastX = curX;
                lastY = curY;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a content margin in [0, maxPullDistance] linearly onto an icon margin in [0,
     * loadingMaxMargin]. Outside that range the icon stays where it was. With a max of 180 and
     * loadingMaxMargin of 57, a top of 90 gives 28.
     */
    private void setProgressTop(int top) {
        if (top > maxPullDistance || top < 0) {
            // 上滑到达顶部或者下拉大于最大距离
            return;
        }
        int progMagrinTop = (int) ((float) top / maxPullDistance * loadingMaxMargin);
        loadingParams.setMargins(0, progMagrinTop, 0, 0);
        loadingView.setLayoutParams(loadingParams);
    }

    /**
     * Runs on ACTION_UP. The margin must go strictly past maxPullDistance to refresh, so a release
     * at exactly the max resets.
     */
    private void onPullRelease() {
        if (contentParams.topMargin > maxPullDistance) {
            animateRefresh();
        } else {
            animateReset();
        }
    }

    /**
     * Also reached from startRefresh with no drag, so a zero margin first shows the icon at its
     * lowest position. The animation runs from the current margin to maxPullDistance and calls
     * refresh() only when it ends.
     */
    public void animateRefresh() {
        ValueAnimator animRefresh = ValueAnimator.ofInt(contentParams.topMargin, maxPullDistance);
        if (contentParams.topMargin == 0) {
            loadingView.setVisibility(VISIBLE);
            setProgressTop(maxPullDistance);
        }
        // Duration in ms is the overshoot above the max, or maxPullDistance when the margin is
        // below it. A margin of 240 with a max of 180 gives 60 ms; a margin of 0 gives 180 ms.
        animRefresh.setDuration(contentParams.topMargin - maxPullDistance<0?maxPullDistance:contentParams.topMargin - maxPullDistance);
        animRefresh.setInterpolator(new AccelerateDecelerateInterpolator());
        animRefresh.start();
        animRefresh.addUpdateListener(updateAnim -> {
            int val = (int) updateAnim.getAnimatedValue();
            contentParams.setMargins(0, val, 0, 0);
            contentView.setLayoutParams(contentParams);
            if (secondaryView != null) {
                // Unlike a drag, the animation sets the sibling to the absolute value, so both
                // views end at the same margin.
                secondaryParams.setMargins(0, val, 0, 0);
                secondaryView.setLayoutParams(secondaryParams);
            }
        });
        animRefresh.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(refreshListener!=null){
                    // Nothing here ends the refresh; the margin stays at maxPullDistance until
                    // setRefreshing(false).
                    refreshListener.refresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Passing true starts the icon animation. Passing false hides the icon, animates the content
     * back to 0 and stops the drawable.
     */
    public void setRefreshing(boolean refreshing){
        this.refreshing = refreshing;
        if(!this.refreshing){
            animateReset();
            loadingDrawable.stop();
        }else{
            loadingDrawable.start();
        }
    }

    /**
     * Hides the icon at once. Only if the content is pulled down does it animate the margin to 0,
     * taking one ms per pixel (a margin of 180 takes 180 ms) and moving the icon along. With a
     * margin of 0 the animator is built but never started.
     */
    private void animateReset() {
        loadingView.setVisibility(INVISIBLE);
        ValueAnimator animRefresh = ValueAnimator.ofInt(contentParams.topMargin, 0);
        if (contentParams.topMargin > 0) {
            animRefresh.setDuration(contentParams.topMargin);
            animRefresh.setInterpolator(new AccelerateDecelerateInterpolator());
            animRefresh.start();
            animRefresh.addUpdateListener(updateAnim -> {
                int val = (int) updateAnim.getAnimatedValue();
                contentParams.setMargins(0, val, 0, 0);
                contentView.setLayoutParams(contentParams);
                if (secondaryView != null) {
                    secondaryParams.setMargins(0, val, 0, 0);
                    secondaryView.setLayoutParams(secondaryParams);
                }
                setProgressTop(val);
            });
        }
    }


    /**
     * Called when the refresh animation ends.
     */
    public interface OnRefreshListener {
        void refresh();
    }
}
