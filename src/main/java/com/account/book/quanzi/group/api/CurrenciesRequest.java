/*
 * Describes a tokened GET to the fixed "currencies" path with no other parameters; the reply is
 * parsed into CurrenciesResponse, and toString shows only the path.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class CurrenciesRequest extends TokenQuanZiRequest<CurrenciesResponse> {

    @URLRequireParam("api_method")
    private String api_method = "currencies";

    public CurrenciesRequest() {
        super();
    }

    @Override
    public String toString() {
        return "CurrenciesRequest{" +
                "api_method='" + api_method + '\'' +
                '}';
    }
}
