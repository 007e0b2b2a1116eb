/*
 * Sends a POST that sets the user's name. toJsonString builds the body {"name": ...} and
 * getHttpEntity wraps it as a UTF-8 StringEntity; the reply is read as QuanZiResponseBase.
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
public class ProfileSetNameRequest extends TokenQuanZiRequest<QuanZiResponseBase>{

    @URLRequireParam("api_method")
    private String api_method = "profile/setname";

    @RequiredParam("name")
    private String name;

    public ProfileSetNameRequest(String name) {
        this.name = name;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Returns null if the StringEntity constructor throws, after the exception is reported and
        // printed.
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return stringEntity;
    }

    @Override
    public String toJsonString() {
        JsonObject root = new JsonObject();
        root.addProperty("name", name);
        // A default Gson drops keys whose value is JsonNull, so a null name yields "{}" while
        // "abc" yields {"name":"abc"}.
        return new Gson().toJson(root);
    }
}
