package com.account.book.quanzi.EventBusEvent;

/**
 * 币种更改的通知
 *
 */
public class CurrencyEvent {
}
