/*
 * Declares an empty class with no fields or methods beyond the default constructor.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

public class IncomeExpenseEvent {
}
