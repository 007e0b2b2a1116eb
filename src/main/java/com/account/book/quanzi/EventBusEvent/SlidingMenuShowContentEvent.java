package com.account.book.quanzi.EventBusEvent;

/**
 * 触发侧边栏的SlidingMenu.showContent();
 *
 */
public class SlidingMenuShowContentEvent {
	
}
