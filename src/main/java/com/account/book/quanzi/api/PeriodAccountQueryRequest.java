/*
 * GET request for one book's tasks, answered by a PeriodAccountResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 记账生成Task 查询
 */

@HttpMethod("GET")
public class PeriodAccountQueryRequest extends TokenQuanZiRequest<PeriodAccountResponse>
{

    @URLRequireParam("api_method")
    private String api_method = "personalexpensebook";

    public PeriodAccountQueryRequest(String bookId)
    {
        // Appends to the base path, e.g. bookId 7 gives personalexpensebook/7/tasks; a null id
        // gives personalexpensebook/null/tasks.
        api_method += "/" + bookId +"/tasks";
    }
}
