/*
 * A vertical layout with a bold year title over a four-column GridLayout of twelve month cells,
 * built once in the constructor. setYear repaints it for any year, so pages can be recycled. A
 * cell tap reports the year field's current value and the month, 1 to 12, to the listener.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.utils.DateUtils;

import java.util.Calendar;
import java.util.Set;

/**
 * One year page of the scrolling month picker: the year and its twelve months in a 4 x 3 grid.
 * Months with bills are drawn in the marked colour, the selected one highlighted.
 */
public class YearView extends LinearLayout {

    public interface OnMonthClickListener {
        void onMonthClick(YearView view, int year, int month);
    }

    /**
     * This is written by setYear and read by the click listeners at tap time, so it always names
     * the year shown now.
     */
    public int year;
    private final TextView yearText;
    private final TextView[] monthTexts = new TextView[12];
    private OnMonthClickListener listener;

    public YearView(Context context, float monthTextSize, int monthTextColor, int markedColor) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        yearText = new TextView(context);
        yearText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        yearText.setTypeface(Typeface.DEFAULT_BOLD);
        yearText.setTextColor(monthTextColor);
        addView(yearText);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Cells share the screen width, not the parent's width. For example, a 1080-pixel screen
        // at density 3 has padding 45 and cells of (1080 - 90) / 4 = 247 pixels.
        int cellWidth = (getResources().getDisplayMetrics().widthPixels - 2 * padding) / 4;
        for (int i = 0; i < 12; i++) {
            final int month = i + 1;
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            // The size arrives in pixels, because YearAdapter read it with getDimension.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTextSize);
            text.setPadding(0, padding, 0, padding);
            text.setText(month + "月");
            text.setOnClickListener(v -> {
                if (listener != null) {
                    // `this` is the YearView, not the cell. `year` is the field, read when the tap
                    // happens.
                    listener.onMonthClick(this, year, month);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            grid.addView(text, params);
            monthTexts[i] = text;
        }
        // These final fields are assigned last and declared after the constructor, which Java
        // allows. Only setYear reads them.
        this.monthTextColor = monthTextColor;
        this.markedColor = markedColor;
    }

    private final int monthTextColor;
    private final int markedColor;

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.listener = listener;
    }

    /**
     * selectedMonth is 1 to 12 when the selection is in this year, else 0.
     */
    public void setYear(int year, Set<String> expenseMonths, int selectedMonth) {
        this.year = year;
        yearText.setText(year + "年");
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 12; i++) {
            // clear() resets every field, so the time below is midnight on the first of the month,
            // which gives formatMonth a clean month start.
            calendar.clear();
            // Calendar months start at 0, so index i is month i + 1. For example, i = 0 is
            // January, matching the "1月" cell.
            calendar.set(year, i, 1);
            // A month is marked only when the controller's set holds exactly the string
            // formatMonth makes for that month's first day.
            boolean marked = expenseMonths != null && expenseMonths.contains(DateUtils.formatMonth(calendar.getTimeInMillis()));
            TextView text = monthTexts[i];
            text.setTextColor(marked ? markedColor : monthTextColor);
            // selectedMonth is 1-based, so it is compared with i + 1. A value of 0 matches no
            // cell.
            text.setBackgroundColor(i + 1 == selectedMonth ? Color.parseColor("#33F49B13") : Color.TRANSPARENT);
        }
    }
}
