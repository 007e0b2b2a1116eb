/*
 * Holds a start and an end date as year, 1-based month and day, and lets the user edit one of them
 * at a time in a single DatePicker. When OK is pressed it reports both as millisecond bounds.
 * Callers may preset the dates with setStartDate and setEndDate. onCreate builds the labels and
 * points the picker at the start date. Tapping a label switches which date the picker edits, and
 * onDateChanged writes picker changes into the selected pair. OK hands the listener the start of
 * the start day and the last millisecond of the end day.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog for choosing a start and an end date with a {@link android.widget.DatePicker}.
 */
public class StatisticsDataSelectDialog extends AlertDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {

        /**
         * @param start The start dates in millis.
         * @param end The end dates in millis.
         */
        void onDateSet(long start, long end);
    }

    /**
     * Months are kept 1-based for the labels and shifted by one whenever they go to or come from a
     * Calendar or the DatePicker.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    private int endYear;
    private int endMonth;
    private int endDay;

    /**
     * Chooses which pair onDateChanged updates; it starts true to match the picker being set to
     * the start date in onCreate.
     */
    private boolean startSelected = true;

    private DatePicker datePicker = null;
    private TextView startDateView = null;
    private TextView endDateView = null;

    private View cancelView = null;
    private View okView = null;

    /**
     * Called on OK with no null check, so a dialog that can be confirmed needs a non-null
     * listener.
     */
    private OnDateSetListener dateSetListener = null;

    /**
     * @param context The context the dialog is to run in.
     * @param theme the theme to apply to this dialog
     * @param listener How the parent is notified that the date is set.
     */
    public StatisticsDataSelectDialog(Context context, int theme, OnDateSetListener listener) {
        super(context, resolveTheme(context, theme));
        this.dateSetListener = listener;
    }

    /**
     * A theme of 0 means the context theme's datePickerDialogTheme attribute is used; any other
     * value passes through. The method is static so the constructor can call it in the argument to
     * super.
     */
    static int resolveTheme(Context context, int theme) {
        if (theme == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, outValue, true);
            theme = outValue.resourceId;
        }

        return theme;
    }

    /**
     * Splits the millis into local calendar fields; a time on 5 March gives month 3 and day 5. The
     * label is refreshed only after onCreate has looked up the views; before that, onCreate shows
     * these fields itself.
     */
    public void setStartDate(long date) {
        Date startDate = new Date();
        startDate.setTime(date);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH)+1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        if (datePicker != null && endDateView != null) {
            startDateView.setText(DateUtils.formatDate(startYear, startMonth, startDay));
        }
    }

    /**
     * Same conversion as setStartDate, applied to the end fields and label.
     */
    public void setEndDate(long date) {
        Date endDate = new Date();
        endDate.setTime(date);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH)+1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        if (datePicker != null && endDateView != null) {
            endDateView.setText(DateUtils.formatDate(endYear, endMonth, endDay));
        }
    }

    @Override
    public void onClick(View v) {
        long start;
        long end;
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.ok:
                // Calendar.set changes only year, month and day, so the current time of day stays
                // in place until toDayStart is applied.
                Calendar calendar = Calendar.getInstance();
                calendar.set(startYear, startMonth-1, startDay);
                DateUtils.toDayStart(calendar);
                start = calendar.getTimeInMillis();

                // If getDayMillis returns 86,400,000, the end becomes the end day's start plus
                // 86,399,999.
                calendar.set(endYear, endMonth-1, endDay);
                DateUtils.toDayStart(calendar);
                // last millisecond of the end day
                end = calendar.getTimeInMillis() + DateUtils.getDayMillis() -1;
                dateSetListener.onDateSet(start, end);
                dismiss();
                break;
            // Highlights the start label and re-inits the picker to the start date with this as
            // listener, so later picker changes go to the start fields.
            case R.id.start_data:
                startSelected = true;
                startDateView.setTextColor(getContext().getResources().getColorStateList(R.color.color_42C5AD));
                endDateView.setTextColor(Color.BLACK);
                datePicker.init(startYear, startMonth-1, startDay, this);
                break;

            case R.id.end_data:
                startSelected = false;
                endDateView.setTextColor(getContext().getResources().getColorStateList(R.color.color_42C5AD));
                startDateView.setTextColor(Color.BLACK);
                datePicker.init(endYear, endMonth-1, endDay, this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_statistics_data_select);

        datePicker = (DatePicker)findViewById(R.id.date_picker);

        startDateView = (TextView) findViewById(R.id.start_data);
        startDateView.setTextColor(getContext().getResources().getColorStateList(R.color.color_42C5AD));
        startDateView.setText(DateUtils.formatDate(startYear, startMonth, startDay));
        startDateView.setOnClickListener(this);
        endDateView = (TextView) findViewById(R.id.end_data);
        endDateView.setText(DateUtils.formatDate(endYear, endMonth, endDay));

        endDateView.setOnClickListener(this);

        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        okView = findViewById(R.id.ok);
        okView.setOnClickListener(this);
        // The month is passed 0-based to the picker, the reverse of the +1 applied when storing
        // it.
        datePicker.init(startYear, startMonth-1, startDay, this);

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is 0-based, so picking 5 March arrives as 2 and is stored as 3.
        if (startSelected) {
            startYear = year;
            startMonth = monthOfYear+1;
            startDay = dayOfMonth;
            startDateView.setText(DateUtils.formatDate(startYear, startMonth, startDay));

        } else {
            endYear = year;
            endMonth = monthOfYear+1;
            endDay = dayOfMonth;
            endDateView.setText(DateUtils.formatDate(endYear, endMonth, endDay));
        }
    }

}
