/*
 * Plain data holder with public fields that callers write directly: five parallel 53-slot arrays
 * of weekly totals for one year, plus the detail entries behind them.
 */
package com.account.book.quanzi.personal.statistics.model;

import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 存储一年中每周的流水数据，每项都是53个数据的数组，一年最多53周
 */
public class FlowWeekData {

    public int year;


    /**
     * Every array has one slot per week and starts at 0.0; the five arrays use the same week
     * index.
     */
    public double[] weekIncome = new double[53];//收入

    public double[] weekExpense = new double[53];//支出

    public double[] weekBalance = new double[53];//结余

    public double[] weekBorrow = new double[53];//借入

    public double[] weekLend = new double[53];//借出

    /**
     * Starts as an empty list, so it is not null unless a caller replaces it.
     */
    public List<ExpenseEntity> expenseList = new ArrayList<>();//用于记录流水明细数据

    @Override
    public String toString() {
        return "FlowWeekData{" +
                "year=" + year +
                ", weekIncome=" + Arrays.toString(weekIncome) +
                ", weekExpense=" + Arrays.toString(weekExpense) +
                ", weekBalance=" + Arrays.toString(weekBalance) +
                ", weekBorrow=" + Arrays.toString(weekBorrow) +
                ", weekLend=" + Arrays.toString(weekLend) +
                ", expenseList=" + expenseList +
                '}';
    }
}
