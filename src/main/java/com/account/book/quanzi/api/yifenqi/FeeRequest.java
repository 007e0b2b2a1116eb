/*
 * Builds the POST request that asks for the fee on an amount under a product for an order.
 * applyAmt, orderId and productNo are copied by toJsonString into a JSON object, and getHttpEntity
 * sends that as a UTF-8 body. Replies are typed as FeeResponse. The same three values also appear
 * in ApplyRequest, which adds fee and periods.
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
 * 一分期-查询手续费
 */
@HttpMethod("POST")
public class FeeRequest extends TokenQuanZiRequest<FeeResponse> {
    /**
     * Fixed path with no setter, shown by toString but kept out of the body.
     */
    @URLRequireParam("api_method")
    private String api_method = "yfq/product/fee";
    @RequiredParam("applyAmt")//申请额度
    private String applyAmt;
    @RequiredParam("orderId")//订单号
    private String orderId;
    @RequiredParam("productNo")//产品编号
    private String productNo;

    /**
     * Every value is sent as a JSON string; for example, applyAmt "3000", orderId "A1" and
     * productNo "P2" give {"applyAmt":"3000","orderId":"A1","productNo":"P2"}. A null field is
     * dropped by Gson's default settings rather than written as null.
     */
    @Override
    public String toJsonString() {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("applyAmt", applyAmt);
        resultJson.addProperty("orderId", orderId);
        resultJson.addProperty("productNo", productNo);
        String resultData = new Gson().toJson(resultJson);
        return resultData;
    }

    /**
     * If building the entity throws, the exception is reported and printed, and null is returned.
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
     * Lists api_method and the three body fields; unset fields print as null.
     */
    @Override
    public String toString() {
        return "FeeRequest{" +
                "api_method='" + api_method + '\'' +
                ", applyAmt='" + applyAmt + '\'' +
                ", orderId='" + orderId + '\'' +
                ", productNo='" + productNo + '\'' +
                '}';
    }

    public String getApplyAmt() {
        return applyAmt;
    }

    public void setApplyAmt(String applyAmt) {
        this.applyAmt = applyAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
}
