/*
 * Carries an int sync type set by the constructor, and the no-argument constructor leaves it at 0.
 */
package com.account.book.quanzi.EventBusEvent;

public class ExpenseSyncEvent {

	private int syncType;

	public int getSyncType() {
		return syncType;
	}

	public ExpenseSyncEvent(int status) {
		this.syncType = status;
	}

	public ExpenseSyncEvent() {
	}

}
