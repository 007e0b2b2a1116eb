/*
 * Event carrying one account type integer, fixed at construction and read back through its getter.
 */
package com.account.book.quanzi.EventBusEvent;

public class UpdateAccountTypeEvent {
    private int accountType;
    public UpdateAccountTypeEvent(int accountType){
        this.accountType=accountType;
    }

    public int getAccountType() {
        return accountType;
    }
}
