/*
 * Describes the GET request for the score total, built on TokenQuanZiRequest and answered as a
 * ScoreSumResponse.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 积分的总和请求
 */
@HttpMethod("GET")
public class ScoreSumRequest extends TokenQuanZiRequest<ScoreSumResponse> {

    /**
     * Fixed api_method URL parameter that selects the sum method.
     */
    @URLRequireParam("api_method")
    private String api_method = "points/sum";
}
