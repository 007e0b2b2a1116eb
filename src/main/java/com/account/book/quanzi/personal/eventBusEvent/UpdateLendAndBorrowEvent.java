/*
 * Carries no data; only its type serves as the signal.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 更新借入借出的事件
 */

public class UpdateLendAndBorrowEvent {
    public UpdateLendAndBorrowEvent() {

    }
}
