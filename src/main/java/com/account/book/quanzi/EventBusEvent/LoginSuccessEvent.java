/*
 * Holds no fields, so the type itself is the only information delivered.
 */
package com.account.book.quanzi.EventBusEvent;

public class LoginSuccessEvent {
	/**
	 * 登录成功事件
	 */
}
