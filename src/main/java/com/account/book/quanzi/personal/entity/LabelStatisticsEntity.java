/*
 * Mutable running total for one label. The add methods grow the sums and the count as records are
 * visited, while the setters replace a sum outright.
 */
package com.account.book.quanzi.personal.entity;

/**
 * Totals of one label (tag) of the remarks: its expense and income sums and how many records
 * carry it.
 */
public class LabelStatisticsEntity {
    private String name;
    private double expense;
    private double income;
    private int expense_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    /**
     * Adds cost to the running expense; calling it once per record of the label sums them, so 12.5
     * and then 7.5 give 20.0.
     */
    public void addExpense(double cost) {
        this.expense += cost;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void addIncome(double cost) {
        this.income += cost;
    }

    public int getExpense_count() {
        return expense_count;
    }

    /**
     * Only this method changes expense_count, and nothing here ties it to addExpense or addIncome,
     * so callers decide which records are counted.
     */
    public void addCount() {
        expense_count++;
    }
}
