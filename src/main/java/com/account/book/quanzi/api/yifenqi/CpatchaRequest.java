/*
 * Builds the POST request that asks the sms path to send a verification code for an order. The
 * mobile number and orderId are set through setters. toJsonString places them in a JSON object,
 * and getHttpEntity sends that as a UTF-8 body. Replies are typed as CpatchaResponse. Its orderId
 * pairs with the one later sent in ConfirmRequest.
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
 * 一分期-获取验证码
 */
@HttpMethod("POST")
public class CpatchaRequest extends TokenQuanZiRequest<CpatchaResponse> {
    /**
     * Fixed path under the sms prefix, unlike the loan paths nearby; it has no setter and is left
     * out of the body.
     */
    @URLRequireParam("api_method")
    private String api_method = "yfq/sms/cpatcha";
    @RequiredParam("mobile")//手机号
    private String mobile;
    @RequiredParam("orderId")//订单号
    private String orderId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Writes orderId and mobile; a null field becomes JSON null, which Gson's default settings
     * omit, so that key is left out.
     */
    @Override
    public String toJsonString() {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("orderId", orderId);
        resultJson.addProperty("mobile", mobile);
        String resultData = new Gson().toJson(resultJson);
        return resultData;
    }

    /**
     * If the entity cannot be built, the exception is reported and printed, and the method returns
     * null.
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
        return "CpatchaRequest{" +
                "api_method='" + api_method + '\'' +
                ", mobile='" + mobile + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
