/*
 * Carries one boolean that is fixed at construction and read through getShared.
 */
package com.account.book.quanzi.EventBusEvent;

public class ShareEvent {
	/**
	 * 分享成功事件
	 */
	private boolean shared;

	public ShareEvent(boolean ok) {
		this.shared = ok;
	}

	public boolean getShared() {
		return shared;
	}
}
