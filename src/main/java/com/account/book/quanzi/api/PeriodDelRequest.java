/*
 * Sends a POST that deletes one task, with the target given only by the URL; for path "abc" and
 * taskId 7 it is "personalexpensebook/abc/task/7/delete".
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class PeriodDelRequest extends TokenQuanZiRequest<CommonResponse>{

    @URLRequireParam("api_method")
    private String api_method = "personalexpensebook";

    public PeriodDelRequest( String path, int taskId) {
        api_method = api_method + "/" + path + "/task/" +taskId +"/delete";
    }
}
