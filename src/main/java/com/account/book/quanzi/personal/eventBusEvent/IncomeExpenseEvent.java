/*
 * Carries no data; only its type serves as the signal.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 更新收入、支出的月份
 */
public class IncomeExpenseEvent {
    public IncomeExpenseEvent() {
    }
}
