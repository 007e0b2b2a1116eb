package com.account.book.quanzi.personal.statistics.event;

/**
 * 通知隐藏日历SelectTimeDialog的事件
 */

public class HideSelectTimeDialogEvent {
}
