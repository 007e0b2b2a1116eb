/*
 * Shows a vertical, scrolling list of years through a YearAdapter and reports the year of the
 * topmost child to a ScrollerCalendarController while scrolling. The first setController call
 * creates the adapter with the controller and the styled attributes read in the constructor, and
 * the list starts near the adapter's middle position. The chosen months are read back through
 * getSelectedMonths, which needs setController to have run first.
 */
package com.account.book.quanzi.personal.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.account.book.quanzi.R;

public class ScrollerCalendar extends RecyclerView {

    private OnScrollListener scrollListener;
    private YearAdapter adapter;
    private ScrollerCalendarController controller;
    private TypedArray typedArray;

    public ScrollerCalendar(Context context) {
        this(context, null);
    }

    public ScrollerCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("Recycle")
    public ScrollerCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the constructor stops here, leaving no layout manager, scroll
        // listener or attributes.
        if (isInEditMode()) {
            return;
        }
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollerCalendar);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupLayout(context);
    }

    public void setupLayout(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        scrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Child 0 is the first attached item, at the top of the visible area. The
                // controller may still be null here, because the listener is added in the
                // constructor.
                YearView v = (YearView) view.getChildAt(0);
                if (controller != null) {
                    controller.scrollerEvent(v.year);
                }
            }
        };
        configureScrolling();
    }

    public void setController(ScrollerCalendarController controller) {
        this.controller = controller;
        refreshAdapter();
        setAdapter(adapter);
    }

    public YearAdapter.CalendarMonth getSelectedMonths() {
        return adapter.getSelectedMonths();
    }

    public ScrollerCalendarController getController() {
        return this.controller;
    }

    public TypedArray getTypedArray() {
        return typedArray;
    }

    private void refreshAdapter() {
        // Only the first call creates the adapter; later setController calls keep it, together
        // with the controller it was built with.
        if (adapter == null) {
            adapter = new YearAdapter(getContext(), controller, typedArray);
        }
        // Starts at getTotalCount() / 2, for example position 100 of 200, so there are positions
        // to scroll to in both directions.
        scrollToPosition(adapter.getTotalCount() / 2);
        adapter.notifyDataSetChanged();
    }

    private void configureScrolling() {
        setVerticalScrollBarEnabled(false);
        addOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }
}
