package com.account.book.quanzi.rxbus;

/**
 * Bus event. Subscribers receive it through RxBusDefault.toObservable(DefaultAction.class).
 */
public class DefaultAction {
    private String payload;

    public DefaultAction(String payload) {
        this.payload = payload;
    }

    public String getType() {
        return payload;
    }
}
