/*
 * Describes the GET request for the list of score tasks, built on TokenQuanZiRequest and answered
 * as a ScoreTaskResponse.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 积分任务列表请求
 */
@HttpMethod("GET")
public class ScoreTaskRequest extends TokenQuanZiRequest<ScoreTaskResponse> {

    /**
     * Fixed api_method URL parameter that selects the tasks method.
     */
    @URLRequireParam("api_method")
    private String api_method = "points/tasks";
}
