/*
 * ScrollView that takes a gesture away from its children once the finger has moved vertically more
 * than the system touch slop since the press; for smaller moves and other actions, the
 * ScrollView's own interception decides.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 *  纵向移动超过触摸阈值时拦截触摸事件的ScrollView
 *
 */
public class MyScrollview extends ScrollView {

    private int downX;
    private int downY;
    private int touchSlop;

    public MyScrollview(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the measured distance is unaffected by this
                // view's own scroll offset.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int)ev.getRawY();
                // Only vertical movement is checked; horizontal drags never trigger interception
                // here. A child that called requestDisallowInterceptTouchEvent(true) is not asked
                // through this method for the rest of that gesture.
                if(Math.abs(moveY - downY) > touchSlop){
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
