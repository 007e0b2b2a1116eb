/*
 * Reports that a splash ad was played, with a POST to a path built from the ad id; no body or
 * token field is added.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class SplashPlayRequest extends QuanZiRequestBase<CommonResponse> {

    @URLRequireParam("api_method")
    private String api_method = "splash";               // 注意连接处接口method名称

    public SplashPlayRequest(String splashId) {
        // Runs after the field initializer, e.g. id "42" gives "splash/42/play", and a null id
        // gives "splash/null/play".
        api_method += "/" + splashId + "/play";
    }
}
