/*
 * A date-range bar like TimeSelectLayout, but driven by a numeric periodType. A value of 0 steps
 * by calendar month, 3 steps by calendar year, -1 marks a custom range from DateSelectDialog, and
 * any other value steps by a fixed span. Call setTimeRangeAndType first: it sets the bounds, the
 * type, the span and the calendar that year steps start from. Arrow steps notify
 * OnTimePeriodChangeListener, and a custom range arrives through confirm and goes to
 * OnTimeChangedListener. The hosting context must be a BaseActivity, whose book id supplies
 * monthFirstDayOffset once.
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

import java.util.Calendar;

/**
 * 实现统计，按周、按月、按季、按年切换的组件
 */
public class TimeSelectLayoutNew extends RelativeLayout implements View.OnClickListener, DateSelectDialog.onDateSelectListener {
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
     * Month and fixed steps place the new bound 1 ms beside the old one, so adjacent ranges
     * neither overlap nor leave a gap.
     */
    private long startTime = 0;
    private long endTime = 0;
    protected BookDAOImpl bookDao;
    private Calendar calendar = null;
    private LinearLayout dateLayout = null;
    private int monthFirstDayOffset = 0;
    private long periodLength = 0;
    private int periodType = 0;
    private DateSelectDialog dateSelectDialog = null;

    public TimeSelectLayoutNew(Context context) {
        super(context);
        this.context = context;
        // Throws ClassCastException unless the context is a BaseActivity.
        activity = (BaseActivity) context;
        initView();
    }

    public TimeSelectLayoutNew(Context context, AttributeSet attrs) {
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
     * 设置当前范围内时间、时间范围类型
     *
     * @param start
     * @param end
     * @param type
     */
    public void setTimeRangeAndType(long start, long end, int type) {
        startTime = start;
        endTime = end;
        periodType = type;
        // The span is derived here rather than passed in. A seven-day range from 0 to 604799999
        // gives periodLength 604799999, so each fixed step moves the range by 604800000 ms.
        periodLength = endTime - startTime;
        // Year steps move this calendar rather than startTime, so it must hold a time inside the
        // shown year before the first year step.
        calendar.setTimeInMillis(this.startTime);
        updateDateText();
    }

    public void updateDateText() {
        startDateView.setText(DateUtils.formatChineseDateNoPad(startTime));
        endDateView.setText(DateUtils.formatChineseDateNoPad(endTime));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_arrows:
            case R.id.rl_left_arrows:
                ZhugeApiManager.zhugeTrack(getContext(), "211_饼图统计_切换整月");
                if (periodType == 0){
                    // Backward month step: the new end is 1 ms before the old start, and the new
                    // start is the old start moved one month earlier.
                    endTime = startTime - 1;
                    calendar.setTimeInMillis(startTime);
                    calendar.add(Calendar.MONTH, -1);
                    startTime = calendar.getTimeInMillis();
                }else if (periodType == 3){
                    // A year step shifts the calendar by one year and takes that year's bounds
                    // from DateUtils. Repeated steps keep moving the same calendar.
                    calendar.add(Calendar.YEAR, -1);
                    startTime = DateUtils.getYearStartOf(calendar.getTimeInMillis());
                    endTime = DateUtils.getYearEndOf(calendar.getTimeInMillis());
                } else {
                    // A fixed step keeps the span. With start 1000, end 1999 and periodLength 999,
                    // the new range runs from 0 to 999.
                    endTime = startTime - 1;
                    startTime = endTime - periodLength;
                }
                updateDateText();
                if (periodChangeListener != null) {
                    periodChangeListener.onTimeLower(startTime, endTime);
                }
                break;
            case R.id.right_arrows:
            case R.id.rl_right_arrows:
                ZhugeApiManager.zhugeTrack(getContext(), "211_饼图统计_切换整月");
                if (periodType == 0){
                    // Forward month step: the start is 1 ms after the old end. The end moves one
                    // month ahead, keeps the old end's time of day, and its day becomes the
                    // month's last day when monthFirstDayOffset is 0, or that offset otherwise.
                    startTime = endTime + 1;
                    calendar.setTimeInMillis(endTime);
                    calendar.add(Calendar.MONTH, 1);
                    if (monthFirstDayOffset == 0) {
                        // For example, an end of Mar 31 moves to Apr 30 because adding a month
                        // clamps the day, and the month's maximum day of 30 keeps it there.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    } else {
                        calendar.set(Calendar.DAY_OF_MONTH, monthFirstDayOffset);
                    }
                    endTime = calendar.getTimeInMillis();
                }else if (periodType == 3){
                    calendar.add(Calendar.YEAR, 1);
                    startTime = DateUtils.getYearStartOf(calendar.getTimeInMillis());
                    endTime = DateUtils.getYearEndOf(calendar.getTimeInMillis());
                }else {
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
                // The dialog opens on the current range and reports back through confirm.
                dateSelectDialog.setDateRange(startTime, endTime);
                dateSelectDialog.show();

                break;
            default:
                break;
        }
        // Every click, including data_select_layout, which has no case, is reported to Sensors
        // Data tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void confirm(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // After a custom pick neither the month branch nor the year branch matches, so the arrows
        // step by the span computed on the next line.
        this.periodType = -1;//自定义返回统计范围-1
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
