/*
 * GET request for the points total, sending api_method points/sum and typed to parse into
 * ScoreSumResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 积分总数请求
 */
@HttpMethod("GET")
public class ScoreSumRequest extends TokenQuanZiRequest<ScoreSumResponse> {

    @URLRequireParam("api_method")
    private String api_method = "points/sum";

}
