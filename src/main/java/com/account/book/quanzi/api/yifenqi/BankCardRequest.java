/*
 * Builds the POST request that links a bank card to an order. The applicant, two bank fields, card
 * number and order id are set through setters. toJsonString copies them into a JSON object, and
 * getHttpEntity sends that JSON as a UTF-8 string body. The fixed api_method path is annotated on
 * its own and stays out of the body. Replies are typed as BankCardResponse.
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
 * 一分期-银行卡签约申请
 */
@HttpMethod("POST")
public class BankCardRequest extends TokenQuanZiRequest<BankCardResponse> {
    /**
     * Fixed value with no setter; it appears in toString but not in the JSON body.
     */
    @URLRequireParam("api_method")
    private String api_method = "yfq/loan/bankcard";
    @RequiredParam("applicant")//申请人
    private String applicant;
    @RequiredParam("bankName")//银行名称
    private String bankName;
    /**
     * Sent under its own key next to bankName; the two are independent strings, and nothing here
     * checks that they agree.
     */
    @RequiredParam("debitBank")
    private String debitBank;
    /**
     * Kept as a string, so leading zeros and digit counts beyond the range of long survive
     * unchanged; toString includes it verbatim.
     */
    @RequiredParam("debitCard")//银行卡号
    private String debitCard;
    @RequiredParam("orderId")//订单号
    private String orderId;

    /**
     * Rebuilt on each call from the current field values. A null field becomes JSON null, which
     * Gson's default settings drop, so that key is left out of the body.
     */
    @Override
    public String toJsonString() {
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("applicant", applicant);
        resultJson.addProperty("bankName", bankName);
        resultJson.addProperty("debitBank", debitBank);
        resultJson.addProperty("debitCard", debitCard);
        resultJson.addProperty("orderId", orderId);
        String resultData = new Gson().toJson(resultJson);
        return resultData;
    }

    /**
     * If encoding throws, the exception is reported and printed, and null is returned instead of
     * an entity.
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
     * Shows api_method and all five fields; unset fields print as null.
     */
    @Override
    public String toString() {
        return "BankCardRequest{" +
                "api_method='" + api_method + '\'' +
                ", applicant='" + applicant + '\'' +
                ", bankName='" + bankName + '\'' +
                ", debitBank='" + debitBank + '\'' +
                ", debitCard='" + debitCard + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDebitBank() {
        return debitBank;
    }

    public void setDebitBank(String debitBank) {
        this.debitBank = debitBank;
    }

    public String getDebitCard() {
        return debitCard;
    }

    public void setDebitCard(String debitCard) {
        this.debitCard = debitCard;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
