/*
 * Sends the chosen gender to the profile endpoint as a token-authenticated POST whose JSON body
 * holds that single value. getHttpEntity wraps the output of toJsonString as a UTF-8 string
 * entity.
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

@HttpMethod("POST")
public class SexRequest extends TokenQuanZiRequest<QuanZiResponseBase> {
    @RequiredParam("gender")
    private int gender;

    @URLRequireParam("api_method")
    private String api_method = "/profile/setgender";

    public SexRequest(int gender) {
        this.gender = gender;
    }

    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        // gender is an int, so it is written as a JSON number, e.g. 1 gives {"gender":1}.
        jsonObject.addProperty("gender", gender);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entityBuilder = null;
        try {
            // Encoded as UTF-8; if construction throws, the error is reported and printed and null
            // is returned.
            entityBuilder = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entityBuilder;
    }
}
