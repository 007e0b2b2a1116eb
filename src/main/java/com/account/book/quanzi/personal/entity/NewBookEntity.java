/*
 * Serializable carrier for the book IDs to act on. The list starts empty rather than null, but
 * setBookUuids can replace it with null.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewBookEntity implements Serializable{

    private List<String> bookUuids = new ArrayList<>();//需要操作的账本ID

    public List<String> getBookUuids() {
        return bookUuids;
    }

    public void setBookUuids(List<String> bookUuids) {
        this.bookUuids = bookUuids;
    }

}
