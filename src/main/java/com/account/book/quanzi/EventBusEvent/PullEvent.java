/*
 * Holds one public string field, source, which callers read and write directly.
 */
package com.account.book.quanzi.EventBusEvent;

public class PullEvent {

	public String source;
}
