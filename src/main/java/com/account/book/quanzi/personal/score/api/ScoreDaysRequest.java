/*
 * Describes the GET request for the sign-in streak, built on TokenQuanZiRequest and answered as a
 * ScoreDaysResponse.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 签到天数请求
 */
@HttpMethod("GET")
public class ScoreDaysRequest extends TokenQuanZiRequest<ScoreDaysResponse> {

    /**
     * Fixed value sent as the api_method URL parameter to select the check-in days method.
     */
    @URLRequireParam("api_method")
    private String api_method = "checkin/days";
}
