/*
 * Holds the values behind one cell of the calendar grid: its date and its year, month and day
 * parts, whether it belongs to the month being shown, a selected flag, and that day's income and
 * expense totals. CalendarModel fills these values, and the adapters read them to draw a cell.
 */
package com.account.book.quanzi.personal.calendar;

import java.util.Date;

public class CalendarEntity {
    private boolean inMonth;
    private int year;
    /**
     * Zero-based like Calendar.MONTH, since CalendarModel copies it from that field.
     */
    private int month;
    private int day;
    /**
     * CalendarModel sets this only for the in-month cell of today's date, and MyCalendarAdapter
     * shows the select icon from it.
     */
    private boolean selected;
    private Date date;
    private double income;
    private double expense;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public boolean isInMonth() {
        return inMonth;
    }

    public void setInMonth(boolean inMonth) {
        this.inMonth = inMonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "CalendarEntity{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", mDate=" + date +
                '}';
    }
}
