/*
 * Plain GET request for the list of supported banks. It sets only the fixed api_method and carries
 * no body; replies are typed as BankResponse.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 一分期-获取可支持的本行与他行银行
 */
@HttpMethod("GET")
public class BankRequest extends TokenQuanZiRequest<BankResponse> {
    @URLRequireParam("api_method")
    private String api_method = "yfq/loan/banks";
}
