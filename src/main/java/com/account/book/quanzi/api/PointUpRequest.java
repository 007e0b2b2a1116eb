/*
 * Sends a GET with a constant api_method path and no arguments of its own; the reply is parsed as
 * PointUpResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class PointUpRequest extends TokenQuanZiRequest<PointUpResponse> {

    public PointUpRequest() {

    }

    @URLRequireParam("api_method")
    private String api_method = "points/task/result";

    @Override
    public String toString() {
        return "testRequest{" +
                "} " + super.toString();
    }
}
