/*
 * Carries no data; only its type serves as the signal.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 更新我欠了多少钱
 */

public class UpdateExpensesEvent {
    public UpdateExpensesEvent() {

    }
}
