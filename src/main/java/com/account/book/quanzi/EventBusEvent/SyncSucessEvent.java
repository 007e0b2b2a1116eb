package com.account.book.quanzi.EventBusEvent;

//同步记账账本成功
public class SyncSucessEvent {
}
