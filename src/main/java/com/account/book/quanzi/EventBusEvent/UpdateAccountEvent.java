/*
 * Carries an account id, and the no-argument constructor sets it to 0, so subscribers cannot tell
 * that case apart from an explicit id of 0.
 */
package com.account.book.quanzi.EventBusEvent;

/**
 * 更新记账事件
 */
public class UpdateAccountEvent {
	
	private int accountId;
	
	public UpdateAccountEvent(int id){
		this.accountId = id;
	}
	
	public UpdateAccountEvent(){
		this.accountId = 0;
	}
	
	public int getAccountId() {
		return accountId;
	}
}
