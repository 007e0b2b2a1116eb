/*
 * Sends a POST that binds a push token, with a JSON body of the token and an int type; the reply
 * is read as PushBindResponse. The constructor takes only the token, so setType must be called
 * before the body is built, or type stays 0.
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
public class PushBindRequest extends TokenQuanZiRequest<PushBindResponse> {


    /**
     * Written to the body under the key "token", separate from the inherited token field that
     * toString also prints.
     */
    @RequiredParam("token")
    private String pushToken;

    @RequiredParam("type")
    private int type;

    @URLRequireParam("api_method")
    private String api_method = "push/getui/bind";

    public PushBindRequest(String pushToken) {
        this.pushToken = pushToken;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Yields null if the entity cannot be created; the exception is reported and printed
        // first.
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return stringEntity;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toJsonString() {
        JsonObject root = new JsonObject();
        root.addProperty("token", pushToken);
        root.addProperty("type", type);
        // A default Gson omits a null pushToken, leaving only type in the body.
        return new Gson().toJson(root);
    }

    @Override
    public String toString() {
        return "PushBindRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", type=" + type +
                '}' +
                " " + super.toString();
    }
}
