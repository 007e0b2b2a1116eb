/*
 * Shows a full-screen dialog with two DatePickers for a start and end date, plus week, month and
 * year shortcuts, and hands the chosen range to an onDateSelectListener as millisecond timestamps.
 * The range is kept in two forms: startTime and endTime as given to setDateRange, and year, month
 * and day fields with 1-based months, which the pickers, shortcuts and confirm all read and write.
 * setDateRange may be called before the dialog is created; its null checks defer the view updates,
 * and onCreate then initialises the pickers from the stored fields. On confirm, the day fields are
 * turned into timestamps, and the end is stretched by one DateUtils day length minus a
 * millisecond.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog extends AlertDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private onDateSelectListener listener = null;
    private long startTime;
    private long endTime;
    private TextView startTimeText = null;
    private TextView endTimeText = null;
    private TextView weekText = null;
    private TextView monthText = null;
    private TextView yearText = null;
    private DatePicker startDatePicker = null;
    private DatePicker endDatePicker = null;
    private TextView confirmButton = null;
    private ImageView exitButton = null;
    /**
     * Months here are 1-based, unlike DatePicker and Calendar, so every exchange with those adds
     * or subtracts 1.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private Context context = null;


    public DateSelectDialog(Context context, int theme) {

        // A theme of 0 is replaced by the current theme's datePickerDialogTheme.
        super(context, resolveThemeId(context, theme));
        this.context = context;
    }

    /**
     * Returns defaultThemeId unchanged unless it is 0; then the resolved attribute's resourceId is
     * returned, which stays 0 if the theme does not define the attribute.
     */
    static int resolveThemeId(Context context, int defaultThemeId) {
        if (defaultThemeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, outValue, true);
            return outValue.resourceId;
        } else {
            return defaultThemeId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_select);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mystyle);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        weekText = (TextView) findViewById(R.id.week);
        monthText = (TextView) findViewById(R.id.month);
        yearText = (TextView) findViewById(R.id.year);
        startDatePicker = (DatePicker) findViewById(R.id.start_date_picker);
        endDatePicker = (DatePicker) findViewById(R.id.end_date_picker);
        confirmButton = (TextView) findViewById(R.id.confirm);
        exitButton = (ImageView) findViewById(R.id.exit);
        startTimeText.setText(DateUtils.formatMonthDay(startTime));
        endTimeText.setText(DateUtils.formatMonthDay(endTime));
        // init, rather than updateDate, registers this dialog as the date listener; the stored
        // month is converted back to the picker's 0-based form.
        startDatePicker.init(startYear, startMonth - 1, startDay, this);
        endDatePicker.init(endYear, endMonth - 1, endDay, this);
        exitButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        yearText.setOnClickListener(this);

    }

    public void setOnDateSelectListener(onDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置初始日期范围
     */
    public void setDateRange(long startTime, long endTime) {
        // Only these two fields feed the today check in show; later picker and shortcut changes
        // alter the day fields, not these.
        this.startTime = startTime;
        this.endTime = endTime;


        // The views exist only after onCreate, so before the first show only the fields are stored
        // and onCreate applies them.
        if (startTimeText != null) {
            startTimeText.setText(DateUtils.formatMonthDay(startTime));
        }
        if (endTimeText != null) {
            endTimeText.setText(DateUtils.formatMonthDay(endTime));
        }

        updateStartDate(this.startTime);
        updateEndDate(this.endTime);
    }

    /**
     * 当前开始日期范围
     */
    public void updateStartDate(long timeMillions) {
        // Splits the timestamp with a default-time-zone Calendar into year, 1-based month and day;
        // for example, a time in March gives startMonth 3, and the picker receives 2.
        Date date = new Date();
        date.setTime(timeMillions);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DATE);
        // Once the picker exists, updateDate also fires onDateChanged when the date differs, which
        // rewrites the start label and clears the shortcut highlight.
        if (startDatePicker != null) {
            //动态设置日期控件的日期，月份原Api减了1，使用的时候要注意
            startDatePicker.updateDate(startYear, startMonth - 1, startDay);
        }
    }

    /**
     * 当前结束日期范围
     */
    public void updateEndDate(long timeMillions) {
        // Same steps as updateStartDate, applied to the end fields and the end picker.
        Date date = new Date();
        date.setTime(timeMillions);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DATE);
        if (endDatePicker != null) {
            //动态设置日期控件的日期，月份原Api减了1，使用的时候要注意
            endDatePicker.updateDate(endYear, endMonth - 1, endDay);
        }
    }

    @Override
    public void show() {
        // super.show creates the dialog on its first call, so the views used by selectMonthRange
        // below exist by then.
        super.show();
        // 宽高设为屏幕大小
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Sizing the window after show makes the dialog take the display's full width and height
        // in pixels.
        getWindow().setLayout(width, height);


        // When the given range is exactly today's start and end, the dialog opens on the current
        // month instead, replacing both pickers' dates and highlighting the month shortcut.
        if (startTime == DateUtils.getTodayStart() && endTime == DateUtils.getTodayEnd()) {
            selectMonthRange();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                Calendar startCalendar = Calendar.getInstance();
                // Calendar.set(year, month, day) keeps the current hour, minute, second and
                // millisecond; the calendar goes through DateUtils.clearTimeOfDay before its
                // millis are read.
                startCalendar.set(startYear, startMonth - 1, startDay);
                DateUtils.clearTimeOfDay(startCalendar);
                long startTime = startCalendar.getTimeInMillis();

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(endYear, endMonth - 1, endDay);
                DateUtils.clearTimeOfDay(endCalendar);
                long endTime = endCalendar.getTimeInMillis();
                // The end moves forward by DateUtils.getOneDayMillis() minus one millisecond, so
                // it stops just short of a full day past the end day's time.
                endTime += DateUtils.getOneDayMillis();
                endTime -= 1;


                // Equal days pass: with start and end both on day S, end is S plus one day minus
                // 1, which exceeds S, while an end day one day before the start gives S minus 1
                // and shows the toast. listener is called directly, so setOnDateSelectListener
                // must have been called before confirm is pressed.
                if (endTime > startTime) {
                    listener.confirm(
                            startTime, endTime
                    );
                    dismiss();
                } else {
                    Toast.makeText(context, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.exit:
                dismiss();
                break;
            // 本周
            case R.id.week:
                // 设置起始时间
                updateStartDate(DateUtils.getCurrentWeekStart());
                // Both pickers are updated first, because their onDateChanged callbacks clear
                // every shortcut highlight; setting the colours afterwards keeps the week shortcut
                // highlighted.
                updateEndDate(DateUtils.getCurrentWeekEnd());

                weekText.setTextColor(context.getResources().getColor(R.color.white));
                monthText.setTextColor(context.getResources().getColor(R.color.black));
                yearText.setTextColor(context.getResources().getColor(R.color.black));


                weekText.setBackgroundResource(R.color.vip_bg);
                monthText.setBackgroundResource(R.color.transparent);
                yearText.setBackgroundResource(R.color.transparent);
                break;
            // 本月
            case R.id.month:
                selectMonthRange();
                break;
            case R.id.year:
                // 设置起始时间
                updateStartDate(DateUtils.getCurrentYearStart());
                // Same order as the week case: dates first, highlight after.
                updateEndDate(DateUtils.getCurrentYearEnd());

                yearText.setTextColor(context.getResources().getColor(R.color.white));
                monthText.setTextColor(context.getResources().getColor(R.color.black));
                weekText.setTextColor(context.getResources().getColor(R.color.black));

                weekText.setBackgroundResource(R.color.transparent);
                monthText.setBackgroundResource(R.color.transparent);
                yearText.setBackgroundResource(R.color.vip_bg);


                break;
            default:
                break;
        }
        // Every click, including exit and unmatched ids, is reported to the analytics helper after
        // it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the current month's first and last day and highlights the month shortcut.
     */
    private void selectMonthRange() {
        // 设置起始时间
        updateStartDate(DateUtils.getStartTime());
        // Picker updates come before the highlight, for the same reason as in the week case.
        updateEndDate(DateUtils.getEndTime());

        monthText.setTextColor(context.getResources().getColor(R.color.white));
        weekText.setTextColor(context.getResources().getColor(R.color.black));
        yearText.setTextColor(context.getResources().getColor(R.color.black));

        weekText.setBackgroundResource(R.color.transparent);
        monthText.setBackgroundResource(R.color.vip_bg);
        yearText.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // The picker month is 0-based, so it is stored plus 1; for example, month 0 becomes
        // startMonth 1 and a label starting 1月.
        if (view == startDatePicker) {
            startYear = year;
            startMonth = month + 1;
            startDay = day;
            startTimeText.setText(startMonth + "月" + startDay + "日");
        } else if (view == endDatePicker) {
            endYear = year;
            endMonth = month + 1;
            endDay = day;
            endTimeText.setText(endMonth + "月" + endDay + "日");

        }
        // Any date change, from a tap or from updateDate, clears all three shortcut highlights,
        // since the range may no longer match a shortcut.
        yearText.setTextColor(context.getResources().getColor(R.color.black));
        monthText.setTextColor(context.getResources().getColor(R.color.black));
        weekText.setTextColor(context.getResources().getColor(R.color.black));


        weekText.setBackgroundResource(R.color.transparent);
        monthText.setBackgroundResource(R.color.transparent);
        yearText.setBackgroundResource(R.color.transparent);
    }

    public interface onDateSelectListener {
        void confirm(long startTime, long endTime);
    }

}
