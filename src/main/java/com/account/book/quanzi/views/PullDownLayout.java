/*
 * Pull-to-refresh container that keeps a header with a rotating loading drawable above a content
 * view and moves both by changing its own scrollY. Touches are tracked only while topEdge is set.
 * Once a gesture passes the touch slop it is classified as vertical or horizontal, and a vertical
 * drag is consumed here, scrolling by damped deltas and turning the drawable with pull distance.
 * On release the view either collapses to 0 or settles at minus the header height. The animator
 * listener then calls onLoading or onUpdateData, depending on the loading and pendingLoading
 * flags.
 */
package com.account.book.quanzi.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.PersonalAccountLayout;

/**
 * 下拉刷新控件,用于记账主界面.内部包含一个Drawable--{@link LoadingDrawable}，
 * 当有下拉动作，且达到头部高度时，就会显示loading动画，并调用{@link PullDownLayout.OnPullListener#onLoading()}
 * 方法，就可以进入数据刷新逻辑了。
 * 刷新成功后，调用{@link PullDownLayout#resetHeader()}隐藏loading动画，
 * 最后调用{@link PullDownLayout.OnPullListener#onUpdateData()}方法更新界面数据显示。
 */
public class PullDownLayout extends FrameLayout{

    // header view是显示loading动画的View，包含{@link PullDownLayout#loadingImage}图片
    private View headerView = null;

    // content view是记账详情view
    private View contentView = null;

    // 头部偏移动画，松手后把头部滚动到显示loading的位置或者收起
    private ObjectAnimator offsetAnimator = new ObjectAnimator();

    // loading图片，用于滑动动画，并且显示进度条等效果
    private ImageView loadingImage = null;
    // loadingDrawable,真正实现loading功能
    private LoadingDrawable loadingDrawable = null;

    /**
     * Adapter that lets offsetAnimator read and write this view's scrollY as an Integer property.
     */
    private PullDownProperty pullProperty = new PullDownProperty();

    private PullDownAnimatorListenerImpl animatorListener = new PullDownAnimatorListenerImpl();

    /**
     * Gesture states: idle until a touch is seen, begin until movement passes touchSlop, then
     * locked to vertical (the pull is handled here) or horizontal (left to the children).
     */
    private static final int TOUCH_IDEL = 0;
    private static final int TOUCH_BEGIN = 1;
    private static final int TOUCH_DRAG_V = 2;
    private static final int TOUCH_DRAG_H = 3;
    // 当前触摸状态
    private int touchStatus = TOUCH_IDEL;
    // 是否还在loading
    private boolean loading = false;
    // 动画结束后接下来是去loading还是去更新UI数据
    private boolean pendingLoading = false;

    // 滑动允许的最小的值
    private int touchSlop;

    /**
     * Gates all gesture tracking; while false, events pass straight to the children and no pull
     * can start.
     */
    public void setIsTopEdge(boolean isTopEdge) {
        this.topEdge = isTopEdge;
    }

    private boolean topEdge = false;

    private int touchY;
    private int touchX;
    private int lastTouchY;
    /**
     * Downward finger motion is scaled by this factor, so a 10 px move down scrolls 3 px; upward
     * motion is applied 1:1.
     */
    private float dragFactor = 0.3f;
    private int startTouchX;
    private int startTouchY;

    public interface OnPullListener{
        public void onLoading();
        public void onUpdateData();
    }
    public PullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated without attaching; setContent adds it as the first child.
        headerView = LayoutInflater.from(context).inflate(R.layout.accountmain_pulldown_header, this, false);
        loadingImage = (ImageView) headerView.findViewById(R.id.loading_img);
        loadingDrawable = new LoadingDrawable(context);
        loadingImage.setImageDrawable(loadingDrawable);

