package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Asks for the logged-in user's VIP state and its periods.
 */
@HttpMethod("GET")
public class CheckVipStateRequest extends TokenQuanZiRequest<CheckVipStateResponse> {

    @URLRequireParam("api_method")
    private String api_method = "vip/state";
}
