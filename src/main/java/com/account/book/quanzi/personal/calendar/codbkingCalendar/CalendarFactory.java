/*
 * Keeps two process-wide static maps from string keys to lists of CalendarBean dates, both
 * starting empty.
 */
package com.account.book.quanzi.personal.calendar.codbkingCalendar;

import java.util.HashMap;
import java.util.List;

public class CalendarFactory {

    private static HashMap<String, List<CalendarBean>> calendarsByKey = new HashMap<String, List<CalendarBean>>();
    private static HashMap<String, List<CalendarBean>> calendarsByKeyCopy = new HashMap<String, List<CalendarBean>>();
}
