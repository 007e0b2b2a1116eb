/*
 * GET request typed to LoanResponse whose only own field is the api_method URL parameter, fixed to
 * yfq/user/loan.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class LoanRequest extends TokenQuanZiRequest<LoanResponse> {

    @URLRequireParam("api_method")
    private String api_method = "yfq/user/loan";


}
