/*
 * A GET request with no body whose api_method is fixed to expense/days, answered by a
 * CreateDayResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class CreateDayRequest extends TokenQuanZiRequest<CreateDayResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "expense/days";
    
    public CreateDayRequest() {}
}
