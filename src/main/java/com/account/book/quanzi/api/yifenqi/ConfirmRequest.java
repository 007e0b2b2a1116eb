/*
 * Builds the POST request that confirms a loan application with a verification code. It carries
 * only orderId and captcha, which toJsonString places in a JSON object and getHttpEntity sends as
 * a UTF-8 body. Replies are typed as LoanResponse rather than a class named after this request.
 * CpatchaRequest in this package sends an orderId to the sms path; this request sends an orderId
 * together with the code.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 一分期-贷款申请确认提交
 */
@HttpMethod("POST")
public class ConfirmRequest extends TokenQuanZiRequest<LoanResponse> {
    /**
     * Fixed path with no setter, kept out of the JSON body.
     */
    @URLRequireParam("api_method")
    private String api_method = "yfq/loan/confirm";
    /**
     * Sent exactly as set; this class does no length or format check.
     */
    @RequiredParam("captcha")//验证码
    private String captcha;
    @RequiredParam("orderId")//订单号
    private String orderId;

    /**
     * Writes orderId before captcha, the reverse of the field order; JSON object keys carry no
     * order, so this does not change the meaning. A null value is dropped by Gson's default
     * settings.
     */
    @Override
    public String toJsonString() {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("orderId", orderId);
        resultJson.addProperty("captcha", captcha);
        String resultData = new Gson().toJson(resultJson);
        return resultData;
    }

    /**
     * On failure, the exception is reported and printed, and null is returned in place of an
     * entity.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entity = null;
        try {
            entity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public String toString() {
        return "ConfirmRequest{" +
                "api_method='" + api_method + '\'' +
                ", captcha='" + captcha + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
