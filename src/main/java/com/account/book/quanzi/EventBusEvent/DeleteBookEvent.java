package com.account.book.quanzi.EventBusEvent;

/**
 * Generic event used to delete a book
 */
public class DeleteBookEvent {

}
