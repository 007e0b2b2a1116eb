/*
 * Event object that exposes a book id through a read-only getter.
 */
package com.account.book.quanzi.EventBusEvent;

public class AddBookEvent {
	private String bookId;
	public String getBookId() {
		return bookId;
	}
}
