/*
 * Builds a POST that sets a currency's custom exchange rate within a group. The group id goes into
 * the api_method path. The body is JSON with the currency code and, when it is non-zero, the rate.
 * getHttpEntity wraps toJsonString as a UTF-8 entity.
 */
package com.account.book.quanzi.group.api;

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
public class CurrencyCustomRequest extends TokenQuanZiRequest<CurrencyCustomResponse> {

    @URLRequireParam("api_method")
    public String api_method;

    @RequiredParam("code")
    private String code;

    @RequiredParam("customExchangeRate")
    private double customExchangeRate;

    public CurrencyCustomRequest(String groupId, String changeCode, double exchange) {
        // For group "g1" the path is "group/g1/currency/customV2".
        api_method = "group/" + groupId + "/currency/customV2";
        this.code = changeCode;
        this.customExchangeRate = exchange;

    }

    /**
     * A failure while building the entity is reported and printed, and the method then returns
     * null.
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
        // With code "USD" and rate 6.5 the body is {"code":"USD","customExchangeRate":6.5}; with
        // rate 0 it is {"code":"USD"}.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", code);
        // a rate of 0 means no custom rate is sent
        if (customExchangeRate != 0) jsonObject.addProperty("customExchangeRate", customExchangeRate);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String toString() {
        return "CurrencyCustomRequest{" +
                "code='" + code + '\'' +
                ", customExchangeRate=" + customExchangeRate +
                '}';
    }
}
