/*
 * POST to logout with no body fields, extending QuanZiRequestBase instead of TokenQuanZiRequest,
 * answered by a LogOutResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class LogOutRequest extends QuanZiRequestBase<LogOutResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "logout";
    
    public LogOutRequest()
    {
    }
}
