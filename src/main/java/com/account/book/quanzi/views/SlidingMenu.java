/*
 * A horizontal scroller that keeps a menu hidden to the left of the content and snaps it open or
 * shut when a drag ends. Until the first layout that changes bounds, each measure sets the menu
 * width to the screen width minus a dp margin and the content width to the full screen width. That
 * first layout then scrolls past the menu so the content shows. openOffset and midOffset are
 * computed in onMeasure, and they drive both the initial scroll and the snap decision in
 * onTouchEvent.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：菜单和内容并排放在HorizontalScrollView内的LinearLayout中，
 * 菜单宽度为屏幕宽度减去右边距，内容宽度为屏幕宽度
 */
public class SlidingMenu extends HorizontalScrollView {
    public static String scrollTag = "srocll";

    private int screenWidth;
    private int marginDp = 50;// 距离右边屏幕距离
    private int openOffset;// 移动的最大距离
    private int midOffset;// 移动的有效距离
    private boolean laidOut;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in pixels from the default display, fixed at construction time.
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The single child must be a LinearLayout whose first two children are ViewGroups, menu
        // then content. Otherwise the casts or lookups fail.
        if (!laidOut) {
            /**
             * 显示的设置一个宽度
             */
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(1);
            int marginPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, marginDp, content
                            .getResources().getDisplayMetrics());
            openOffset = screenWidth - marginPx;
            // Example: a 1080 px screen with 50 dp at density 3 gives a margin of 150, openOffset
            // 930 and midOffset 465.
            midOffset = openOffset / 2;
            menu.getLayoutParams().width = openOffset;
            content.getLayoutParams().width = screenWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a layout that changes bounds scrolls to the content. Setting laidOut here stops
        // later measures from resizing the children again.
        if (changed) {
            // 滚动到内容区，隐藏菜单

            scrollTo(openOffset, 0);
            laidOut = true;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollx = getScrollX();
                // Past the halfway point the menu closes, otherwise it opens fully. With midOffset
                // 465, releasing at 500 hides the menu and releasing at 400 shows it.
                if (scrollx > midOffset) {
                    // 隐藏侧边栏
                    smoothScrollTo(openOffset, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
                // The release is consumed here and never reaches HorizontalScrollView, so its own
                // release handling does not compete with the snap.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }


}
