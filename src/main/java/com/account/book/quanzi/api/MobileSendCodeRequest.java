/*
 * POSTs a mobile number and a delivery mode to profile/bind/mobile/sendcode, answered by a
 * MobileSendCodeResponse. The one-argument constructor keeps the default mode SEND_WAY_TEXT (0),
 * while the two-argument one takes any int, with SEND_WAY_PHONE (1) the other named value.
 * toJsonString builds {"mobile":...,"sendway":...} and getHttpEntity wraps it. If that throws, the
 * exception is reported and printed and null is returned.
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
public class MobileSendCodeRequest extends TokenQuanZiRequest<MobileSendCodeResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "profile/bind/mobile/sendcode";
    @RequiredParam("mobile")
    private String mobile;
    @RequiredParam("sendway")
    private int sendWay = SEND_WAY_TEXT;//通知方式 0:短信 1:电话

    public static final int SEND_WAY_TEXT = 0;
    public static final int SEND_WAY_PHONE = 1;

    public MobileSendCodeRequest(String mobile)
    {
        this.mobile = mobile;
    }

    public MobileSendCodeRequest(String mobile, int sendWay)
    {
        this.mobile = mobile;
        // The mode is not range-checked; whatever int is passed is sent as sendway.
        this.sendWay = sendWay;
    }

    @Override
    public HttpEntity getHttpEntity ()
    {
        try
        {
            // No charset is passed here, so StringEntity's default encoding applies.
            return new StringEntity(toJsonString());
        }
        catch (Exception e)
        {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toJsonString()
    {
        JsonObject req = new JsonObject();

        req.addProperty("mobile", mobile);
        req.addProperty("sendway", sendWay);

        Gson gson = new Gson();
        String reqJson = gson.toJson(req);
        return reqJson;
    }

    @Override
    public String toString()
    {
        // Only mobile is printed, not sendWay.
        return "SendCodeRequest{"
               + "mobile='" + mobile + '\''
               + "} " + super.toString();
    }
}
