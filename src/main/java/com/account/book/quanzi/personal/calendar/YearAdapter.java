/*
 * Binds 200 YearView pages to a RecyclerView, counted from 100 years before the current year. Each
 * bind asks the controller once per year which months have bills, and keeps the answer in
 * expenseMonths. A month tap stores selectedMonth, rebinds every page to move the highlight, and
 * then tells the controller.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.account.book.quanzi.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Year pages of the ScrollerCalendar, 200 years around the current one (the middle position).
 * A tap on a month selects it and hands it to the controller.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {

    private static final int YEAR_COUNT = 200;

    /**
     * A picked month, 1 to 12.
     */
    public static class CalendarMonth {
        public int year;
        public int month;

        public CalendarMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final YearView yearView;

        ViewHolder(YearView yearView) {
            super(yearView);
            this.yearView = yearView;
        }
    }

    private final Context context;
    private final ScrollerCalendarController controller;
    private final float monthTextSize;
    private final int monthTextColor;
    private final int markedColor;
    /**
     * If the current year is Y, positions 0 to 199 show Y-100 to Y+99, and the current year is at
     * position 100.
     */
    private final int firstYear;
    /**
     * Entries are kept for the adapter's lifetime, so a year's bill months are not read again
     * after its first bind.
     */
    private final Map<Integer, Set<String>> expenseMonths = new HashMap<>();
    /**
     * This is null until the first tap. Only one month across all years can be selected.
     */
    private CalendarMonth selectedMonth;

    public YearAdapter(Context context, ScrollerCalendarController controller, TypedArray typedArray) {
        this.context = context;
        this.controller = controller;
        float density = context.getResources().getDisplayMetrics().density;
        // The attributes come from the ScrollerCalendar styleable. getDimension returns pixels,
        // which YearView later applies as COMPLEX_UNIT_PX.
        monthTextSize = typedArray.getDimension(R.styleable.ScrollerCalendar_calendarMonthTextSize, 15 * density);
        monthTextColor = typedArray.getColor(R.styleable.ScrollerCalendar_calendarMonthTextColor, Color.DKGRAY);
        markedColor = typedArray.getColor(R.styleable.ScrollerCalendar_calendarSelectedDayColor, Color.parseColor("#F49B13"));
        firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEAR_COUNT / 2;
    }

    /**
     * This equals getItemCount, so a host can place the list's middle position without going
     * through the adapter.
     */
    public int getTotalCount() {
        return YEAR_COUNT;
    }

    public CalendarMonth getSelectedMonths() {
        return selectedMonth;
    }

    @Override
    public int getItemCount() {
        return YEAR_COUNT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YearView view = new YearView(context, monthTextSize, monthTextColor, markedColor);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is set once per holder, but YearView reports the year it shows at tap time,
        // so a recycled page still gives the right year.
        view.setOnMonthClickListener((yearView, year, month) -> {
            selectedMonth = new CalendarMonth(year, month);
            // A full rebind clears the highlight on the previously selected year's page as well.
            notifyDataSetChanged();
            if (controller != null) {
                controller.onMonthOfYearSelected(year, month);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int year = firstYear + position;
        // Each year's bill months are read once and kept.
        if (!expenseMonths.containsKey(year) && controller != null) {
            expenseMonths.put(year, controller.hasExpense(year));
        }
        // A value of 0 means the selection lies in another year, so no month cell on this page
        // gets the highlight.
        int selected = selectedMonth != null && selectedMonth.year == year ? selectedMonth.month : 0;
        holder.yearView.setYear(year, expenseMonths.get(year), selected);
    }
}
