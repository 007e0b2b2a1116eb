/*
 * GET to vip/exchange/bypoints with the token header that declares no parameters; the result is
 * parsed into VipResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 自身普通会员兑换
 */
@HttpMethod("GET")
public class VipRequest extends TokenQuanZiRequest<VipResponse> {

    @URLRequireParam("api_method")
    private String api_method = "vip/exchange/bypoints";

}
