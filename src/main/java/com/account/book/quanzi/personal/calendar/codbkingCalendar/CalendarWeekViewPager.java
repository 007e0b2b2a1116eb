/*
 * Pages through weeks, where page 1000 of 2000 is the week containing today and each page away
 * shifts the week by seven days. Each page is a CalendarWeekView filled from
 * CalendarModel.getWeekOf for the stored book and user ids. It is tagged "viewpager" plus its
 * position, so later calls can find it with findViewWithTag. selectedWeekday is shared by all
 * pages: it is taken from the entity marked selected on page 1000, handed to each new week view,
 * and reported through the item click listener whenever a page is selected. Set the item click
 * listener before setAdapter, since pages read it when they are created.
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
import com.account.book.quanzi.utils.MyLog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarWeekViewPager extends ViewPager {
    private int currentPage = 0;


    /**
     * Weekday column 0 to 6 shown as selected on every page; it stays -1 until page 1000 or a
     * setter supplies it.
     */
    private int selectedWeekday = -1;

    private OnPageSelectedListener pageSelectedListener;

    private CaledarAdapter calendarAdapter;

    private String bookId, userId;

    private CalendarWeekView.OnItemClickListener itemClickListener;

    public CalendarWeekViewPager(Context context) {
        super(context);
    }

    public CalendarWeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setAdapter(CaledarAdapter calendarAdapter, String bookId, String userId) {
        this.calendarAdapter = calendarAdapter;
        this.bookId = bookId;
        this.userId = userId;
        setupPager();
    }

    private void setupPager() {
        setupPagerAdapter();
        // Starting in the middle leaves 1000 weeks to swipe back and 999 forward; false skips the
        // scroll animation.
        setCurrentItem(1000, false);
    }

    private void setupPagerAdapter() {
        CalendarUtil.toCalendar(new Date());
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2000;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                List<CalendarEntity> list = loadWeek(position);
                // Only a build of page 1000 while this is still -1 seeds the weekday. If several
                // entities are marked selected the last one wins, and if none is it stays -1.
                if (selectedWeekday == -1) {
                    if (position == 1000) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                selectedWeekday = i;
                            }
                        }
                    }
                }
                // Each new page starts with the shared weekday, so neighbouring weeks show the
                // same column selected.
                CalendarWeekView week = new CalendarWeekView(container.getContext(), selectedWeekday);
                week.setTag("viewpager" + position);
                week.setOnItemClickListener(itemClickListener);
                week.setAdapter(calendarAdapter);
                week.setData(position == 1000, list);
                container.addView(week);
                return week;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (pageSelectedListener != null)
                pageSelectedListener.onPageSelected(position);
                if (itemClickListener != null) {
                    CalendarWeekView week = (CalendarWeekView) findViewWithTag("viewpager" + position);

                    Object[] selected = week.getSelect();
                    // Reports the shared weekday rather than the page's own selectPosition, with
                    // false so the receiver can tell a swipe from a tap. The selected page must be
                    // attached under its tag.
                    itemClickListener.onItemClick((View) selected[0], selectedWeekday,
                            week.entities.get(selectedWeekday), false);
                }
            }
        });
    }

    private List<CalendarEntity> loadWeek(int position) {
        Calendar cur = Calendar.getInstance();
        // The offset is seven days per page: position 1003 loads the week of today plus 21 days,
        // and 998 the week of today minus 14.
        cur.add(Calendar.DATE, (position - 1000) * 7);
        List<CalendarEntity> list = CalendarModel.getWeekOf(getContext(), cur.getTime(),
                bookId, userId);
        MyLog.log(CalendarWeekViewPager.class.getSimpleName(),list.toString());
        return list;
    }

    public void setOnItemClickListener(CalendarWeekView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setDate(Calendar now, int selectPosition, int diff, Calendar calendar) {

        // Modulo 7 turns a cell index from a multi-week grid into a column, so 17 becomes 3. diff
        // counts weeks from today's week, so a diff of -2 opens page 998.
        selectedWeekday = selectPosition % 7;
        MyLog.log(CalendarWeekViewPager.class.getSimpleName(),
                "selectPosition: " + (selectPosition % 7)
                        + ", diff: " + diff + ", calendar.get(Calendar.WEEK_OF_YEAR): "
                        + calendar.get(Calendar.WEEK_OF_YEAR) + ",now.get(Calendar.WEEK_OF_YEAR): "
                        + now.get(Calendar.WEEK_OF_YEAR)
                        + ",nowDate: " + now.getTime().toString()
                        + ",calendarDate: " + calendar.getTime().toString());
        // Moves without animation, then sets the weekday on this page and on both neighbours so a
        // swipe shows the same column. All three pages must be attached, since findViewWithTag
        // otherwise yields null.
        setCurrentItem(diff + 1000, false);
        ((CalendarWeekView) findViewWithTag("viewpager" + getCurrentItem())).setSelectPosition(
                selectedWeekday);
        ((CalendarWeekView) findViewWithTag("viewpager" + (getCurrentItem() - 1)))
                .setSelectPosition(
                selectedWeekday);
        ((CalendarWeekView) findViewWithTag("viewpager" + (getCurrentItem() + 1)))
                .setSelectPosition(
                selectedWeekday);
    }

    public void setCurrentPosition(int position) {
        // Same selection update as setDate, but stays on the current page.
        selectedWeekday = position % 7;
        ((CalendarWeekView) findViewWithTag("viewpager" + getCurrentItem())).setSelectPosition(
                selectedWeekday);
        ((CalendarWeekView) findViewWithTag("viewpager" + (getCurrentItem() - 1)))
                .setSelectPosition(
                selectedWeekday);
        ((CalendarWeekView) findViewWithTag("viewpager" + (getCurrentItem() + 1)))
                .setSelectPosition(
                selectedWeekday);
    }

    public void setSelectedDay(int selectedDay) {
        // Takes a column index directly, with no modulo, and applies it to the current page and
        // its two neighbours.
        this.selectedWeekday = selectedDay;
        ((CalendarWeekView) findViewWithTag("viewpager" + getCurrentItem())).setSelectPosition(
                selectedWeekday);
        ((CalendarWeekView) findViewWithTag("viewpager" + (getCurrentItem() - 1)))
                .setSelectPosition(
                selectedWeekday);
        ((CalendarWeekView) findViewWithTag("viewpager" + (getCurrentItem() + 1)))
                .setSelectPosition(
                selectedWeekday);
    }

    /**
     * Called with the pager position each time the ViewPager reports a newly selected page.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);

    }
}
