/*
 * POST request to profile/bind/weixinV2 that sends one code value. The constructor stores it,
 * toJsonString wraps it in a JSON object, and getHttpEntity turns that into a UTF-8 body. The
 * reply is parsed as BindWeixinResponse.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class BindWeixinRequest extends TokenQuanZiRequest<BindWeixinResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "profile/bind/weixinV2";
    /**
     * Marked as a required parameter and also written into the JSON body.
     */
    @RequiredParam("code")
    private String code;

    /**
     * The code is stored as given; null is not rejected here.
     */
    public BindWeixinRequest(String code){
     this.code = code;
    }

    /**
     * If creating the entity throws, the exception is reported and printed and null is returned.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity s = null;
        try {
            s = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return s;
    }

    /**
     * A code of "x1" gives the body {"code":"x1"}.
     */
    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        return new Gson().toJson(jsonObject);
    }

    /**
     * Shows api_method and code only, without calling the parent's toString.
     */
    @Override
    public String toString() {
        return "BindWeixinRequest{" +
                "api_method='" + api_method + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
