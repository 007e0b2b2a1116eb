/*
 * A date-range bar for statistics screens. It shows a start day and an end day, steps the range
 * backwards or forwards with the arrow views, and opens a DateSelectDialog for a custom range. The
 * range is held in startTime and endTime as milliseconds, and byMonth decides whether a step moves
 * by calendar month or by periodLength. A confirmed custom range switches the bar to fixed-length
 * stepping. Arrow steps go to OnTimePeriodChangeListener and custom picks go to
 * OnTimeChangedListener, each only when a listener is set.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeSelectLayout extends RelativeLayout implements View.OnClickListener, DateSelectDialog.onDateSelectListener {
    private Context context;
    private BaseActivity activity = null;
    private TextView startDateView = null;
    private TextView endDateView = null;
    private ImageView leftArrowView = null;
    private ImageView rightArrowView = null;
    private RelativeLayout dataSelectLayout = null;

    private OnTimePeriodChangeListener periodChangeListener = null;
    private OnTimeChangedListener timeChangedListener = null;

    /**
     * Each step places the new bound 1 ms beside the old one, so neighbouring ranges touch without
     * overlapping.
     */
    private long startTime = 0;
    private long endTime = 0;
    protected BookDAOImpl bookDao;
    private List<Long> selectedTimes = new ArrayList<Long>();
    private Calendar calendar = null;
    private LinearLayout dateLayout = null;
    private boolean byMonth = true;         //是否是按月查询
    private long periodLength = 0;
    /**
     * Read once at construction for the activity's book. A value of 0 makes a forward month step
     * end on the month's last day; any other value ends it on that day number.
     */
    private int monthFirstDayOffset = 0;
    private DateSelectDialog dateSelectDialog = null;


    public TimeSelectLayout(Context context) {
        super(context);
        this.context = context;
        // Throws ClassCastException unless the context is a BaseActivity, whose getBookId is
        // needed in initView.
        activity = (BaseActivity) context;
        initView();
    }

    public TimeSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (BaseActivity) context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_time_select, this);
        dataSelectLayout = (RelativeLayout) findViewById(R.id.data_select_layout);
        startDateView = (TextView) findViewById(R.id.start_data);
        endDateView = (TextView) findViewById(R.id.end_data);
        leftArrowView = (ImageView) findViewById(R.id.left_arrows);
        rightArrowView = (ImageView) findViewById(R.id.right_arrows);
        dateLayout = findViewById(R.id.ll_time_date);

        dateSelectDialog = new DateSelectDialog(context, 3);
        dateSelectDialog.setOnDateSelectListener(this);

        dataSelectLayout.setOnClickListener(this);
        leftArrowView.setOnClickListener(this);
        rightArrowView.setOnClickListener(this);
        dateLayout.setOnClickListener(this);

        findViewById(R.id.rl_left_arrows).setOnClickListener(this);
        findViewById(R.id.rl_right_arrows).setOnClickListener(this);

        bookDao = new BookDAOImpl(getContext());
        monthFirstDayOffset = bookDao.getMonthFirstDayOffset(activity.getBookId());

        calendar = Calendar.getInstance();
    }

    /**
     * 是否按月查询
     */
    public void setIsByMonth(boolean byMonth, long periodLength) {
        this.byMonth = byMonth;
        this.periodLength = periodLength;
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Unlike setData, this also moves calendar to the new start.
        calendar.setTimeInMillis(this.startTime);
        updateDateText();
    }

    public void setData(long start, long end) {
        startTime = start;
        endTime = end;
        updateDateText();
    }


    public void updateDateText() {
        startDateView.setText(DateUtils.formatMonthDayChinese(startTime));
        endDateView.setText(DateUtils.formatMonthDayChinese(endTime));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_arrows:
            case R.id.left_arrows:
                ZhugeApiManager.zhugeTrack(getContext(), "211_饼图统计_切换整月");
                if (byMonth) {
                    // Backward month step: the new end is 1 ms before the old start, and the new
                    // start is the old start moved one month earlier. For a range that starts on
                    // Mar 1 at 00:00, the result runs from Feb 1 00:00 to 23:59:59.999 on the last
                    // day of February.
                    endTime = startTime - 1;
                    calendar.setTimeInMillis(startTime);
                    calendar.add(Calendar.MONTH, -1);
                    startTime = calendar.getTimeInMillis();
                } else {
                    // A fixed step keeps the span. With start 1000, end 1999 and periodLength 999,
                    // a backward step gives end 999 and start 0.
                    endTime = startTime - 1;
                    startTime = endTime - periodLength;
                }
                updateDateText();
                if (periodChangeListener != null) {
                    periodChangeListener.onTimeLower(startTime, endTime);
                }
                break;
            case R.id.rl_right_arrows:
            case R.id.right_arrows:
                ZhugeApiManager.zhugeTrack(getContext(), "211_饼图统计_切换整月");
                if (byMonth) {
                    // Forward month step: the new start is 1 ms after the old end. The new end is
                    // the old end moved one month ahead, with its day then set by
                    // monthFirstDayOffset and its time of day kept. An end of Mar 31 23:59:59.999
                    // with offset 0 becomes Apr 30 23:59:59.999.
                    startTime = endTime + 1;
                    calendar.setTimeInMillis(endTime);
                    calendar.add(Calendar.MONTH, 1);
                    if (monthFirstDayOffset == 0) {
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    } else {
                        calendar.set(Calendar.DAY_OF_MONTH, monthFirstDayOffset);
                    }
                    endTime = calendar.getTimeInMillis();
                } else {
                    startTime = endTime + 1;
                    endTime = startTime + periodLength;
                }
                updateDateText();
                if (periodChangeListener != null) {
                    periodChangeListener.onTimeRise(startTime, endTime);
                }
                break;
            case R.id.ll_time_date:
                ZhugeApiManager.zhugeTrack(getContext(), "211_饼图统计_自定义时间范围");
                // The dialog opens on the current range, and its result comes back through
                // confirm.
                dateSelectDialog.setDateRange(startTime, endTime);
                dateSelectDialog.show();

                break;
            default:
                break;
        }
        // Runs after every case, including ids with no case of their own such as
        // data_select_layout, so each click is reported to Sensors Data tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void confirm(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // A custom pick turns month stepping off, so later arrow steps move by the picked span.
        this.byMonth = false;
        periodLength = this.endTime - this.startTime;
        updateDateText();
        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(this.startTime, this.endTime);
        }
    }


    public void setOnTimePeriodChangeListener(OnTimePeriodChangeListener listener) {
        periodChangeListener = listener;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListener = listener;
    }

    /**
     * Interface for listening when the time is changed.
     */
    public interface OnTimePeriodChangeListener {
        /**
         * Call when the time is reduced
         *
         * @param startTime
         * @param endTime
         */
        void onTimeLower(long startTime, long endTime);

        /**
         * Call when the time rises
         *
         * @param startTime
         * @param endTime
         */
        void onTimeRise(long startTime, long endTime);

    }

    public interface OnTimeChangedListener {
        void onTimeChanged(long startTime, long endTime);
    }

}
