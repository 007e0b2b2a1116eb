/*
 * Lets the user long-press a grid item and drag a floating snapshot of it to reorder items.
 * dispatchTouchEvent records the press, the snapshot and the offsets, then schedules
 * longClickTask. If the finger stays inside the item for dragResponseMs, the task sets isDragging,
 * hides the item and adds the snapshot as a separate window. While dragging, onTouchEvent consumes
 * events and moves the snapshot, changeDragPosition reports each crossing to OnChanageListener,
 * and scrollTask scrolls the grid near its top or bottom quarter. Lifting or cancelling stops both
 * tasks, restores the item and removes the window.
 */
package com.account.book.quanzi.personal.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class DragGridView extends GridView {
    private int dragPosition;//正在拖拽的position
    /**
     * This is the delay in milliseconds between the press and the start of a drag;
     * setDragResponseMS changes it.
     */
    private long dragResponseMs = 500;//长按响应事件

    private boolean isDragging = false;//是否正在执行拖拽事件
    private View dragItemView = null;

    private ImageView dragImageView;//item快照

    private Bitmap dragBitmap;//被拖拽的itemposition的快照图

    private OnChanageListener dragListener;//数据交换监听

    private Vibrator vibrator;

    private int downX;
    private int downY;

    private int moveX;
    private int moveY;

    private int rawOffsetX;//快照在X轴的偏移量
    private int rawOffsetY;//快照在Y轴的偏移量
    private int itemOffsetX;//按下点到item左边的距离
    private int itemOffsetY;//按下的点到item顶部的距离

    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;//快照的布局属性
    private int statusBarHeight;//状态拦高度

    /**
     * The Handler is created with the view, so both tasks run on the thread that constructed it.
     */
    private Handler handler = new Handler();

    /**
     * This Y threshold, three quarters of the grid height, is the point past which scrollTask
     * scrolls toward later items. It is recomputed on every press.
     */
    private int downScrollBound;//向下滚动距离

    /**
     * This Y threshold is a quarter of the height, and above it scrollTask scrolls back. With an
     * 800-pixel grid the two bounds are 200 and 600.
     */
    private int upScrollBound;//向上滚动距离

    /**
     * 长按执行任务
     */
    private Runnable longClickTask = new Runnable() {
        @Override
        public void run() {
            // Setting this flag makes onTouchEvent start consuming events. The task runs only if a
            // move out of the item, a release or a cancel did not remove it first.
            isDragging = true;
            vibrator.vibrate(50);
            if (dragListener != null) {
                dragListener.onLongClick();
            }

            if (dragItemView != null) {
                dragItemView.setVisibility(View.INVISIBLE);
            }
            // The snapshot appears where the press started, not where the finger is now, and it
            // follows the finger from the next move onward.
            showDragImage(dragBitmap, downX, downY);
        }
    };

    /**
     * 滚动执行任务
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int speed = 0;
            //向下滚动
            if (moveY > downScrollBound) {
                // A negative offset places the dragged item higher than its current top, so the
                // content moves up and later rows come into view. The task reposts itself every 25
                // ms while the finger stays past the bound.
                speed = -80;
                handler.postDelayed(scrollTask, 25);
            }

            //向上滚动
            else if (moveY < upScrollBound) {
                speed = 80;
                handler.postDelayed(scrollTask, 25);
            }
            //停止滚动
            else {
                speed = 0;
                // Inside the middle band the repeating chain ends, and speed 0 keeps the item at
                // its current top.
                handler.removeCallbacks(scrollTask);
            }

            changeDragPosition(moveX, moveY);
            View view = getChildAt(dragPosition - getFirstVisiblePosition());
            if (view != null) {
                // For example, an item top of 300 with speed -80 gives an offset of 220, which
                // pulls the grid 80 pixels further on each run.
                smoothScrollToPositionFromTop(dragPosition, speed + view.getTop());
            }
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取系统震动服务
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //获取窗口管理者
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    public void setOnChangeListener(OnChanageListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * 设置响应拖拽的毫秒数,默认是500毫秒
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMs = dragResponseMS;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                dragPosition = pointToPosition(downX, downY);

                // A press outside any item starts no drag, and the grid handles it as usual.
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }

                //使用Handler延迟dragResponseMs执行longClickTask
                handler.postDelayed(longClickTask, dragResponseMs);

                // The index is relative to the first visible child, because getChildAt only covers
                // views that are on screen.
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                //获取itemDownY轴偏移
                itemOffsetY = downY - dragItemView.getTop();

                itemOffsetX = downX - dragItemView.getLeft();
                //获取快照Y轴偏移
                rawOffsetY = (int) (ev.getRawY() - downY);

                rawOffsetX = (int) (ev.getRawX() - downX);

                upScrollBound = getHeight() / 4;

                downScrollBound = getHeight() * 3 / 4;
                dragItemView.setDrawingCacheEnabled(true);

                // The item's image is taken from its drawing cache before the cache is destroyed
                // on the next line.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());

                dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                //x y轴偏移量超度
                if (!isInView(dragItemView, moveX, moveY)) {
                    handler.removeCallbacks(longClickTask);
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //取消长按任务
                handler.removeCallbacks(longClickTask);

                //取消滚动任务
                handler.removeCallbacks(scrollTask);
                // This runs on every release or cancel, even when no drag started. In that case it
                // only re-shows the pressed item and finds no snapshot to remove.
                stopDrag();
                //停止拖拽
                isDragging = false;
                break;
        }
        // The event is always passed on, so the grid still sees presses and releases for clicks
        // and scrolling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否滚动出拖拽的view处
     */
    private boolean isInView(View view, int x, int y) {
        // A null view counts as inside, which leaves the long press scheduled.
        if (view != null) {
            int viewX = view.getLeft();
            int viewY = view.getTop();
            // Edges count as inside: for an item at left 100 with width 200, any x from 100 to 300
            // passes.
            if (x < viewX || x > viewX + view.getWidth() || y < viewY || y > viewY + view.getHeight()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, every event is consumed, so the grid neither scrolls nor clicks; moves
        // only update the snapshot.
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();

                    //拖动item
                    updateDragImage(moveX, moveY);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 创建拖动的快照
     */
    private void showDragImage(Bitmap dragImgBos, int x, int y) {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // For example, a press at x 150 on an item whose left is 100 gives an itemOffsetX of 50.
        // With a raw x of 170, rawOffsetX is 20, so the snapshot's left edge lands at screen x
        // 120, directly over the item.
        dragLayoutParams.x = x - itemOffsetX + rawOffsetX;
        // The y position follows the same sum as x but also subtracts statusBarHeight.
        dragLayoutParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        dragLayoutParams.alpha = 0.55f;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCHABLE lets touches pass through the floating window, so the grid keeps
        // receiving the drag's events.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(dragImgBos);
        windowManager.addView(dragImageView, dragLayoutParams);
    }

    /**
     * 移除ImageView
     */
    private void removeDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            // Clearing the field makes onTouchEvent stop treating later events as a drag, and it
            // makes a second removal a no-op.
            dragImageView = null;
        }
    }

    /**
     * 更新拖动的iteam
     */
    private void updateDragImage(int x, int y) {
        dragLayoutParams.x = x - itemOffsetX + rawOffsetX;
        dragLayoutParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, dragLayoutParams);

        //拖拽时交换位置
        changeDragPosition(x, y);

        //滚动item
        handler.post(scrollTask);
    }

    /**
     * item交换
     */
    private void changeDragPosition(int x, int y) {
        int dropPosition = pointToPosition(x, y);

        // -1 is AdapterView.INVALID_POSITION, so a point over a gap or outside the items changes
        // nothing.
        if (dropPosition != dragPosition && dropPosition != -1 && dragPosition != -1) {
            if (getChildAt(dropPosition - getFirstVisiblePosition()) != null) {
                // The item now under the finger is hidden as a placeholder, and the previously
                // hidden one is shown again. The listener then gets the old and new positions, and
                // dragPosition follows the finger.
                getChildAt(dropPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            }
            if (getChildAt(dragPosition - getFirstVisiblePosition()) != null) {
                getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            }
            if (dragListener != null) {
                dragListener.onChange(dragPosition, dropPosition);
            }

            dragPosition = dropPosition;
        }
    }

    /**
     * 停止拖拽，去除占位view
     */
    private void stopDrag() {
        if (getChildAt(dragPosition - getFirstVisiblePosition()) != null) {
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        }

        removeDragImage();
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // When rect.top is 0, the height is instead read by reflection from the platform's
        // internal dimension resource.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                ExceptionReportUtil.report(e);
                ThrowableExtension.printStackTrace(e);
            }
        }
        return statusBarHeight;
    }

    /**
     * grid position交换监听
     */
    public interface OnChanageListener {
        /**
         * 长按开始拖拽的时候
         */
        public void onLongClick();

        /**
         * 交换数据
         *
         * @param oldPosition 交换前的position
         * @param newPosition 交换后的position
         */
        public void onChange(int oldPosition, int newPosition);
    }
}
