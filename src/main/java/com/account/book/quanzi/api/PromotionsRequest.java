/*
 * Sends a GET to the constant promotions path and reads the reply as PromotionsResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class PromotionsRequest extends TokenQuanZiRequest<PromotionsResponse>{

    @URLRequireParam("api_method")
    private String api_method = "promotions";

    /**
     * Includes the inherited token field alongside api_method, followed by the superclass text.
     */
    @Override
    public String toString() {
        return "PromotionsRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                '}' +
                " " + super.toString();
    }
}
