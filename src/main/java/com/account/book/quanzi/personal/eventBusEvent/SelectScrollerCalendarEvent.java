/*
 * Event fixed at construction with no setters, so a subscriber sees exactly the year and month
 * that were posted.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * The year and month (1 to 12) picked on the scrolling calendar.
 */
public class SelectScrollerCalendarEvent {

    private int year;
    private int month;

    public SelectScrollerCalendarEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
