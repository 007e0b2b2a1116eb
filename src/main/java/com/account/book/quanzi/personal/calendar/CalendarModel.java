/*
 * Builds the cells of a month grid in Monday-to-Sunday weeks and reads each cell's income and
 * expense totals from DBExpenseModel. buildMonth appends, in order, the trailing days of the
 * previous month, every day of the given month and the leading days of the next month. The list
 * length is therefore a multiple of 7, and index / 7 is a row number. getWeekOf builds the whole
 * month and returns the seven cells of the row holding a given date. Each cell costs two per-day
 * database queries, one for each total.
 */
package com.account.book.quanzi.personal.calendar;

import android.content.Context;

import com.account.book.quanzi.personal.database.model.DBExpenseModel;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.MyLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarModel {

    /**
     * Only the in-month cells get inMonth true and a computed selected flag; padding cells keep
     * both false. Example: a 30-day month whose 1st is a Wednesday and whose 30th is a Thursday
     * gets 2 previous days, 30 own days and 3 next days, 35 cells in all.
     */
    public static List<CalendarEntity> buildMonth(Context context, Date date, String bookId, String userId) {
        Calendar today = Calendar.getInstance();
        List<CalendarEntity> calendarEntities = new ArrayList<>();
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTime(date);
        addPreviousMonthDays(date, calendarEntities, context, bookId, userId);
        for (int day = 1; day <= monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            CalendarEntity calendarEntity = new CalendarEntity();
            // A fresh Calendar keeps the current time of day and only year, month and day are set,
            // so stored dates carry that time. Comparisons elsewhere therefore go by day, as
            // DateUtils.isSameDay does.
            Calendar mdate = Calendar.getInstance();
            mdate.set(Calendar.YEAR, monthCalendar.get(Calendar.YEAR));
            mdate.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
            mdate.set(Calendar.DAY_OF_MONTH, day);
            calendarEntity.setDate(mdate.getTime());
            calendarEntity.setYear(monthCalendar.get(Calendar.YEAR));
            calendarEntity.setMonth(monthCalendar.get(Calendar.MONTH));
            calendarEntity.setDay(day);
            calendarEntity.setInMonth(true);
            if (monthCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    monthCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                    today.get(Calendar.DATE) == day) {
                calendarEntity.setSelected(true);
            } else {
                calendarEntity.setSelected(false);
            }
            fillExpenseTotals(calendarEntity, context, monthCalendar.get(Calendar.YEAR), monthCalendar.get(Calendar.MONTH), day, bookId, userId);
            calendarEntities.add(calendarEntity);
        }
        addNextMonthDays(date, calendarEntities, context, bookId, userId);
        return calendarEntities;
    }

    /**
     * The date is compared by day only, so any time of day on that date finds its cell; the loop
     * keeps the last match.
     */
    public static List<CalendarEntity> getWeekOf(Context context, Date date, String bookId, String userId) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        final List<CalendarEntity> monthList = buildMonth(context, date, bookId, userId);
        int selectedPosition = -1;
        for (int i = 0; i < monthList.size(); i++) {
            if (DateUtils.isSameDay(date.getTime(), monthList.get(i).getDate().getTime())) {
                selectedPosition = i;
            }
        }

        // If no cell matches, selectedPosition stays -1, and -1 / 7 truncates to 0, so the first
        // row is returned. Example: a match at index 10 gives start 7, and the cells 7 to 13 are
        // returned.
        int start = selectedPosition / 7 * 7;
        int end = start + 7;
        MyLog.verbose("CalendarModel", "date: " + date.toString() + ", start: " + start + ", end: " + end + ", monthList: " + monthList);
        List<CalendarEntity> temp = new ArrayList<>();
        for (int i = start; i < end; i++) {
            temp.add(monthList.get(i));
        }
        return temp;
    }

    /**
     * Adds the days of the previous month that fill the first row before the 1st, oldest first.
     * getFirstWeekdayOffset gives Monday 1 to Sunday 7, and weekDay - 1 days are added. A month
     * starting on Wednesday (3) gets 2 days, preMonthDay - 1 then preMonthDay, which is 30 and 31
     * after a 31-day month; a month starting on Monday gets none.
     */
    private static void addPreviousMonthDays(Date date, List<CalendarEntity> monthTemp, Context context, String bookId, String userId) {
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTime(date);
        monthStart.set(Calendar.DATE, 1);
        int weekDay = getFirstWeekdayOffset(date);
        if (weekDay != 0) {
            // Moving to the 1st and then back one month gives the previous month's year and month,
            // including December of the year before when the month is January.
            monthStart.add(Calendar.MONTH, -1);
            int preMonthDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = weekDay - 2; i >= 0; i--) {
                CalendarEntity calendarEntity = new CalendarEntity();
                Calendar mdate = Calendar.getInstance();
                mdate.set(Calendar.YEAR, monthStart.get(Calendar.YEAR));
                mdate.set(Calendar.MONTH, monthStart.get(Calendar.MONTH));
                mdate.set(Calendar.DAY_OF_MONTH, preMonthDay - i);
                calendarEntity.setDate(mdate.getTime());
                calendarEntity.setYear(monthStart.get(Calendar.YEAR));
                calendarEntity.setMonth(monthStart.get(Calendar.MONTH));
                calendarEntity.setDay(preMonthDay - i);
                fillExpenseTotals(calendarEntity, context, calendarEntity.getYear(), calendarEntity.getMonth(), calendarEntity.getDay(), bookId, userId);
                monthTemp.add(calendarEntity);
            }
        }
    }

    /**
     * Adds days 1, 2 and so on of the next month until the last row ends on a Sunday. DAY_OF_WEEK
     * counts Sunday as 1 and Saturday as 7, so a last day with weekDay w gets 8 - w extra days: 3
     * for a Thursday (5), and none when the month already ends on a Sunday.
     */
    private static void addNextMonthDays(Date date, List<CalendarEntity> monthTemp, Context context, String bookId, String userId) {
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTime(date);
        monthStart.set(Calendar.DATE, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        int weekDay = monthStart.get(Calendar.DAY_OF_WEEK);
        if (weekDay != 1) {
            monthStart.add(Calendar.MONTH, 1);
            for (int i = 1; i <= 7 - weekDay + 1; i++) {
                CalendarEntity calendarEntity = new CalendarEntity();
                Calendar mdate = Calendar.getInstance();
                mdate.set(Calendar.YEAR, monthStart.get(Calendar.YEAR));
                mdate.set(Calendar.MONTH, monthStart.get(Calendar.MONTH));
                mdate.set(Calendar.DAY_OF_MONTH, i);
                calendarEntity.setDate(mdate.getTime());
                calendarEntity.setYear(monthStart.get(Calendar.YEAR));
                calendarEntity.setMonth(monthStart.get(Calendar.MONTH));
                calendarEntity.setDay(i);
                fillExpenseTotals(calendarEntity, context, calendarEntity.getYear(), calendarEntity.getMonth(), calendarEntity.getDay(), bookId, userId);
                monthTemp.add(calendarEntity);
            }
        }
    }

    /**
     * Income is read with the final argument 1 and expense with 0. Both totals come from
     * DBExpenseModel for the given book, user and calendar day, with month zero-based as stored in
     * the entity.
     */
    public static void fillExpenseTotals(CalendarEntity calendarEntity, Context context, int year, int month, int day, String bookId, String userId) {
        DBExpenseModel dbExpenseModel = DBExpenseModel.getInstance(context);
        calendarEntity.setIncome(dbExpenseModel.getDayAmount(bookId, userId, year, month, day, 1));
        calendarEntity.setExpense(dbExpenseModel.getDayAmount(bookId, userId, year, month, day, 0));
    }

    /**
     * 获取月份1号是星期几
     */
    public static int getFirstWeekdayOffset(Date date) {
        Calendar month = Calendar.getInstance();
        month.setTime(date);
        month.set(Calendar.DATE, 1);
        int weekDay = month.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar's Sunday=1 to Saturday=7 numbering onto Monday=1 to Sunday=7: Monday (2)
        // becomes 1, Saturday (7) becomes 6 and Sunday (1) becomes 7.
        return weekDay > 1 ? weekDay - 1 : 7;
    }
}
