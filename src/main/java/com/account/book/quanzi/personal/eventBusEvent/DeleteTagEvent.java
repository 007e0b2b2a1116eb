/*
 * Event carrying the text of the deleted tag, set once in the constructor and only read after
 * that.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Posted when a system tag was deleted, so screens holding the tag list drop it too.
 */
public class DeleteTagEvent {

    private String tag;

    public DeleteTagEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
