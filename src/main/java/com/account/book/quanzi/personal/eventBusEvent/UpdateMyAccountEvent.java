/*
 * Carries an optional account count; the no-argument constructor leaves it at Java's default of 0.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * 更新账单账目
 */

public class UpdateMyAccountEvent {

    private int accountCount;

    public UpdateMyAccountEvent(int accountCount) {
        this.accountCount = accountCount;
    }

    public UpdateMyAccountEvent(){

    }

    public int getAccountCount() {
        return accountCount;
    }
}
