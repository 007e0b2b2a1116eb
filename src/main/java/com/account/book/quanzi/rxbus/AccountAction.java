package com.account.book.quanzi.rxbus;

/**
 * Bus event. Subscribers receive it through RxBusDefault.toObservable(AccountAction.class).
 */
public class AccountAction {
    private String payload;

    public AccountAction(String payload) {
        this.payload = payload;
    }

    public String getAction() {
        return payload;
    }
}
