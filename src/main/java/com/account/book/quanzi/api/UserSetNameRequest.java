/*
 * Sets the user's name with a token-authenticated POST to user/setname, serializing the name
 * passed to the constructor into a JSON body.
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
public class UserSetNameRequest extends TokenQuanZiRequest<QuanZiResponseBase> {
    @RequiredParam("name")
    private String name;

    @URLRequireParam("api_method")
    private String api_method = "user/setname";

    public UserSetNameRequest(String name) {
        this.name = name;
    }

    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        // Example: name "Ann" gives {"name":"Ann"}.
        return new Gson().toJson(jsonObject);
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entityBuilder = null;
        try {
            // UTF-8 so that non-ASCII names keep their bytes; if construction throws, the error is
            // reported and printed and null is returned.
            entityBuilder = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entityBuilder;
    }
}
