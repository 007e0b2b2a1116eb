/*
 * Posts a mobile number to the login send-code endpoint with no token header, asking for a code by
 * one of the two send-way constants. toJsonString serializes mobile and sendway into a JSON body,
 * and getHttpEntity wraps that string for sending.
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
public class SendCodeRequest extends QuanZiRequestBase<SendCodeResponse> {

    /**
     * Wire values for sendway; the one-argument constructor leaves sendWay at SEND_WAY_TEXT (0).
     */
    public static final int SEND_WAY_TEXT = 0;
    public static final int SEND_WAY_PHONE = 1;

    @RequiredParam("mobile")
    private String mobile;

    @RequiredParam("sendway")
    private int sendWay = SEND_WAY_TEXT;

    @URLRequireParam("api_method")
    private String api_method = "login/mobile/sendcode";

    public SendCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    public SendCodeRequest(String mobile, int sendWay) {
        this.mobile = mobile;
        this.sendWay = sendWay;
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entityBuilder = null;
        try {
            // No charset argument is given; if building the entity throws, the exception is
            // reported and printed and null is returned.
            entityBuilder = new StringEntity(toJsonString());
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return entityBuilder;
    }

    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("sendway", sendWay);
        // Example: mobile "123" with sendWay 1 gives {"mobile":"123","sendway":1}.
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String toString() {
        // Lists only mobile, then appends the superclass's toString.
        return "SendCodeRequest{" +
                "mobile='" + mobile + '\'' +
                "} " + super.toString();
    }

}
