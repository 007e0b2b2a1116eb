/*
 * Lays out one fixed-height row per adapter item in a vertical stack, scrolls the stack by touch
 * with fling inertia, and supports lifting a row and dragging it to a new index while the rows in
 * between slide aside. When data has changed, onLayout builds an Item wrapper for every adapter
 * position. Each wrapper's view is laid out at the origin and placed only by translation taken
 * from getItemBounds. Touch events pass through onInterceptTouchEvent and onTouchEvent into
 * handleMove, which uses dragState to promote the gesture to scrolling, reorder the dragged Item,
 * or scroll by the finger delta. scrollOffset is shared by scrolling, hit testing and FlingAction,
 * and a drop at a new index is reported to the listener.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.OverScroller;

import com.account.book.quanzi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragLayout extends AdapterView<BaseAdapter> {

    // 滑动视图参数
    class DragLayoutParams {
        /**
         * Pixel defaults; the XML constructor overwrites them.
         */
        private int marginTop = 10;
        private int marginBottom = 20;
        private int marginLeft = 10;
        private int marginRight = 10;
        private int itemHeight = 200;

        private DragLayoutParams() {
        }

        /**
         * One row's vertical slot, 10 + 200 + 20 = 230 with the defaults. getItemBounds,
         * findItemPosition and the content height all multiply or divide by this value.
         */
        public int getRowHeight() {
            return marginTop + itemHeight + marginBottom;
        }
    }

    /**
     * Pairs an adapter view with its current index in items. translationX/Y mirror the last target
     * given to the view so that animateTo can skip moves that change nothing.
     */
    class Item {

        private View        view;
        private int         position;
        private int         startPosition;
        private int         translationX;
        private int         translationY;

        /**
         * 元素被拖起
         */
        public void lift() {
            // Remembered so drop can tell whether the row ended at a different index.
            this.startPosition = this.position;
            // Stops any running property animation, including a pending slide, before the lift
            // scale starts.
            view.animate().cancel();
            view.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .alpha(0.8f)
                    .start();
            // Draws the enlarged row above the neighbours it overlaps while it is dragged.
            bringChildToFront(view);
            invalidate();
        }

        /**
         * 元素被拖放
         */
        public void drop() {
            // The listener hears only real moves. For example, a row lifted at 2 and dropped at 5
            // gives onswap(2, 5), and a row dropped where it started gives nothing.
            if (this.position != this.startPosition) {
                if (dragListener != null) {
                    dragListener.onswap(startPosition, position);
                }
            }
            view.animate().cancel();
            view.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .start();
            // While dragging, translationY followed the finger; this animates the row back into
            // the exact slot of its final index.
            setPosition(this.position);
        }

        private void bind(int position) {
            // Only the first call creates the view. The initial placement jumps straight to the
            // slot without animation.
            if (this.view == null) {
                this.position = position;
                this.view = obtainItemView(this.position);
                Rect rect = getItemBounds(this.position);
                setTranslation(rect.left, rect.top);
            }
        }

        public Item() {
        }

        public void setPosition(int position) {
            this.position = position;
            Rect rect = getItemBounds(this.position);
            animateTo(rect.left, rect.top);
        }

        private void animateTo(int tx, int ty) {
            // The fields hold the target rather than the on-screen value, so repeated calls with
            // the same slot during a slide start no new animation.
            if (tx != translationX || ty != translationY) {
                translationX = tx;
                translationY = ty;
                view.animate()
                        .translationX(tx)
                        .translationY(ty)
                        .start();
            }
        }

        private void offsetTranslationY(int deltaY) {
            translationY += deltaY;
            // Applied directly rather than animated, so the row tracks the finger on every move
            // event.
            view.setTranslationY(translationY);
        }

        /**
         * 拖动过程中移动元素并重排
         * @param deltaY
         */
        private void moveAndReorder(int deltaY) {
            offsetTranslationY(deltaY);
            int targetPosition = findTargetPosition(touchY, this.position);

            // 边缘区域检测，暂不做处理
            boolean inRegionEdge = (touchY > getEdgeTop() && touchY < getEdgeBottom());
            boolean inAnimate = longPressAction.isPending();
            if (inRegionEdge || inAnimate) {
                if (inRegionEdge && inAnimate) {
                }
            }
            else if (touchY <= getEdgeTop()) {
                if (isScrolledPastTop()) {
                }
            }
            else if (isScrolledPastBottom()) {
            }

            // Rows between the old and the target index shift by one toward the old index, then
            // this item is reinserted so that list order again equals each Item.position.
            if (targetPosition != this.position) {
                // Moving down, with [A,B,C,D,E] and B going from 1 to 3: index 0 is skipped, B is
                // removed, C moves to 1, D moves to 2, E breaks the loop, and B is inserted at 3,
                // giving [A,C,D,B,E].
                if (targetPosition > this.position) {
                    int index = 0;
                    for (Iterator<Item> it = items.iterator(); it.hasNext();) {
                        Item item = it.next();
                        if (index < this.position) {
                            index++;
                            continue;
                        }
                        if (index == this.position) {
                            it.remove();
                        }
                        else if (index > targetPosition) {
                            break;
                        }
                        else {
                            item.setPosition(item.position - 1);
                        }
                        index++;
                    }
                    // The dragged row itself is not animated; its translation keeps following the
                    // finger until drop.
                    this.position = targetPosition;
                    items.add(this.position, this);
                }
                else {
                    // Moving up, with B going from 3 to 1 in [A,C,D,B,E]: A is skipped, C moves to
                    // 2, D moves to 3, B is removed, E breaks the loop, and B is inserted at 1.
                    int index = 0;
                    for (Iterator<Item> it = items.iterator(); it.hasNext();) {
                        Item item = it.next();
                        if (index < targetPosition) {
                            index++;
                            continue;
                        }
                        if (index == this.position) {
                            it.remove();
                        }
                        else if (index > this.position) {
                            break;
                        }
                        else {
                            item.setPosition(item.position + 1);
                        }
                        index++;
                    }
                    this.position = targetPosition;
                    items.add(this.position, this);
                }
            }
        }

        private int findTargetPosition(int y, int old) {
            int position = findItemPosition(0, y);
            // A value of -1 means the finger is in a margin gap or below the last row. In that
            // case, and when the finger is over the row's own slot, the index stays unchanged, so
            // reordering needs the finger over another row's body.
            if (position == -1 || position == old || position >= getDataCount()) {
                return old;
            }
            return position;
        }

        public void setTranslation(int x, int y) {
            view.setTranslationX(x);
            view.setTranslationY(y);
            this.translationX = x;
            this.translationY = y;
        }

        public void measureView(int width) {
            // For example, a width of 1080 with 10 px side margins gives a 1060 px exact width.
            // The height is always the fixed item height.
            int itemWidth = width - (dragParams.marginLeft + dragParams.marginRight);
            int itemHeight = dragParams.itemHeight;
            view.measure(itemWidth | MeasureSpec.EXACTLY, itemHeight | MeasureSpec.EXACTLY);
            // Laid out at the origin; on-screen position comes only from the translation.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

    }

    /**
     * Quintic ease-out, f(t) = (t - 1)^5 + 1. This gives f(0) = 0, f(0.5) ≈ 0.969 and f(1) = 1, so
     * scrolls cover most of their distance early.
     */
    private static final Interpolator scrollInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };

    /**
     * A single shared instance is used for every child added here, including the tail view.
     */
    private static final LayoutParams childLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    private BaseAdapter             adapter = null;

    private DataSetObserverImpl dataSetObserver = new DataSetObserverImpl();

    private View tailView;

    private boolean fixHeight = false;

    /**
     * Set by reloadData and consumed by the next onLayout, which rebuilds the Items.
     */
    private boolean dataChanged = false;

    /**
     * After every reorder, the list index of each Item equals its position.
     */
    private List<Item> items = new ArrayList<Item>();							// 项目列表

    private DragLayoutParams dragParams = new DragLayoutParams();		// 滑动视图参数

    private Rect tempRect = new Rect();									// 临时Rect

    private int dragState = -1; // 滑动状态: -1待命，1拖动中，2滑动中

    private int touchSlop = 0; // 滑动的最小距离

    private int minFlingVelocity = -1; // 允许滑动的最小速度

    private int maxFlingVelocity = -1; // 允许滑动的最大速度

    private int longPressTimeout = 0; // 长按间隔

    private Handler handler = new Handler(Looper.getMainLooper()); // 主线程

    private CheckLongPressAction longPressAction = new CheckLongPressAction(); // 长按检测

    /**
     * Stays in [getMinY(), 0]. A negative value means the content has moved up, and it is applied
     * as scrollTo(0, -scrollOffset).
     */
    private int scrollOffset = 0; // 已滚动距离

    private Item dragItem = null; // 拖拽的元素

    private Item pressedItem = null; // 按下去的元素

    private int touchX, touchY; // 当前触碰点的坐标

    private int downX, downY; // 按下时触碰点的坐标

    private int lastTouchY; // 最近一次触碰点的Y坐标

    private int contentHeight = 0; // 内容高度

    /**
     * Used for the scroll range, so the tail view can be scrolled into sight below the rows.
     */
    private int totalHeight = 0; // 总高度，内容+尾部视图高度

    private VelocityTracker velocityTracker = null; // 滑动速度跟踪器

    /**
     * Once scrolling starts, this points to the same object as velocityTracker. A non-null value
     * marks a scroll gesture whose release may fling.
     */
    private VelocityTracker movementTracker = null; // 移动距离跟踪器

    private FlingAction flingAction = null; // 惯性滑动的动作

    /**
     * Holds item views removed by recycleItemViews. obtainItemView offers them back to the adapter
     * as convertView.
     */
    private RecycleBin<View> recycleBin = new RecycleBin<View>(10 + 5);

    private OnDragLayoutListener dragListener = null;

    public DragLayout(Context context) {
        super(context);
        initialize(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray xmlAttributes = context.obtainStyledAttributes(attrs, com.account.book.quanzi.R.styleable.DragLayout);
        for (int i = 0, count = com.account.book.quanzi.R.styleable.DragLayout.length; i < count; i++) {
            // Every index in the styleable array is visited. An attribute missing from XML
            // therefore still overwrites its field with the fallback here, such as item height 300
            // and bottom margin 10, rather than the field initialiser.
            switch (i) {
                case R.styleable.DragLayout_dragItemHeight: // 项目高度
                    dragParams.itemHeight = (int) xmlAttributes.getDimension(i, 300);
                    break;
                case R.styleable.DragLayout_dragMarginBottom: // 下边距
                    dragParams.marginBottom = (int) xmlAttributes.getDimension(i, 10);
                    break;
                case R.styleable.DragLayout_dragMarginLeft: // 左边距
                    dragParams.marginLeft = (int) xmlAttributes.getDimension(i, 10);
                    break;
                case R.styleable.DragLayout_dragMarginRight: // 右边距
                    dragParams.marginRight = (int) xmlAttributes.getDimension(i, 10);
                    break;
                case R.styleable.DragLayout_dragMarginTop: // 上边距
                    dragParams.marginTop = (int) xmlAttributes.getDimension(i, 10);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray is returned to its pool before the remaining setup.
        xmlAttributes.recycle();
        initialize(context);
    }

    /**
     * 获取滚动到顶部的Y轴坐标
     * @return
     */
    private int getEdgeTop() {
        // A fixed 100 px band at the top of the view, used during a drag to decide on scrolling
        // toward the start.
        return 100;
    }

    /**
     * 获取滚动到底部的Y轴坐标
     * @return
     */
    private int getEdgeBottom() {
        return getHeight() - 100;
    }

    public void setOnDragLayoutListener(OnDragLayoutListener listener) {
        dragListener = listener;
    }

    /**
     * 获取滑动速度追踪器
     *
     * @return
     */
    private VelocityTracker obtainVelocityTracker() {
        // Obtained lazily and reused until resetVelocityTracker recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    /**
     * 速度计数器复位
     */
    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // movementTracker aliases the tracker just recycled, so it must be cleared too or later
        // events would go to a pooled object.
        movementTracker = null;
    }

    /**
     * 开始拖动
     */
    private void startDrag() {
        // 按下去才可以拖
        if (this.pressedItem != null) {
            // From here, handleMove routes finger deltas to moveAndReorder, and
            // onInterceptTouchEvent claims the gesture.
            this.dragItem = this.pressedItem;
            this.dragItem.lift();
            this.dragState = 1; // 拖动状态
        }
    }

    /**
     * 处理移动时的逻辑
     */
    private boolean handleMove() {
        if (dragState == -1) { // 待命
            // Uses Manhattan distance against twice the slop. For example, with a slop of 16, dx =
            // 10 and dy = 25 give 35 > 32, so the gesture becomes a scroll.
            if (Math.abs(touchX - downX) + Math.abs(touchY - downY) > touchSlop << 1) {
                // Clearing the pressed row means a scroll gesture can no longer turn into a drag.
                this.pressedItem = null;
                dragState = 2; // 滑动中
                // Velocity is tracked only from this point, so a fling measures movement after the
                // slop was crossed.
                movementTracker = obtainVelocityTracker();
            }
        }
        else if (dragState == 1) { // 拖动
            this.dragItem.moveAndReorder(touchY - lastTouchY);
        }
        else if (lastTouchY != touchY) { // 滑动中
            scrollByDelta(touchY - lastTouchY);
        }
        return false;
    }

    /**
     * 滚动指定长度
     */
    private boolean scrollByDelta(int deltaY) {
        // A zero delta returns false without touching the offset.
        return deltaY == 0 ? false : updateScrollOffset(scrollOffset + deltaY);
    }

    private int getMinY() {
        // For example, a height of 1000 and a totalHeight of 2300 give -1300. Content that fits
        // gives 0, which leaves no scroll range.
        return (totalHeight <= getHeight()) ? 0 : getHeight() - totalHeight;
    }

    private int getMaxY() {
        return 0;
    }

    private boolean updateScrollOffset(int offset) {
        // Clamps to [height - totalHeight, 0]. With a height of 1000 and a total of 2300, -1500
        // becomes -1300, while any positive offset or content that fits becomes 0.
        if (offset < 0 && totalHeight > getHeight()) {
            offset = offset > (getHeight() - totalHeight) ? offset : (getHeight() - totalHeight);
        }
        else {
            offset = 0;
        }
        if (this.scrollOffset != offset) {
            this.scrollOffset = offset;
            // The sign is flipped. An offset of -300 gives scrollY 300, which draws the content
            // 300 px higher.
            scrollTo(0, -this.scrollOffset);
            return true;
        }
        return false;
    }

    /**
     * 释放拖拽
     */
    private void releaseDrag() {
        if (movementTracker != null) {
            // Gives pixels per second, capped at the system maximum fling speed. Only releases
            // above 1500 px/s in either direction start inertia.
            movementTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float yVelocity = movementTracker.getYVelocity(0);
            if (Math.abs(yVelocity) >= 1500) {
                flingAction.fling(yVelocity);
            }
        }
        switch (dragState) {
            case 1: // 拖动状态
                // The drop animation and listener call run only if the gesture was a drag.
                this.dragItem.drop();
                break;
        }
    }

    /**
     * 取消长按检测代码
     */
    private void cancelPendingLongPress() {
        longPressAction.cancel2();
    }

    /**
     * 重置滑动状态
     */
    private void resetDragState() {
        this.dragItem = null;
        this.pressedItem = null;
        this.dragState = -1;
        resetVelocityTracker();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        this.touchY = (int) event.getY();
        this.touchX = (int) event.getX();

        if (movementTracker != null) {
            // Feeds the tracker only while a scroll gesture is active.
            movementTracker.addMovement(event);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                releaseDrag();
                resetDragState();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPendingLongPress();
                resetDragState();
                break;
        }
        // Updated after handling, so the next move computes its delta from this event.
        this.lastTouchY = touchY;
        // Every event is consumed, so a gesture no child handles keeps arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        this.touchY = (int) event.getY();
        this.touchX = (int) event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded only here. It is the origin for the slop test in
                // handleMove.
                this.downY = this.touchY;
                this.downX = this.touchX;
                break;
            case MotionEvent.ACTION_UP:
                releaseDrag();
                resetDragState();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPendingLongPress();
                resetDragState();
                break;
        }
        this.lastTouchY = touchY;
        // Once the gesture is a drag or a scroll, intercepting takes the remaining events away
        // from the child rows.
        return dragState == -1 ? false : true;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initialize(Context context) {
        // ViewGroups skip onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        // Built here because OverScroller needs a Context; both constructors call initialize.
        flingAction = new FlingAction(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * 自动向上滚动
     */
    private void autoScrollToStart() {
        // A quarter of the view height, for example 250 px on a 1000 px view, is scrolled per
        // call, clamped to the range.
        flingAction.scrollToEdge(getHeight() >> 2, false);
    }

    /**
     * 自动向下滚动
     */
    private void autoScrollToEnd() {
        flingAction.scrollToEdge(getHeight() >> 2, true);
    }


    /**
     * 获取指定位置项目的矩形
     *
     * @param position 当前坐标系项目位置
     * @return
     */
    private Rect getItemBounds(int position) {
        // Returns the shared tempRect, so the caller must read it before the next call. With a 230
        // px row and 10 px top margin, position 3 gives top = 700 and position 0 gives 10.
        Rect rect = tempRect;
        int itemHeight = dragParams.getRowHeight();
        if (position > 0) {
            rect.top = itemHeight * position + dragParams.marginTop;
        }
        else {
            rect.top = dragParams.marginTop;
        }
        rect.left = dragParams.marginLeft;
        rect.right = dragParams.marginRight;
        return rect;
    }

    /**
     * 设置尾部视图
     * @param view
     */
    public final void setTailView(View view) {
        // Added without a layout request; onLayout places it under the rows.
        if (tailView != view) {
            if (tailView!=null)
                removeViewInLayout(tailView);
            this.tailView = view;
            if (this.tailView!=null) {
                addViewInLayout(this.tailView, -1, childLayoutParams);
            }
        }
    }

    public final void setIsFixHeight(boolean fixHeight) {
        this.fixHeight = fixHeight;
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // The observer moves from the old adapter to the new one, and the rows are rebuilt on the
        // next layout.
        if (this.adapter != adapter) {
            if (this.adapter!= null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter = adapter;
            if (this.adapter!= null) {
                this.adapter.registerDataSetObserver(dataSetObserver);
            }
            reloadData();
        }
    }

    @Override
    public void setSelection(int position) {
    }

    private void reloadData() {
        // The views are recycled immediately, and the Items are recreated in onLayout.
        recycleItemViews();
        dataChanged = true;
        requestLayout();
    }

    private void recycleItemViews() {
        final int childCount = getChildCount();
        // 倒序遍历，移除子视图时不会跳过后续元素
        for (int i = childCount - 1; i >= 0; i--) {
            View view = getChildAt(i);
            // The tail view survives reloads; only item views go to the recycle bin.
            if (view == tailView) {
                continue;
            }
            recycleBin.add(view);
            removeViewInLayout(view);
        }
        this.items.clear();
    }

    protected final int getDataCount() {
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    /**
     * 根据屏幕坐标获取触点所在项目
     *
     * @param x
     * @param y
     * @return
     */
    private int findItemPosition(int x, int y) {
        int itemHeight = dragParams.getRowHeight();
        // Converts a y position on screen to an index in the content. For example, with a 230 px
        // row and scrollOffset -300, y = 500 maps to 800 / 230 = 3 at 110 px into the row, which
        // is inside [10, 210], so the result is 3. y = 395 lands 5 px into the row, inside the top
        // margin, and gives -1.
        int p = (y - scrollOffset) / itemHeight;
        if (p <= getDataCount() - 1) {
            int top = y - (itemHeight * p + scrollOffset);
            if (top < dragParams.marginTop || top > (itemHeight - dragParams.marginBottom)) {
                p = -1;
            }
        }
        else {
            p = -1;
        }
        return p;
    }

    private boolean isScrolledPastTop() {
        // True whenever the content is scrolled at all, meaning there is room to scroll back
        // toward the start.
        return scrollOffset < 0;
    }

    private boolean isScrolledPastBottom() {
        // True while there is still room to scroll further toward the end.
        return scrollOffset > getMinY();
    }

    /**
     * 获取指定位置的项目View
     *
     * @param position
     * @return
     */
    private View obtainItemView(int position) {
        // Only reached from the onLayout loop, which runs only when getDataCount() > 0, so adapter
        // is non-null here.
        return this.adapter.getView(position, recycleBin.poll(), DragLayout.this);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's sizes as given whatever the mode; children are measured during
        // onLayout.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Items are rebuilt only once per data change; later layouts only place the tail view.
        if (dataChanged) {
            dataChanged = false;
            int count = getDataCount();
            for (int i = 0; i < count; i++) {
                Item item = new Item();
                item.bind(i);
                items.add(item);
                item.measureView(getWidth());
                addViewInLayout(item.view, -1, childLayoutParams);
            }
            // For example, 10 rows of 230 px give 2300.
            this.contentHeight = dragParams.getRowHeight() * getDataCount();
            this.totalHeight = contentHeight;
        }
        if (tailView!=null) {
            // A height spec of 0 is UNSPECIFIED with size 0, so the tail view chooses its own
            // height.
            tailView.measure(getWidth() | MeasureSpec.EXACTLY, 0);
            tailView.layout(0, contentHeight, getWidth(), contentHeight + tailView.getMeasuredHeight());
            // getHeight() is valid here because layout() just above set it to the measured height.
            this.totalHeight = contentHeight + tailView.getHeight();
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * 拖拽自检动作
     */
    class CheckLongPressAction implements Runnable {

        /**
         * Cleared by cancel2, which run calls first, so the flag is false while run does its work.
         */
        private boolean        pending        = false;

        private CheckLongPressAction() {

        }

        public boolean isPending() {
            return pending;
        }

        public void cancel2() {
            handler.removeCallbacks(this);
            pending = false;
        }

        @Override
        public void run() {
            // With no drag in progress, run starts one from the pressed row. During a drag it
            // scrolls toward whichever edge the finger is near, and any touch below the top band
            // counts as the end case.
            cancel2();
            if (dragItem == null) {
                startDrag();
            } else {
                if (touchY <= getEdgeTop()) {
                    if (isScrolledPastTop()) autoScrollToStart();
                } else {
                    if (isScrolledPastBottom()) autoScrollToEnd();
                }
            }
        }

    }

    /**
     * Animates scrollOffset with an OverScroller, one step per main-thread message. It serves two
     * cases: a release fling (mode 1) and a drag edge scroll (mode 2).
     */
    class FlingAction implements Runnable {
        OverScroller        scroller        = null;
        Handler             handler         = new Handler(Looper.getMainLooper());
        /**
         * Stays 0 until the first fling or edge scroll. Mode 2 makes run move the dragged row
         * along with the scroll.
         */
        int                 mode            = 0;

        private FlingAction(Context context) {
            this.scroller = new OverScroller(context, scrollInterpolator);
        }

        /**
         * 滚动到边界
         *
         * @param velocity
         * @param toEnd
         */
        public void scrollToEdge(int velocity, boolean toEnd) {
            // Despite its name, velocity is a distance in pixels here. Nothing happens when it is
            // 0 or when there is no room toward that edge.
            if (velocity != 0 && (toEnd?isScrolledPastBottom():isScrolledPastTop())) {
                velocity = Math.abs(velocity);
                scroller.abortAnimation();
                removeCallbacks();
                mode = 2;
                if (toEnd) {
                    // The distance is clamped to the range. For example, with a minimum of -1300,
                    // starting at -200 and moving 250 ends at -450, while starting at -1200
                    // shrinks the distance to 100.
                    velocity = (scrollOffset - velocity) > getMinY() ? velocity : (scrollOffset-getMinY());
                    scroller.startScroll(0, scrollOffset, 0, -velocity);
                    post(this);
                } else {
                    velocity = (scrollOffset + velocity) > getMaxY() ? velocity : (getMaxY() - scrollOffset);
                    scroller.startScroll(0, scrollOffset, 0, velocity);
                    post(this);
                }
            }
        }

        public void fling(float velocity) {
            // Speeds below the system minimum become 0, and others are clamped to
            // ±maxFlingVelocity.
            velocity = Math.abs(velocity) < minFlingVelocity ? 0 : velocity;
            velocity = Math.max(-maxFlingVelocity, Math.min(velocity, maxFlingVelocity));
            scroller.abortAnimation();
            removeCallbacks();
            // The scroller's y is in scrollOffset units and bounded by the scroll range. A
            // positive velocity (finger moving down) raises the offset toward 0.
            scroller.fling(0, scrollOffset, 0, (int) velocity, Integer.MIN_VALUE,
                    Integer.MAX_VALUE, getMinY(), getMaxY());
            mode = 1;
            handler.post(this);
        }

        private void removeCallbacks() {
            handler.removeCallbacks(this);
        }

        public void stop() {
            scroller.abortAnimation();
            removeCallbacks();
        }

        @Override
        public void run() {
            if (scroller.isFinished() == false) {
                if (scroller.computeScrollOffset()) {
                    int curr = scroller.getCurrY();
                    int finalValue = scroller.getFinalY();
                    // The delta is measured against the live offset, so a step clamped by
                    // updateScrollOffset does not build up error.
                    int delta = curr - scrollOffset;
                    if (finalValue == curr) {
                        scrollByDelta(delta);
                        stop();
                    }
                    else {
                        scrollByDelta(delta);
                        handler.post(this);
                    }
                    if (dragItem != null && mode == 2) {
                        // Scrolling shifts the children by delta on screen, so the dragged row is
                        // offset the opposite way to stay under the finger.
                        dragItem.offsetTranslationY(-delta);
                    }
                }
                else {
                    stop();
                }
            }
            else {
                stop();
            }
        }

    }

    /**
     * Registered with the adapter by setAdapter and unregistered when the adapter is replaced.
     */
    class DataSetObserverImpl extends DataSetObserver {

        private DataSetObserverImpl() {
        }

        @Override
        public void onChanged() {
            super.onChanged();
        }

    }

    public interface OnDragLayoutListener {

        /**
         * Called at most once per drop, with the index the row was lifted from and the index it
         * landed at, only when they differ.
         */
        void onswap(int from, int to);

    }

}
