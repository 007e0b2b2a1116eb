package com.account.book.quanzi.EventBusEvent;

/**
 * 更新记账事件
 */
public class UpdateAccountMainEvent {

}
