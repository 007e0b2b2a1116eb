/*
 * Carries the AccountEntity that was clicked; it is set by the constructor and read back through
 * getAccount.
 */
package com.account.book.quanzi.personal.eventBusEvent;

import com.account.book.quanzi.personal.database.entity.AccountEntity;

public class AccountClickEvent {

    private AccountEntity account;

    public AccountClickEvent(AccountEntity account) {
        this.account = account;
    }

    public AccountEntity getAccount() {
        return account;
    }

}
