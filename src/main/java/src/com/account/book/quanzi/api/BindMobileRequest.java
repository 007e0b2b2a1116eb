/*
 * POST request to profile/bind/mobileV2 that sends a mobile number and a captcha. The constructor
 * stores both, toJsonString puts them in a JSON object, and getHttpEntity wraps that text as a
 * UTF-8 body for the request. The reply is parsed as BindMobileResponse.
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
public class BindMobileRequest extends TokenQuanZiRequest<BindMobileResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "profile/bind/mobileV2";
    /**
     * Both values are marked as required parameters and are also written by hand into the JSON
     * body.
     */
    @RequiredParam("mobile")
    private String mobile;
    @RequiredParam("captcha")
    private String captcha;


    /**
     * Values are stored without checks; nothing here validates the number or captcha format.
     */
    public BindMobileRequest(String mobile, String captcha){
        this.mobile = mobile;
        this.captcha = captcha;
    }

    /**
     * On any exception the error is reported and printed, and null is returned rather than a
     * partial body.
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
     * Produces a JSON object with the keys "mobile" and "captcha" only.
     */
    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("captcha", captcha);
        return new Gson().toJson(jsonObject);
    }

    /**
     * Appends the parent's toString after this class's own fields.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
                "mobile='" + mobile + '\'' +
                ", captcha='" + captcha + '\'' +
                "} " + super.toString();
    }


}
