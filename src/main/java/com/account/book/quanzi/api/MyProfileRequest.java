/*
 * GET to profile with no body or extra parameters, answered by a MyProfileResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class MyProfileRequest extends TokenQuanZiRequest<MyProfileResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "profile";
    
    public MyProfileRequest(){}
}
