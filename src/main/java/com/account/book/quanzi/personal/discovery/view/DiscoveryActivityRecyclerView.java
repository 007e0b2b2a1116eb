/*
 * Follows the finger's raw screen position from one touch event to the next. On each move where
 * the horizontal change is larger than the vertical one, it asks the parent not to intercept the
 * gesture. Whether this view intercepts is still decided by the base RecyclerView.
 */
package com.account.book.quanzi.personal.discovery.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DiscoveryActivityRecyclerView extends RecyclerView {
    private int lastRawX;
    private int lastRawY;

    public DiscoveryActivityRecyclerView(Context context) {
        super(context);
    }

    public DiscoveryActivityRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int rawX = (int) e.getRawX();
        int rawY = (int) e.getRawY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, not from the down point. For
                // example, a move from (100,200) to (130,210) gives dx 30 and dy 10, so the parent
                // is blocked. A tie such as dx 5 and dy 5 does not block it.
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // Mostly horizontal drags are kept from being intercepted by the parent
                if (Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                lastRawX = rawX;
                lastRawY = rawY;
            default:
                break;
        }

        // Returning the base result means this view's own interception is unchanged; only the
        // parent is affected.
        return super.onInterceptTouchEvent(e);
    }
}
