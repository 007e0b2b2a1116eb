package com.account.book.quanzi.EventBusEvent;

/**
 * Event used to trigger an update of the books.
 */
public class UpdateBookEvent {

}
