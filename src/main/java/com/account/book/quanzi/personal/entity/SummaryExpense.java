/*
 * Serializable set of totals for one month or one year. The totals are income, expense, balance,
 * borrow and lend, and all fields are public. Nothing here computes balance from the other totals;
 * callers set each value themselves.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;

public class SummaryExpense implements Serializable
{
    /**
     * Stays 0 until assigned.
     */
    public int year = 0;//the year is displayed
    public int month = 0;//the month is displayed
    /**
     * Tells whether the totals cover a whole year rather than one month.
     */
    public boolean isYearSummary;

    public double income;
    public double expense;
    public double balance;
    public double borrow;
    public double lend;

    @Override
    public String toString() {
        return "SummaryExpense{" +
                "year=" + year +
                ", month=" + month +
                ", isYearSummary=" + isYearSummary +
                ", income=" + income +
                ", expense=" + expense +
                ", balance=" + balance +
                ", borrow=" + borrow +
                ", lend=" + lend +
                '}';
    }
}
