/*
 * Inflates view_custom_calendar into this view the first time onFinishInflate runs, then looks up
 * the calendar GridView and calls initAdapter. Each constructor registers this view on its own
 * notifier. onFinishInflate fires that notifier right after inflating the inner layout, and the
 * framework calls onFinishInflate after inflating this view from XML.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomCalendarView_
    extends CustomCalendarView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the inner layout twice if onFinishInflate is called again.
     */
    private boolean viewInjected = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public CustomCalendarView_(Context context) {
        super(context);
        setUpNotifier();
    }

    public CustomCalendarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpNotifier();
    }

    public CustomCalendarView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpNotifier();
    }

    private void setUpNotifier() {
        // The notifier is made current only for the registration, and then the previous one is
        // restored, so this view is attached to its own notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarView = ((GridView) hasViews.internalFindViewById(R.id.calendar));
        // initAdapter runs only after the calendarView field has been looked up from the inflated
        // layout.
        initAdapter();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            inflate(getContext(), R.layout.view_custom_calendar, this);
            notifier.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, after the inner views exist.
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
