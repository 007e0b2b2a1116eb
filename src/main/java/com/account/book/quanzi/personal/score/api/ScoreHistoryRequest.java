/*
 * Describes the GET request for the score history records, built on TokenQuanZiRequest and
 * answered as a ScoreHistoryResponse.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 获取积分的历史记录
 */

@HttpMethod("GET")
public class ScoreHistoryRequest extends TokenQuanZiRequest<ScoreHistoryResponse> {

    /**
     * Fixed api_method URL parameter that selects the records method.
     */
    @URLRequireParam("api_method")
    private String api_method = "points/records";
}
