/*
 * Wraps one boolean flag, set by the constructor and read through getNewBook.
 */
package com.account.book.quanzi.personal.eventBusEvent;

public class NewBookEvent {

    boolean newBook = false;

    public NewBookEvent(boolean newBook) {
        this.newBook = newBook;
    }

    public boolean getNewBook() {
        return newBook;
    }
}
