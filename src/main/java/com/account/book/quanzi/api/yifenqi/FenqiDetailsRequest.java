/*
 * GET request for the per-period repayment details of one order. The order id is fixed by the
 * constructor and has no setter, so each order needs a new request. No body is declared, and
 * replies are typed as FenqiDetailsResponse.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 一分期-放款期数还款信息
 */
@HttpMethod("GET")
public class FenqiDetailsRequest extends TokenQuanZiRequest<FenqiDetailsResponse> {
    @URLRequireParam("api_method")
    private String api_method = "yfq/loan/detail";
    @RequiredParam("orderId")//订单的订单号
    private String orderId;

    /**
     * Declaring this constructor removes the implicit no-argument one, so orderId must be given at
     * creation.
     */
    public FenqiDetailsRequest(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Prints only orderId; api_method is not included.
     */
    @Override
    public String toString() {
        return "FenqiDetailsRequest{" +
                "orderId='" + orderId + '\'' +
                '}';
    }
}
