/*
 * GET request typed to ProductsResponse that sends the yfq/product/products api_method URL
 * parameter plus a required orderId passed in through the constructor. Setters let both values
 * change after construction, and toString renders both as plain text.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class ProductsRequest extends TokenQuanZiRequest<ProductsResponse> {

    @URLRequireParam("api_method")
    private String api_method = "yfq/product/products";

    /**
     * Marked required under the name orderId; the constructor stores whatever it is given,
     * including null.
     */
    @RequiredParam("orderId")
    private String orderId;

    public ProductsRequest(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "ProductsRequest{" +
                "api_method='" + api_method + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    public String getApi_method() {
        return api_method;
    }

    public void setApi_method(String api_method) {
        this.api_method = api_method;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
