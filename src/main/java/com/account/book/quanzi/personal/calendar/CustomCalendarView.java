/*
 * Shows one month as a grid of day cells and keeps the selected day, the marked day and the
 * selected week row in step with it. Date changes and default selection are posted to a Handler,
 * which rebuilds the month through CalendarModel and then picks a default day, calling the
 * SelectDayListener. A click on a cell updates the selected row and day and reports the cell's own
 * date. The seven cells of the selected row are kept in one shared list that getTemp hands out and
 * that is refilled in place.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomCalendarView extends RelativeLayout {
    @BindView(R.id.calendar)
    public GridView calendarView;
    private final String logTag = CustomCalendarView.class.getSimpleName();
    /**
     * Cells of the month now shown, replaced whole by each refreshMonth; null until the first
     * MSG_SET_DATE message has been handled.
     */
    private List<CalendarEntity> monthEntities;
    /**
     * Any date within the month to show; it is set only by the handler.
     */
    private Date currentDate;
    private CalendarAdapter adapter;
    private SelectDayListener listener;
    private String bookId, userId;
    private final int MSG_SET_DATE = 1;
    private final int MSG_REFRESH = 2;
    /**
     * Pixel value of the dp30 dimension, subtracted in getCanShow.
     */
    private float threshold;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        threshold = getResources().getDimension(R.dimen.dp30);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_custom_calendar, this, true);
        ButterKnife.bind(this);
        initAdapter();
    }

    /**
     * The same list instance for the whole life of the view. getTemp returns it, so anyone holding
     * it sees it change when it is cleared and refilled.
     */
    private List<CalendarEntity> selectedWeek = new ArrayList<>();
    /**
     * Row index (cell index / 7) of the selected week. It is -1 until refreshMonth finds the
     * selected day or a cell is clicked, and it is not reset when the month changes.
     */
    private int selectedWeekIndex = -1;

    public boolean getCanShow() {
        int[] view = new int[2];
        calendarView.getLocationInWindow(view);
        // Adds the pixel offset of the row above the selected one to the grid's window y and
        // subtracts threshold. Example: grid y -500, row 3, height 158 and threshold 90 give -500
        // + 316 - 90 = -274, so the result is true.
        return view[1] + (selectedWeekIndex - 1) * adapter.getItemHeight() - threshold <= 0;
    }

    public void refreshMonth() {
        monthEntities = CalendarModel.buildMonth(getContext(), currentDate, bookId, userId);
        adapter.setEntities(monthEntities);
        adapter.notifyDataSetChanged();
        // When no row has been clicked yet, the row holding the selected in-month day is used.
        if (selectedWeekIndex == -1 && adapter != null) {
            for (int i = 0; i < monthEntities.size(); i++) {
                if (monthEntities.get(i).isInMonth() && monthEntities.get(i).getDay() == adapter.getSelectedDay()) {
                    selectedWeekIndex = i / 7;
                    break;
                }
            }
        }
        // Rows are 7 cells, so row 4 covers indices 28 to 34; end is clamped so a short list
        // cannot overflow subList.
        int start = selectedWeekIndex * 7;
        int end = (selectedWeekIndex + 1) * 7;
        if (end > monthEntities.size()) {
            end = monthEntities.size();
        }
        // A start outside the list leaves the list as it was.
        if (start >= 0 && start < monthEntities.size()) {
            if (end > 0 && end <= monthEntities.size()) {
                selectedWeek.clear();
                selectedWeek.addAll(monthEntities.subList(start, end));
            }
        }
        // Only a listener that is a CalendarActivity is told to refresh its top grid.
        if (listener != null && listener instanceof CalendarActivity) {
            ((CalendarActivity) listener).refreshTopGrid(true);
        }
    }

    /**
     * When the month shown is not the current month, its first in-month cell, day 1, is selected
     * and the mark is cleared; otherwise today's date is both marked and selected. In both cases
     * the listener is told through setSelectMonthDay.
     */
    private void selectDefaultDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (!DateUtils.isSameMonth(currentDate.getTime(), calendar.getTimeInMillis())) {
            for (int i = 0; i < monthEntities.size(); i++) {
                if (monthEntities.get(i).isInMonth()) {
                    setSelectMonthDay(monthEntities.get(i).getDay());
                    adapter.setMarkedDay(-1);
                    break;
                }
            }
        } else {
            adapter.setMarkedDay(calendar.get(Calendar.DATE));
            setSelectMonthDay(calendar.get(Calendar.DATE));
        }
    }

    /**
     * Resets the view to today's month. The two messages go to the same handler in this order, so
     * the month is rebuilt before the default day is picked from it. refreshMonth reads bookId and
     * userId when the message is handled, not here.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
        setCurrentDate(new Date());
        requestSelectDefaultDay();
    }

    public void setSelectDayListener(SelectDayListener listener) {
        this.listener = listener;
    }

    public interface SelectDayListener {
        void selectMonthDay(Date monthDate, int day);
    }

    /**
     * Changes only the highlighted day; unlike setSelectMonthDay, it does not call the listener.
     */
    public void setselectDay( int date) {

        if (adapter != null) {
            adapter.setSelectedDay(date);
        }

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Called from the constructor after ButterKnife.bind, because calendarView must already be
     * bound.
     */
    public void initAdapter() {
        adapter = new CalendarAdapter(getContext());
        calendarView.setAdapter(adapter);
        setupItemClick();
    }

    /**
     * currentDate changes only when the handler runs, so code right after this call still sees the
     * old month.
     */
    public void setCurrentDate(Date date) {
        Message.obtain(handler, MSG_SET_DATE, date).sendToTarget();
    }

    public void requestSelectDefaultDay() {
        Message.obtain(handler, MSG_REFRESH).sendToTarget();
    }

    /**
     * Reports currentDate, which is any date of the month shown, together with the day number,
     * rather than that day's own date.
     */
    private void setSelectMonthDay(int date) {
        adapter.setSelectedDay(date);
        if (listener != null) {
            listener.selectMonthDay(currentDate, date);
        }
    }

    /**
     * Created with no Looper argument, so messages run on the looper of the thread that builds the
     * view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_DATE:
                    currentDate = (Date) msg.obj;
                    refreshMonth();
                    break;
                case MSG_REFRESH:
                    selectDefaultDay();
                    break;
            }
        }
    };

    private void setupItemClick() {
        calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position sets the row, and the same 7-cell slice as in refreshMonth
                // is copied into selectedWeek.
                selectedWeekIndex = position / 7;
                int start = selectedWeekIndex * 7;
                int end = (selectedWeekIndex + 1) * 7;
                if (end > monthEntities.size()) {
                    end = monthEntities.size();
                }
                if (start >= 0 && start < monthEntities.size()) {
                    if (end > 0 && end <= monthEntities.size()) {
                        selectedWeek.clear();
                        selectedWeek.addAll(monthEntities.subList(start, end));
                    }
                }
                CalendarEntity calendarEntity = monthEntities.get(position);
                // A day of the month before or after is reported with its own date, and marks no
                // day of the month shown.
                adapter.setSelectedDay(calendarEntity.isInMonth() ? calendarEntity.getDay() : -1);
                if (listener != null) {
                    listener.selectMonthDay(calendarEntity.getDate(), calendarEntity.getDay());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    public List<CalendarEntity> getTemp() {
        return selectedWeek;
    }

    /**
     * Returns -1 before any selection and after a click on a cell of another month.
     */
    public int getSelect() {
        return adapter.getSelectedDay();
    }
}
