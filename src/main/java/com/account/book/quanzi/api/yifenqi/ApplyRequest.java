/*
 * Builds the POST request that submits a loan application. Five string fields, filled through the
 * setters, are copied by toJsonString into a JSON object. getHttpEntity wraps that JSON text as a
 * UTF-8 string entity to form the request body. The api_method field holds a fixed path under its
 * own annotation and never enters the JSON. Replies are typed as ApplyResponse through the generic
 * parameter.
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
 * 一分期-提交贷款申请
 */
@HttpMethod("POST")
public class ApplyRequest extends TokenQuanZiRequest<ApplyResponse> {
    /**
     * Fixed at construction and has no setter, so every instance targets the same path; toString
     * shows it, but the JSON body does not include it.
     */
    @URLRequireParam("api_method")
    private String api_method = "yfq/loan/apply";
    @RequiredParam("applyAmt")//申请额度
    private String applyAmt;
    @RequiredParam("fee")//手续费
    private String fee;
    @RequiredParam("orderId")//订单号
    private String orderId;
    @RequiredParam("periods")//期数
    private String periods;
    @RequiredParam("productNo")//产品编号
    private String productNo;

    /**
     * Builds a new JsonObject on every call, so values set after an earlier call are picked up.
     * Each field is a String, so a value such as applyAmt "5000" is sent as "applyAmt":"5000", a
     * JSON string and not a number. A field left null is added as JSON null, which Gson's default
     * settings leave out of the output, so the key is missing rather than null.
     */
    @Override
    public String toJsonString() {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("applyAmt", applyAmt);
        resultJson.addProperty("fee", fee);
        resultJson.addProperty("orderId", orderId);
        resultJson.addProperty("periods", periods);
        resultJson.addProperty("productNo", productNo);
        String resultData = new Gson().toJson(resultJson);
        return resultData;
    }

    /**
     * If building the entity throws, the exception is passed to ExceptionReportUtil and printed,
     * and null is returned instead of being rethrown.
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

    /**
     * Prints api_method and all five fields in single quotes; unset fields appear as null.
     */
    @Override
    public String toString() {
        return "ApplyRequest{" +
                "api_method='" + api_method + '\'' +
                ", applyAmt='" + applyAmt + '\'' +
                ", fee='" + fee + '\'' +
                ", orderId='" + orderId + '\'' +
                ", periods='" + periods + '\'' +
                ", productNo='" + productNo + '\'' +
                '}';
    }

    public String getApplyAmt() {
        return applyAmt;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
}
