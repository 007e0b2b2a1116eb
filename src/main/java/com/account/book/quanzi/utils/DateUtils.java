/*
 * All formatting goes through a private helper that builds a new SimpleDateFormat with
 * Locale.CHINA, and all field reads use Calendar.getInstance, so results follow the device's time
 * zone. Many public methods are aliases that return the same value under another name. Boundaries
 * of days, weeks, months and years come from clearing a Calendar's time fields and moving it; each
 * end is the next start minus one millisecond. A budget period moves a time into the previous
 * month when its day comes before monthFirstDay.
 */
package com.account.book.quanzi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the app: formatting for display and requests, and the start and end of days, weeks
 * (Monday first), months, budget periods and years. Times are milliseconds unless a method says
 * it takes seconds (the group book's record times and a few lists that divide by 1000). Months
 * are 1-based, except in getDateMillis, which takes a date picker's 0-based month.
 */
public class DateUtils {

    /**
     * Used as a fixed length; methods that add it to a midnight assume every day has 24 hours.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1; Sunday is 1 there, so index 0 is Sunday.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static String format(String pattern, long millis) {
        // A new formatter for each call, since SimpleDateFormat keeps state and cannot be shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    // ---- now and fixed lengths ----

    public static long getCurrentMillis() {
        // getCurrentTime, currentTime and now return the same value.
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getOneDayMillis() {
        // getDayMillis returns the same length.
        return ONE_DAY;
    }

    public static long getDayMillis() {
        return ONE_DAY;
    }

    public static long getWeekMillis() {
        return 7 * ONE_DAY;
    }

    // ---- formatting (milliseconds) ----

    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * "yyyy-MM-dd" of the given date; an overflowing month or day rolls into the next one.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() sets the time to 00:00:00.000 instead of the current time; the Calendar is
        // lenient, so month 4 with day 31 gives May 1 and month 13 rolls into January of the next
        // year.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return formatDate(calendar.getTimeInMillis());
    }

    /**
     * formatIsoDate, formatIsoDateLong and formatIsoDateValue give the same "yyyy-MM-dd" text as
     * formatDate.
     */
    public static String formatIsoDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatIsoDateLong(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatIsoDateValue(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * The three DateTime variants give the same 24-hour text to the minute.
     */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDateTimeMinute(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDateTimeMinuteIso(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * The record time as the server takes it.
     */
    public static String formatRequestDate(long millis) {
        // Includes seconds and uses the device's time zone.
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String formatDotDate(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    public static String formatDotDateTime(long millis) {
        return format("yyyy.MM.dd HH:mm", millis);
    }

    public static String formatDotDateTimeSeconds(long millis) {
        return format("yyyy.MM.dd HH:mm:ss", millis);
    }

    public static String formatSlashDate(long millis) {
        return format("yyyy/MM/dd", millis);
    }

    public static String formatChineseDate(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    public static String formatChineseDateNoPad(long millis) {
        return format("yyyy年M月d日", millis);
    }

    public static String formatChineseFullDate(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    public static String formatYearMonth(long millis) {
        return format("yyyy年MM月", millis);
    }

    public static String formatMonth(long millis) {
        return format("yyyy-MM", millis);
    }

    public static String formatMonthDay(long millis) {
        return format("MM月dd日", millis);
    }

    public static String formatMonthDayChinese(long millis) {
        return format("MM月dd日", millis);
    }

    public static String formatMonthDayDash(long millis) {
        return format("MM-dd", millis);
    }

    /**
     * Short axis label, e.g. "3.1".
     */
    public static String formatShortMonthDay(long millis) {
        return format("M.d", millis);
    }

    public static String formatDayOfMonthChinese(long millis) {
        // The day without padding, so the 5th gives "5日".
        return getDayOfMonth(millis) + "日";
    }

    public static String formatClock(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * "星期一" .. "星期日".
     */
    public static String formatWeekdayFull(long millis) {
        return "星期" + formatWeekdayName(millis);
    }

    /**
     * The weekday's character alone, "一" .. "日".
     */
    public static String formatWeekdayName(long millis) {
        // Monday, with DAY_OF_WEEK 2, gives index 1, the character after Sunday's.
        return WEEKDAYS[calendar(millis).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String padTwoDigits(int value) {
        // Only 0..9 are padded: 7 gives "07", while 12 stays "12" and -3 stays "-3".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    // ---- formatting (seconds) ----

    /**
     * Day key of a time in seconds, "yyyyMMdd".
     */
    public static String formatCompactDate(long seconds) {
        return format("yyyyMMdd", seconds * 1000L);
    }

    /**
     * "今天", "昨天", "前天", else "MM月dd日" (with the year when it is not this year); seconds.
     */
    public static String formatRelativeDate(long seconds) {
        long millis = seconds * 1000L;
        long todayStart = getTodayStart();
        // Each window is half-open on today's local midnight, from todayStart up to but not
        // including the next midnight; times after today fall through to the date text.
        if (millis >= todayStart && millis < todayStart + ONE_DAY) {
            return "今天";
        } else if (millis >= todayStart - ONE_DAY && millis < todayStart) {
            return "昨天";
        } else if (millis >= todayStart - 2 * ONE_DAY && millis < todayStart - ONE_DAY) {
            return "前天";
        }
        // Older and later times get the month and day, plus the year when it differs from the
        // current year.
        return formatDateOfYear(millis);
    }

    /**
     * "今天", "昨天", else "MM月dd日" (with the year when it is not this year); seconds.
     */
    public static String formatDateSmart(long seconds) {
        long millis = seconds * 1000L;
        long todayStart = getTodayStart();
        // The same windows as formatRelativeDate, but without the day-before-yesterday case, so
        // two days ago shows as a date.
        if (millis >= todayStart && millis < todayStart + ONE_DAY) {
            return "今天";
        } else if (millis >= todayStart - ONE_DAY && millis < todayStart) {
            return "昨天";
        }
        return formatDateOfYear(millis);
    }

    /**
     * formatDateSmart followed by the weekday, e.g. "昨天 星期二"; seconds.
     */
    public static String formatRelativeDateWithWeek(long seconds) {
        // The weekday is taken from the same instant, converted to milliseconds.
        return formatDateSmart(seconds) + " " + formatWeekdayFull(seconds * 1000L);
    }

    /**
     * Date of a group expense, "MM月dd日" (with the year when it is not this year); seconds.
     */
    public static String formatExpenseDate(long seconds) {
        return formatDateOfYear(seconds * 1000L);
    }

    /**
     * Clock time of a group expense, "HH:mm"; seconds.
     */
    public static String formatTime(long seconds) {
        // Takes seconds, unlike the String overload below, which returns milliseconds.
        return format("HH:mm", seconds * 1000L);
    }

    /**
     * Millis of a time the server sends as text: a number (milliseconds, or seconds when it is
     * too small for milliseconds) or "yyyy-MM-dd HH:mm:ss" (seconds or the time may be left out).
     * Text that is no time gives the current time.
     */
    public static long formatTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return System.currentTimeMillis();
        }
        String text = time.trim();
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            // Values below 100000000000 are read as seconds, so "1700000000" gives 1700000000000,
            // while a 13-digit millisecond value is kept; signs and decimals fail the digit check
            // and go on to the patterns.
            return value < 100000000000L ? value * 1000L : value;
        }
        // The longest pattern comes first because parse accepts a matching prefix; "yyyy-MM-dd"
        // alone would also accept a full timestamp and drop its time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                // Tries the next, shorter form.
            }
        }
        return System.currentTimeMillis();
    }

    private static String formatDateOfYear(long millis) {
        if (calendar(millis).get(Calendar.YEAR) == getCurrentYear()) {
            return format("MM月dd日", millis);
        }
        return format("yyyy年MM月dd日", millis);
    }

    // ---- parsing ----

    /**
     * Millis of a "yyyy-MM-dd" date at 00:00, or 0 when it does not parse.
     */
    public static long parseDate(String date) {
        try {
            // Text that fails to parse, or null, gives 0; getMonthStart then returns the start of
            // the month that holds that 0 instant in the device's zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Start of the month of a "yyyy-MM-dd" date.
     */
    public static long getMonthStart(String date) {
        Calendar calendar = calendar(parseDate(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Only the year and month of the date matter, since the day becomes 1 and the time
        // midnight.
        toDayStart(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of a budget month: day monthFirstDay of the given month.
     */
    public static Date getStartDate(int year, int month, int monthFirstDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() leaves the time at midnight; a monthFirstDay past the month's length rolls into
        // the next month, so day 31 of month 4 gives May 1.
        calendar.set(year, month - 1, monthFirstDay);
        return calendar.getTime();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Millis at 00:00 of a date picker's year, 0-based month and day.
     */
    public static long getDateMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month is passed unchanged because date pickers already give 0-based months, where 0
        // is January.
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    // ---- fields ----

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        // Calendar months are 0-based, so 1 is added and January gives 1.
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDay(long millis) {
        // The same as getDayOfMonth.
        return getDayOfMonth(millis);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDays() {
        // The actual length of the current month, such as 28 or 29 for February.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 places the calendar inside the month, so getActualMaximum reads that month's
        // length, such as 30 for month 4.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMaxDayOfMonth(int year, int month) {
        // The same as getDaysOfMonth.
        return getDaysOfMonth(year, month);
    }

    /**
     * Week of the year, weeks starting on Monday.
     */
    public static int getWeekOfYearAdjusted(long millis) {
        Calendar calendar = Calendar.getInstance();
        // Set before the time, so WEEK_OF_YEAR counts weeks from Monday; how many days the first
        // week needs still follows the locale.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        // Both the year and the day of the year must match, since the day alone would also match
        // the same date in other years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(long first, long second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        // The month is compared together with the year, so the same month of another year does not
        // match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    // ---- budget periods: a month that starts on day monthFirstDay ----

    private static Calendar periodStart(long millis, int monthFirstDay) {
        Calendar calendar = calendar(millis);
        // A day before monthFirstDay belongs to the period that began last month: with
        // monthFirstDay 10, the 5th of March is in February's period and the 10th is in March's,
        // while the 5th of January falls in December of the year before. A monthFirstDay of 1
        // never shifts.
        if (calendar.get(Calendar.DAY_OF_MONTH) < monthFirstDay) {
            calendar.add(Calendar.MONTH, -1);
        }
        return calendar;
    }

    /**
     * Year of the budget period the time falls in.
     */
    public static int getYearWeeksAgoFrom(long millis, int monthFirstDay) {
        return periodStart(millis, monthFirstDay).get(Calendar.YEAR);
    }

    /**
     * Month (1-based) of the budget period the time falls in.
     */
    public static int getMonthWeeksAgoFrom(long millis, int monthFirstDay) {
        return periodStart(millis, monthFirstDay).get(Calendar.MONTH) + 1;
    }

    public static int getYear(int monthFirstDay) {
        // Reads the period of the current time; the getBudget and getCurrentPeriod methods below
        // return the same values.
        return getYearWeeksAgoFrom(System.currentTimeMillis(), monthFirstDay);
    }

    public static int getMonth(int monthFirstDay) {
        return getMonthWeeksAgoFrom(System.currentTimeMillis(), monthFirstDay);
    }

    public static int getBudgetYear(int monthFirstDay) {
        return getYear(monthFirstDay);
    }

    public static int getBudgetMonth(int monthFirstDay) {
        return getMonth(monthFirstDay);
    }

    public static int getCurrentPeriodYear(int monthFirstDay) {
        return getYear(monthFirstDay);
    }

    public static int getCurrentPeriodMonth(int monthFirstDay) {
        return getMonth(monthFirstDay);
    }

    // ---- start and end of days, weeks, months and years ----

    public static void clearTimeOfDay(Calendar calendar) {
        // HOUR_OF_DAY rather than HOUR, so afternoon times also reach 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void toDayStart(Calendar calendar) {
        clearTimeOfDay(calendar);
    }

    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        clearTimeOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getTodayEnd() {
        // The last millisecond of today, assuming a 24-hour day.
        return getTodayStart() + ONE_DAY - 1;
    }

    /**
     * Monday 00:00 of the week of the time.
     */
    public static long getWeekStart(long millis) {
        Calendar calendar = calendar(millis);
        clearTimeOfDay(calendar);
        // Days since Monday, from DAY_OF_WEEK (Sunday 1 to Saturday 7): Monday 2 gives 0, Sunday 1
        // gives 6 and Saturday 7 gives 5.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Subtracting days moves across month and year boundaries as needed.
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of Sunday of the week of the time.
     */
    public static long getWeekEnd(long millis) {
        // Seven fixed days after Monday's midnight, minus one millisecond.
        return getWeekStart(millis) + 7 * ONE_DAY - 1;
    }

    public static long getWeekStartTime(long millis) {
        return getWeekStart(millis);
    }

    public static long getWeekEndTime(long millis) {
        return getWeekEnd(millis);
    }

    public static long getCurrentWeekStart() {
        return getWeekStart(System.currentTimeMillis());
    }

    public static long getCurrentWeekEnd() {
        return getWeekEnd(System.currentTimeMillis());
    }

    public static long getMonthStartTime(Date date) {
        Calendar calendar = calendar(date.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTimeOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getMonthEndTime(Date date) {
        Calendar calendar = calendar(getMonthStartTime(date));
        calendar.add(Calendar.MONTH, 1);
        // One millisecond before the first midnight of the next month.
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Start of the month {@code offset} months from this one (-1: last month).
     */
    public static long getMonthStartOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Moving from day 1 lands on day 1 of the target month, which getMonthStartTime then
        // clears to midnight.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return getMonthStartTime(calendar.getTime());
    }

    /**
     * End of the month {@code offset} months from this one (-1: last month).
     */
    public static long getMonthEndOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        return getMonthEndTime(calendar.getTime());
    }

    /**
     * Start of the current month.
     */
    public static long getStartTime() {
        return getMonthStartOffset(0);
    }

    /**
     * End of the current month.
     */
    public static long getEndTime() {
        return getMonthEndOffset(0);
    }

    public static long getYearStart(long millis) {
        Calendar calendar = calendar(millis);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        clearTimeOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getYearEnd(long millis) {
        Calendar calendar = calendar(getYearStart(millis));
        calendar.add(Calendar.YEAR, 1);
        // One millisecond before January 1 of the next year.
        return calendar.getTimeInMillis() - 1;
    }

    public static long getYearStartOf(long millis) {
        // getYearStartOf and getYearEndOf return the same values as getYearStart and getYearEnd.
        return getYearStart(millis);
    }

    public static long getYearEndOf(long millis) {
        return getYearEnd(millis);
    }

    public static long getCurrentYearStart() {
        return getYearStart(System.currentTimeMillis());
    }

    public static long getCurrentYearEnd() {
        return getYearEnd(System.currentTimeMillis());
    }
}
