/*
 * GET request for the points history, sending api_method points/records and typed to parse into
 * ScoreHistoryResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 积分历史请求
 */
@HttpMethod("GET")
public class ScoreHistoryRequest extends TokenQuanZiRequest<ScoreHistoryResponse> {

    @URLRequireParam("api_method")
    private String api_method = "points/records";

}
