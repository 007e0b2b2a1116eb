/*
 * A plain value object: the account type is fixed by the constructor, has no setter, and
 * subscribers read it back through getAccountType.
 */
package com.account.book.quanzi.personal.account.eventBusEvent;

/**
 * Posted when an account group of the account list is expanded; carries the group's account type
 * so the list opens on it next time.
 */
public class AccountExpandedEvent {

    private int accountType;

    public AccountExpandedEvent(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }
}
