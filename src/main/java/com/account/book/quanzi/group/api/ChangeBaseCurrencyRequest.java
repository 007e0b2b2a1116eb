/*
 * Builds a POST that changes a group's base currency. The constructor puts the group id into the
 * api_method path, and the body is a one-key JSON object holding the new currency code.
 * getHttpEntity turns toJsonString into a UTF-8 string entity for sending.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.TokenQuanZiRequest;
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
public class ChangeBaseCurrencyRequest extends TokenQuanZiRequest<QuanZiResponseBase> {

    @URLRequireParam("api_method")
    private String api_method;

    @RequiredParam("newBaseCurrencyCode")
    private String newBaseCurrencyCode;

    public ChangeBaseCurrencyRequest(String groupId, String baseCode) {
        // For group id "g1" the path becomes "group/g1/changebasecurrency"; a null id is
        // concatenated as the text "null".
        api_method = "group/" + groupId + "/changebasecurrency";
        this.newBaseCurrencyCode = baseCode;
    }

    /**
     * If building the entity throws, the exception is reported and its stack trace printed, and
     * null is returned instead of a body.
     */
    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            httpEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return httpEntity;
    }

    @Override
    public String toJsonString() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newBaseCurrencyCode", newBaseCurrencyCode);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String toString() {
        return "ChangeBaseCurrencyRequest{" +
                "api_method='" + api_method + '\'' +
                ", newBaseCurrencyCode='" + newBaseCurrencyCode + '\'' +
                '}';
    }
}
