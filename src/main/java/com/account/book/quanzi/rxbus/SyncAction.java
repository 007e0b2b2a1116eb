package com.account.book.quanzi.rxbus;

/**
 * Bus event. Subscribers receive it through RxBusDefault.toObservable(SyncAction.class).
 */
public class SyncAction {
    private String payload;

    public SyncAction(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
