package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Binds a phone number to the logged-in account with the code sent by MobileSendCodeRequest. When
 * the number already belongs to another account the reply asks for a merge.
 */
@HttpMethod("POST")
public class BindMobileRequest extends TokenQuanZiRequest<BindMobileResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "profile/bind/mobileV2";
    @RequiredParam("mobile")
    private String mobile;
    @RequiredParam("captcha")
    private String captcha;

    public BindMobileRequest(String mobile, String captcha)
    {
        this.mobile = mobile;
        this.captcha = captcha;
    }

    @Override
    public HttpEntity getHttpEntity ()
    {
        try
        {
            return new StringEntity(toJsonString(),"utf-8");
        }
        catch (Exception e)
        {
            ExceptionReportUtil.report(e);
        }
        return null;
    }

    @Override
    public String toJsonString()
    {
        JsonObject req = new JsonObject();

        req.addProperty("mobile", mobile);
        req.addProperty("captcha", captcha);

        return new Gson().toJson(req);
    }
}
