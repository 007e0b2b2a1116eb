/*
 * Pager that records the last disallow-intercept request from its children and, for touches with
 * two or more pointers, lifts that request while dispatching so the pager's own interception sees
 * the event, then sets it again.
 */
package com.lanrovan.android.bbs.gaia.lib.imagepicker.exhibition;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PicViewPager extends ViewPager {

    /**
     * Mirror of the value last passed to requestDisallowInterceptTouchEvent.
     */
    private boolean disallowIntercept = false;

    public PicViewPager(Context context) {
        super(context);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Temporarily re-enable interception while dispatching multi-pointer events
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
