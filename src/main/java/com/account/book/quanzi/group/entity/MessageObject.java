/*
 * Pairs a network request with the expense-creation response it produced, so both can be passed
 * along together as one object.
 */
package com.account.book.quanzi.group.entity;

import com.account.book.quanzi.group.api.ExpenseCreateResponse;
import com.michael.corelib.internet.core.RequestBase;

public class MessageObject {
    public RequestBase request;
    public ExpenseCreateResponse response;

    public MessageObject(RequestBase request, ExpenseCreateResponse response) {
        this.request = request;
        this.response = response;
    }
}
