/*
 * GET request whose api_method field selects vip/state; it sends no other parameters, and the
 * reply is parsed as CheckVipStateResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class CheckVipStateRequest extends TokenQuanZiRequest<CheckVipStateResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "vip/state";
}
