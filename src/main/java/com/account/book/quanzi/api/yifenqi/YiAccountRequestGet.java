/*
 * GET request typed to YiAccountResponseGet carrying only an api_method URL parameter of
 * yfq/user/account, the same path YiAccountRequestPost uses with POST.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class YiAccountRequestGet extends TokenQuanZiRequest<YiAccountResponseGet> {

    @URLRequireParam("api_method")
    private String api_method = "yfq/user/account";



}
