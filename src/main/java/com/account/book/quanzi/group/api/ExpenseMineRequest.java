/*
 * Describes a tokened GET listing a group's expenses. The constructor builds the path from the
 * group id, so "g1" gives "group/g1/expensesV2", and stores the given filter number as the
 * required "filter" parameter; toString shows both.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ExpenseMineRequest extends TokenQuanZiRequest<ExpenseMineResponse> {

    @URLRequireParam("api_method")
    private String api_method;

    @RequiredParam("filter")
    private int filter;

    public ExpenseMineRequest(String groupId, int filter) {
        super();
        api_method = "group/" + groupId + "/expensesV2";
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "ExpenseMineRequest{" +
                "api_method='" + api_method + '\'' +
                ", filter=" + filter +
                '}';
    }

}
