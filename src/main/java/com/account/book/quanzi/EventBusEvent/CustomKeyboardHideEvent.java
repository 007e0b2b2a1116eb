package com.account.book.quanzi.EventBusEvent;

/**
 * 用于隐藏自定义键盘的事件
 */
public class CustomKeyboardHideEvent {
	
}
