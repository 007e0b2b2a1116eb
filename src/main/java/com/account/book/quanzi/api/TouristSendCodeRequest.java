/*
 * Requests a code for binding a mobile number, posting mobile and sendway as JSON to
 * profile/bind/mobile/sendcode. The fields and body are the same as in SendCodeRequest, but this
 * class extends TokenQuanZiRequest, so the Authorization header is sent as well.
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
public class TouristSendCodeRequest extends TokenQuanZiRequest<SendCodeResponse> {

    /**
     * Wire values for sendway; the single-argument constructor keeps SEND_WAY_TEXT (0).
     */
    public static final int SEND_WAY_TEXT = 0;
    public static final int SEND_WAY_PHONE = 1;

    @RequiredParam("mobile")
    private String mobile;

    @RequiredParam("sendway")
    private int sendWay = SEND_WAY_TEXT;

    @URLRequireParam("api_method")
    private String api_method = "profile/bind/mobile/sendcode";

    public TouristSendCodeRequest(String mobile) {
        this.mobile = mobile;
    }

    public TouristSendCodeRequest(String mobile, int sendWay) {
        this.mobile = mobile;
        this.sendWay = sendWay;
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity entityBuilder = null;
        try {
            // Built without a charset argument; if it throws, the error is reported and printed
            // and null is returned.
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
        // Example: mobile "123" with sendWay 0 gives {"mobile":"123","sendway":0}.
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String toString() {
        // Lists only mobile, then appends the superclass's toString.
        return "TouristSendCodeRequest{" +
                "mobile='" + mobile + '\'' +
                "} " + super.toString();
    }

}
