package com.account.book.quanzi.EventBusEvent;

/**
 * 创建Expense事件
 */
public class CreateExpenseEvent {

}
