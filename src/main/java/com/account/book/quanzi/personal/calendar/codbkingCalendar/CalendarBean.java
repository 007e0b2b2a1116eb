/*
 * Holds one calendar date as year, month and day, printed as year/month/day without zero padding.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

public class CalendarBean {

    public int year;
    public int month;
    public int day;

    @Override
    public String toString() {
        return year + "/" + month + "/" + day;
    }
}
