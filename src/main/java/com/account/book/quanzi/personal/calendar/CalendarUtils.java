/*
 * Returns the number of days in a month from a zero-based month index and a year, using the
 * Gregorian leap-year rule for February.
 */
package com.account.book.quanzi.personal.calendar;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * @param month the month (starts from 0)
     * @param year for leap year check
     * @return days of the month
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // A leap year is divisible by 4 but not by 100, or divisible by 400: 2000 gives
                // 29, 1900 gives 28 and 2024 gives 29.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                // Any index outside the Calendar constants 0 to 11 is rejected with an exception.
                throw new IllegalArgumentException("Invalid Month");
        }
    }
}
