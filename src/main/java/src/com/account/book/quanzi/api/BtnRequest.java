/*
 * GET request whose api_method field selects profile/system/btns; it sends no other parameters,
 * and the reply is parsed as BtnResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class BtnRequest extends TokenQuanZiRequest<BtnResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "profile/system/btns";

}
