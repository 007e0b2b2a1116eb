/*
 * Fetches splash ad data for a given size with a GET carrying the token header, leaving the result
 * untyped as Object. Besides size, toJsonString writes needCreateGroup as false, and getHttpEntity
 * wraps that JSON as UTF-8.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("GET")
public class SplashAdRequest extends TokenQuanZiRequest<Object> {

    @RequiredParam("size")
    private String size;

    /**
     * The path "splashs" is plural, while the click and play requests build on "splash".
     */
    @URLRequireParam("api_method")  // 注意连接处接口method名称
    private String api_method = "splashs";

    public SplashAdRequest(String size) {
        this.size = size;
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entityBuilder = null;
        try {
            entityBuilder = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entityBuilder;
    }

    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("size", size);
        // needCreateGroup has no field and is always false, e.g. size "s" yields
        // {"size":"s","needCreateGroup":false}.
        jsonObject.addProperty("needCreateGroup", false);
        return new Gson().toJson(jsonObject);
    }
}
