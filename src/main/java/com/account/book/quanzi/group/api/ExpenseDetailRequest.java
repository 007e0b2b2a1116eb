/*
 * Describes a tokened GET for one expense's detail; the constructor builds the path from the id,
 * so "e9" gives "expense/e9/detail", and the reply is parsed into ExpenseDetailResponse.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ExpenseDetailRequest extends TokenQuanZiRequest<ExpenseDetailResponse> {

    @URLRequireParam("api_method")
    private String api_method;


    public ExpenseDetailRequest(String expenseId) {
        api_method = "expense/" + expenseId + "/detail";
    }
}
