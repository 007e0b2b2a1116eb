/*
 * Declares the GET request for the login-streak data, sending api_method
 * points/continuouslogin/days and typed to parse into ScoreDaysResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 积分连登天数请求
 */
@HttpMethod("GET")
public class ScoreDaysRequest extends TokenQuanZiRequest<ScoreDaysResponse> {

    @URLRequireParam("api_method")
    private String api_method = "points/continuouslogin/days";

}
