/*
 * Logs a share action by posting the target platform name to share/log with the token header.
 * There is no constructor argument, so setToPlatform must be called before the request is sent for
 * the body to carry a platform. The reply is read as SendCodeResponse, whose data has no fields,
 * so only its error part carries content.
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
public class ShareLogRequest extends TokenQuanZiRequest<SendCodeResponse> {

    @RequiredParam("toPlatform")
    private String toPlatform;

    @URLRequireParam("api_method")
    private String api_method = "share/log";

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entityBuilder = null;
        try {
            // UTF-8 entity built from toJsonString; a failure is reported and printed and leaves
            // the return value null.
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
        jsonObject.addProperty("toPlatform", toPlatform);
        return new Gson().toJson(jsonObject);
    }

    public void setToPlatform(String toPlatform) {
        this.toPlatform = toPlatform;
    }

    @Override
    public String toString() {
        // Includes api_method next to toPlatform and does not append super.toString().
        return "ShareLogRequest{" +
                "api_method='" + api_method + '\'' +
                ", toPlatform='" + toPlatform + '\'' +
                '}';
    }
}
