/*
 * Wraps a Date in a new Calendar of the default time zone and locale, a fresh instance on every
 * call.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the calendar pagers.
 */
public class CalendarUtil {

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
