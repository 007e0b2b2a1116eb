/*
 * GET request whose api_method field selects the advertisement/hotaccounts endpoint; it sends no
 * other parameters, and the reply is parsed as AccountHotResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class AccountHotRequest extends TokenQuanZiRequest<AccountHotResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "advertisement/hotaccounts";

}
