/*
 * GET request for the points task list, sending api_method points/tasks and typed to parse into
 * ScoreTaskResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 积分任务请求
 */
@HttpMethod("GET")
public class ScoreTaskRequest extends TokenQuanZiRequest<ScoreTaskResponse> {

    @URLRequireParam("api_method")
    private String api_method = "points/tasks";

}
