package com.account.book.quanzi.EventBusEvent;

/**
 * 获取积分事件
 */
public class PointUpEvent {

}
