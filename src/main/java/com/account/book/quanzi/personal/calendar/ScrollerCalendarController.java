/*
 * Implemented by the screen that hosts the month picker. YearAdapter calls onMonthOfYearSelected
 * on a tap and hasExpense once per year it binds. YearView matches the returned strings against
 * DateUtils.formatMonth of each month's first day.
 */
package com.account.book.quanzi.personal.calendar;

import java.util.Set;

/**
 * Host of a ScrollerCalendar: gets the picked month and the year scrolled to the top, and tells
 * which months of a year have bills (as DateUtils.formatMonth strings).
 */
public interface ScrollerCalendarController {

    /**
     * The month is 1 to 12, because YearView passes its grid index plus one.
     */
    void onMonthOfYearSelected(int year, int month);

    void scrollerEvent(int year);

    /**
     * YearView accepts a null result and then marks no month of that year.
     */
    Set<String> hasExpense(int year);
}
