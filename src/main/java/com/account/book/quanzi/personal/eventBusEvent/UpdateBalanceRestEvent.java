/*
 * Carries one int amount, set by the constructor and read through getBalanceRest, with no setter.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 更新剩余金额
 */

public class UpdateBalanceRestEvent {
    private int balanceRest;

    public UpdateBalanceRestEvent(int balanceRest) {
        this.balanceRest = balanceRest;
    }

    public int getBalanceRest() {
        return balanceRest;
    }
}
