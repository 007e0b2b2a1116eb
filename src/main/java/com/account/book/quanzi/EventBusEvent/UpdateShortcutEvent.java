/*
 * Stores an enabled flag that is supplied when the event is constructed.
 */
package com.account.book.quanzi.EventBusEvent;

public class UpdateShortcutEvent {
	private boolean enabled;

	public UpdateShortcutEvent(boolean enabled) {
		super();
		this.enabled = enabled;
	}
}
