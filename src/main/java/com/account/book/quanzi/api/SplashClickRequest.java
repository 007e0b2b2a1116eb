/*
 * Reports a click on a splash ad with a POST to a path built from the ad id; this class adds no
 * body or token field.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class SplashClickRequest extends QuanZiRequestBase<CommonResponse> {

    @URLRequireParam("api_method")
    private String api_method = "splash";               // 注意连接处接口method名称

    public SplashClickRequest(String splashId) {
        // Runs after the field initializer, e.g. id "42" gives "splash/42/click", and a null id
        // gives "splash/null/click".
        api_method += "/" + splashId + "/click";
    }
}
