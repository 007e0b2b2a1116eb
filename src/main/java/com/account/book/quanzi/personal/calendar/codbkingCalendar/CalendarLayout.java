/*
 * Switches the calendar between month mode, where the attached CalendarDateView is visible, and
 * week mode, where it is gone. A GestureDetector, fed from both onInterceptTouchEvent and
 * onTouchEvent, watches for vertical flings and calls toggle(). toggle() flips mode and runs
 * apply(), which sets the visibility. Until setCalendarDateView hands in a view, mode still flips
 * but nothing is shown or hidden.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the calendar in one of two modes: 0 shows the month pages, 1 folds them away so the week
 * strip alone leads to the days. A vertical fling over it, or toggle(), switches the mode.
 */
public class CalendarLayout extends FrameLayout {

    public static final int MODE_MONTH = 0;
    public static final int MODE_WEEK = 1;

    /**
     * Writing this field directly changes no visibility; only toggle() and setCalendarDateView run
     * apply().
     */
    public int mode = MODE_MONTH;

    private CalendarDateView calendarDateView;
    private final GestureDetector gestureDetector;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // up folds to the week, down opens the month
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    // A negative velocityY is an upward fling on screen. For example, velocityX
                    // 200 and velocityY -1500 in month mode toggles to week. A fling toward the
                    // mode already shown returns false and does not consume the event.
                    if ((velocityY < 0 && mode == MODE_MONTH) || (velocityY > 0 && mode == MODE_WEEK)) {
                        toggle();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    void setCalendarDateView(CalendarDateView calendarDateView) {
        this.calendarDateView = calendarDateView;
        // Applies the current mode at once, so a view attached while in week mode starts hidden.
        apply();
    }

    /**
     * Switches between the month and the week mode.
     */
    public void toggle() {
        mode = mode == MODE_MONTH ? MODE_WEEK : MODE_MONTH;
        apply();
    }

    private void apply() {
        if (calendarDateView != null) {
            calendarDateView.setVisibility(mode == MODE_MONTH ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events bound for a child pass through the detector first; once a fling toggles, this
        // returns true and the rest of the gesture is taken from the children.
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always true, so a gesture that starts where no child handles it keeps coming here and
        // can end in a fling.
        return true;
    }
}
