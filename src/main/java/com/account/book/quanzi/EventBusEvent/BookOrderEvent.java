package com.account.book.quanzi.EventBusEvent;

/**
 * 展刷新帐本排序
 */
public class BookOrderEvent {

}
