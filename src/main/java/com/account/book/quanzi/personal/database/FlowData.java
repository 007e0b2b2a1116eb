/*
 * Holds one year's cash-flow summary: yearly totals as strings, borrow and lend as doubles,
 * twelve-slot monthly arrays, and two chart maxima. It only stores values; callers compute them
 * and write them in through the setters or directly into the arrays the getters return. toString
 * prints every field.
 */
package com.account.book.quanzi.personal.database;

import java.util.Arrays;

public class FlowData {
	private String year;
	private String income;
	private String expense;
	private double borrow;
	private double lend;
	private String balance;
	/**
	 * Every monthly array is allocated with twelve zeros when the object is created, and getters
	 * return these same arrays, so callers fill them in place.
	 */
	private double[] monthIncome = new double[12];
	private double[] monthExpense = new double[12];
	private double[] monthBalance = new double[12];
	/**
	 * These three arrays hold ints while the two after them hold doubles; none of the five has a
	 * setter.
	 */
	private int[] monthPIncome = new int[12];
	private int[] monthPExpense = new int[12];
	private int[] monthPBalance = new int[12];
	private double[] monthPBorrow = new double[12];
	private double[] monthPLend = new double[12];
	/**
	 * Both start at 0 and change only through their setters.
	 */
	private double maxValue = 0;
	private double mOldMaxValue = 0;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getExpense() {
		return expense;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Returns the internal array itself, so writes through it change this object.
	 */
	public double[] getMonthIncome() {
		return monthIncome;
	}

	public double getOldMaxValue() {
		return mOldMaxValue;
	}

	public void setOldMaxValue(double mOldMaxValue) {
		this.mOldMaxValue = mOldMaxValue;
	}

	/**
	 * Stores the given array reference as is, without copying it or checking its length.
	 */
	public void setMonthIncome(double[] monthIncome) {
		this.monthIncome = monthIncome;
	}

	public double[] getMonthExpense() {
		return monthExpense;
	}

	public void setMonthExpense(double[] monthExpense) {
		this.monthExpense = monthExpense;
	}

	/**
	 * There is no setter, so writing into the returned array is the only way to fill monthly
	 * balances.
	 */
	public double[] getMonthBalance() {
		return monthBalance;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public int[] getMonthPIncome() {
		return monthPIncome;
	}

	public int[] getMonthPExpense() {
		return monthPExpense;
	}

	public int[] getMonthPBalance() {
		return monthPBalance;
	}

	public double[] getMonthPBorrow() {
		return monthPBorrow;
	}

	public double[] getMonthPLend() {
		return monthPLend;
	}

	public double getBorrow() {
		return borrow;
	}

	public void setBorrow(double borrow) {
		this.borrow = borrow;
	}

	public double getLend() {
		return lend;
	}

	public void setLend(double lend) {
		this.lend = lend;
	}

	/**
	 * Arrays.toString lists each monthly slot; the plain arrays would otherwise print only as type
	 * and hash.
	 */
	@Override
	public String toString() {
		return "FlowData{" +
				"year='" + year + '\'' +
				", income='" + income + '\'' +
				", expense='" + expense + '\'' +
				", borrow=" + borrow +
				", lend=" + lend +
				", balance='" + balance + '\'' +
				", monthIncome=" + Arrays.toString(monthIncome) +
				", monthExpense=" + Arrays.toString(monthExpense) +
				", monthBalance=" + Arrays.toString(monthBalance) +
				", monthPIncome=" + Arrays.toString(monthPIncome) +
				", monthPExpense=" + Arrays.toString(monthPExpense) +
				", monthPBalance=" + Arrays.toString(monthPBalance) +
				", monthPBorrow=" + Arrays.toString(monthPBorrow) +
				", monthPLend=" + Arrays.toString(monthPLend) +
				", maxValue=" + maxValue +
				", mOldMaxValue=" + mOldMaxValue +
				'}';
	}
}
