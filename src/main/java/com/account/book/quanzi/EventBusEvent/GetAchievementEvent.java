package com.account.book.quanzi.EventBusEvent;

/**
 * 获取称号事件
 */
public class GetAchievementEvent {

}
