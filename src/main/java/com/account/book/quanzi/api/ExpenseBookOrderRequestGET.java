/*
 * GET request to expensebookorder with no parameters beyond the path, answered by an
 * ExpenseBookOrderResponse; the POST variant sends orderInfo.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ExpenseBookOrderRequestGET extends TokenQuanZiRequest<ExpenseBookOrderResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "expensebookorder";

    public ExpenseBookOrderRequestGET()
    {

    }
}