        // The animator drives scrollY through pullProperty, so its int values are scroll targets:
        // 0 hides the header, and minus the header height shows it fully.
        offsetAnimator.setTarget(this);
        offsetAnimator.setProperty(pullProperty);
        offsetAnimator.setInterpolator(new DecelerateInterpolator());
        offsetAnimator.setDuration(100);
        offsetAnimator.addListener(animatorListener);
    }

    @Override
    public boolean isLayoutRequested(){
        return false;
    }

    /**
     * Call once, before the first layout: onLayout dereferences contentView, and adding headerView
     * a second time fails because it already has a parent.
     */
    public void setContent(View view){
        contentView = view;

        this.addView(headerView);
        this.addView(contentView);
    }

    /**
     * Cancelling first drops any running target, so the collapse to 0 always wins. loading and
     * pendingLoading are cleared after the cancel, so when the collapse ends the listener calls
     * onUpdateData.
     */
    public void resetHeader(){
        offsetAnimator.cancel();
        loading = false;
        pendingLoading = false;
        offsetAnimator.setIntValues(0);
        offsetAnimator.start();
        loadingDrawable.stop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 布局头部
        headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
        // Shifting the header up by its own height puts it just above the top edge, so it comes
        // into view only as scrollY goes negative.
        headerView.setTranslationY(getTranslationY() - headerView.getHeight());

        // 布局控件
        contentView.layout(0, 0, getWidth(), getHeight());

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new touch always restarts classification, whatever state the previous gesture left
        // behind.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStatus = TOUCH_IDEL;
        }

        if (topEdge) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            if (touchStatus == TOUCH_IDEL) {
                touchStatus = TOUCH_BEGIN;
                startTouchX = touchX;
                startTouchY = touchY;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouchEnd(ev);
                    break;
            }

            lastTouchY = touchY;
        }

        // Once the gesture is vertical, the event is consumed here and never reaches the children;
        // PersonalAccountLayout content gets true while this lasts and false otherwise.
        if (touchStatus == TOUCH_DRAG_V) {
            if (this.contentView instanceof PersonalAccountLayout) {
                ((PersonalAccountLayout) contentView).setListener(true);
            }
            return true;
        }

        if (this.contentView instanceof PersonalAccountLayout) {
            ((PersonalAccountLayout) contentView).setListener(false);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStatus = TOUCH_IDEL;
        }

        if (topEdge) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            if (touchStatus == TOUCH_IDEL) {
                touchStatus = TOUCH_BEGIN;
                startTouchX = touchX;
                startTouchY = touchY;
            }

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(ev);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouchEnd(ev);
                    break;
            }

            lastTouchY = touchY;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * The drawable's rotation is cancelled while the view is detached or not visible, and
     * restarted when it is attached or shown again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingDrawable.cancelRotation();
    }

    private OnPullListener pullListener = null;

    public void setOnPullListener(OnPullListener listener){
        pullListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadingDrawable.restart();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility != View.VISIBLE){
            loadingDrawable.cancelRotation();
        } else {
            loadingDrawable.restart();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility != View.VISIBLE){
            loadingDrawable.cancelRotation();
        } else {
            loadingDrawable.restart();
        }
    }

    /**
     * A pull shorter than the header height animates back to 0; a longer one animates to exactly
     * minus the header height and sets pendingLoading. If the drawable was already running,
     * loading becomes true and the listener skips onLoading. Example: with a 200 px header,
     * scrollY -150 collapses and scrollY -260 settles at -200.
     */
    private void onTouchEnd(MotionEvent ev) {
        // No offset means nothing was pulled, so there is no animation and no callback.
        if(getScrollY() == 0){
            return;
        }

        if(Math.abs(getScrollY()) < headerView.getHeight()){
            offsetAnimator.setIntValues(0);
            offsetAnimator.start();
        } else {
            pendingLoading = true;
            loading = loadingDrawable.isRunning();
            offsetAnimator.setIntValues(-headerView.getHeight());
            if(!loading){
                loadingDrawable.start();
            }
            offsetAnimator.start();
        }
    }

    private boolean updating = false;

    private String getTouchStatusStr(){
        String str = "NULL";
        switch (touchStatus){
            case TOUCH_BEGIN:
                str = "TOUCH_BEGIN";
                break;
            case TOUCH_DRAG_V:
                str = "TOUCH_DRAG_V";
                break;
            case TOUCH_DRAG_H:
                str = "TOUCH_DRAG_H";
                break;
        }

        return str;
    }

    /**
     * In TOUCH_BEGIN the gesture is classified once |dx|+|dy| reaches touchSlop. A downward move
     * becomes vertical if dy is at least dx, otherwise horizontal. While the drawable runs, a
     * mostly vertical move in either direction is also vertical, so an open header can be pushed
     * back up. Vertical drags stop the parent from intercepting.
     */
    private void onTouchMove(MotionEvent ev) {
        if(touchStatus == TOUCH_BEGIN) {
            int deltaTouchX = Math.abs(touchX - startTouchX);
            int deltaTouchY = Math.abs(touchY - startTouchY);
            if(touchY > startTouchY && (deltaTouchX + deltaTouchY) >= touchSlop){
                if(deltaTouchY >= deltaTouchX){
                    touchStatus = TOUCH_DRAG_V;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    touchStatus = TOUCH_DRAG_H;
                }
            }else if((deltaTouchX + deltaTouchY) >= touchSlop && deltaTouchY >= deltaTouchX && loadingDrawable.isRunning()){
                touchStatus = TOUCH_DRAG_V;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if(touchStatus == TOUCH_DRAG_V) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // Finger moved down, so delta is negative and damped: lastTouchY 100 and touchY 110
            // give (int)(-10*0.3) = -3.
            if(touchY > lastTouchY) { //Down
                final int delta = (int) ((lastTouchY - touchY) * dragFactor);
                scrollByDelta(delta);
            } else { // move up
                final int delta = (lastTouchY - touchY);
                scrollByDelta(delta);
            }
        }
    }

    /**
     * Keeps scrollY from ever becoming positive: a delta that would reach or pass 0 is cut to land
     * exactly on 0. The gesture then returns to idle, so the next event starts a fresh
     * classification.
     */
    private void scrollByDelta(int delta){
        if(getScrollY() + delta >= 0){
            delta = -getScrollY();
            touchStatus = TOUCH_IDEL;
        }

        if(delta != 0) {
            scrollBy(0, delta);

            // Pull distance modulo header height, mapped to degrees. Example: header 200, scrollY
            // -250 gives 50/200*360 = 90. The angle is applied only while the drawable is not
            // running.
            int circleProgress = (int) ((Math.abs(getScrollY()) % headerView.getHeight() + 0.0f) / headerView.getHeight() * 360);
            if(!loadingDrawable.isRunning()){
                loadingDrawable.setRotation(circleProgress);
            }
        }
    }

    public int getmTouchStatus() {
        return touchStatus;
    }

    class PullDownProperty extends Property<PullDownLayout, Integer> {
        public PullDownProperty() {
            super(Integer.class, "Pulldown");
        }

        public void setScrollValue(PullDownLayout drawView, Integer value){
            drawView.setScrollY(value);
        }

        public Integer getScrollValue(PullDownLayout drawView){
            return drawView.getScrollY();
        }

        @Override
        public Integer get(PullDownLayout pullDownLayout) {
            return getScrollValue(pullDownLayout);
        }

        @Override
        public void set(PullDownLayout pullDownLayout, Integer integer) {
            setScrollValue(pullDownLayout, integer);
        }
    }

    /**
     * Runs when the offset animation ends. With loading false and pendingLoading set, it calls
     * onLoading, or collapses at once if there is no listener. With both flags false, which covers
     * every collapse including one after a short pull, it calls onUpdateData. With loading true it
     * does nothing.
     */
    class PullDownAnimatorListenerImpl extends AnimatorListenerAdapter{
        @Override
        public void onAnimationEnd(Animator animation) {
            if(!loading) {
                if (pendingLoading) {
                    if(pullListener != null){
                        loading = true;
                        pullListener.onLoading();
                    } else {
                        pendingLoading = false;
                        resetHeader();
                    }
                } else {
                    if(pullListener != null) {
                        pullListener.onUpdateData();
                    }
                    updating = false;
                }
            }
        }
    }
}
