/*
 * A ViewPager of 500 month pages centred on the current month at page 250. Each page is a new
 * CalendarView, tagged "viewpager" plus its position, and filled by loadMonth from CalendarModel
 * for the book and member. selectedDate is shared by all pages: day taps and the move/jump methods
 * update it, and loadMonth uses it to mark that day on whichever page holds it. setAdapter must
 * run before any other call, since it sets the ids and installs the pager adapter.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.account.book.quanzi.personal.calendar.CalendarEntity;
import com.account.book.quanzi.personal.calendar.CalendarModel;
import com.account.book.quanzi.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month pager with 500 pages, where page 250 is the current month. Page n shows the month (n -
 * 250) months away from this one, with each day's income and expense of the book (and member).
 */
public class CalendarDateView extends ViewPager {

    private static final int PAGE_COUNT = 500;
    /**
     * Page n shows the month n - 250 months from now. For example, page 248 is two months back and
     * 251 is next month.
     */
    private static final int CURRENT_PAGE = 250;

    private CaledarAdapter calendarAdapter;
    private String bookId;
    private String userId;
    private CalendarLayout calendarLayout;
    private OnPageSelectedListener pageSelectedListener;
    private CalendarView.OnItemClickListener itemClickListener;
    /**
     * The day highlighted in the month that holds it; today at first.
     */
    private Date selectedDate = new Date();

    public CalendarDateView(Context context) {
        super(context);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * This only stores the id. Pages read it the next time loadMonth runs, as reload triggers.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The fields are set before the pager adapter is installed, because instantiateItem and
     * loadMonth read them as soon as pages are built.
     */
    public void setAdapter(CaledarAdapter calendarAdapter, String bookId, String userId, CalendarLayout calendarLayout) {
        this.calendarAdapter = calendarAdapter;
        this.bookId = bookId;
        this.userId = userId;
        this.calendarLayout = calendarLayout;
        calendarLayout.setCalendarDateView(this);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Every page is built anew, and destroyItem drops it. A page that comes back is
                // read from CalendarModel again.
                CalendarView month = new CalendarView(container.getContext());
                // The tag lets later code find a page by its position through findViewWithTag.
                month.setTag("viewpager" + position);
                month.setAdapter(CalendarDateView.this.calendarAdapter);
                month.setOnItemClickListener(new CalendarView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, CalendarEntity entity) {
                        // The shared selection is updated before the outer listener runs, so pages
                        // built later mark this day.
                        selectedDate = entity.getDate();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position, entity);
                        }
                    }
                });
                // The page's data is loaded before it joins the container, so it never appears
                // empty.
                month.setData(loadMonth(position));
                container.addView(month);
                return month;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page also takes it out of findViewWithTag, so selectOnPage no
                // longer finds it.
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
            }
        });
        // This jumps to the current month without animation.
        setCurrentItem(CURRENT_PAGE, false);
    }

    private List<CalendarEntity> loadMonth(int position) {
        Calendar month = Calendar.getInstance();
        // The day is set to 1 before moving, so the date handed to buildMonth is the first of the
        // target month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position - CURRENT_PAGE);
        List<CalendarEntity> list = CalendarModel.buildMonth(getContext(), month.getTime(), bookId, userId);
        // only the selected day of the month on display is marked
        for (CalendarEntity entity : list) {
            // isInMonth excludes the leading and trailing days of the neighbouring months, so a
            // date shown twice is marked only once.
            entity.setSelected(entity.isInMonth() && DateUtils.isSameDay(entity.getDate().getTime(), selectedDate.getTime()));
        }
        return list;
    }

    /**
     * Selects the date on the next page, before the caller moves to it.
     */
    public void moveToNext(Date date) {
        selectOnPage(getCurrentItem() + 1, date);
    }

    /**
     * Selects the date on the previous page, before the caller moves to it.
     */
    public void moveToPrevious(Date date) {
        selectOnPage(getCurrentItem() - 1, date);
    }

    /**
     * Selects the date on the page shown.
     */
    public void jumpToDate(Date date) {
        selectOnPage(getCurrentItem(), date);
    }

    /**
     * A page not built yet marks the date when it is built.
     */
    private void selectOnPage(int page, Date date) {
        selectedDate = date;
        // ViewPager keeps only pages near the current one, so a far page is null here and marks
        // the date when it is built.
        CalendarView month = findViewWithTag("viewpager" + page);
        if (month == null || month.entities == null) {
            return;
        }
        int position = -1;
        // The loop keeps the last match. position stays -1 when the date is outside this month,
        // and setSelectPosition then receives -1.
        for (int i = 0; i < month.entities.size(); i++) {
            CalendarEntity entity = month.entities.get(i);
            if (entity.isInMonth() && DateUtils.isSameDay(entity.getDate().getTime(), date.getTime())) {
                position = i;
            }
        }
        month.setSelectPosition(position);
    }

    /**
     * Reads the shown pages again, after the records changed.
     */
    public void refreshAll() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The tag check skips any child that is not one of this pager's month pages.
            if (child instanceof CalendarView && child.getTag() != null) {
                // This strips the "viewpager" prefix, so "viewpager251" gives 251, the same
                // position loadMonth was first given.
                int position = Integer.parseInt(child.getTag().toString().substring("viewpager".length()));
                ((CalendarView) child).setData(loadMonth(position));
            }
        }
    }

    /**
     * Reads the shown pages again, after the member (userId) changed.
     */
    public void reload() {
        refreshAll();
    }

    /**
     * A pager does not wrap its pages, so it takes the height of its tallest page.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with an UNSPECIFIED height to get its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // An exact height from the parent is kept. A height of 0, when no pages exist yet, leaves
        // the spec unchanged.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
