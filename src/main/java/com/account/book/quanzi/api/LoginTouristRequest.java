/*
 * POSTs a mobile number and captcha to tourist/bind/mobile through TokenQuanZiRequest, answered by
 * a LoginResponse. toJsonString builds a two-key JSON object and getHttpEntity wraps it as UTF-8.
 * If building the entity throws, the exception is reported and printed and null is returned.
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
public class LoginTouristRequest extends TokenQuanZiRequest<LoginResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "tourist/bind/mobile";
    @RequiredParam("mobile")
    private String mobile;
    @RequiredParam("captcha")
    private String captcha;
    
    public LoginTouristRequest(String mobile, String captcha)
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
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toJsonString()
    {
        JsonObject req = new JsonObject();

        // Unlike LoginRequest, no needCreateGroup or loginVersion is added, so the body is just
        // {"mobile":"...","captcha":"..."}.
        req.addProperty("mobile", mobile);
        req.addProperty("captcha", captcha);

        Gson gson = new Gson();
        String reqJson = gson.toJson(req);
        return reqJson;
    }

    @Override
    public String toString()
    {
        // Shows mobile and captcha, then the parent's toString.
        return "LoginTouristRequest{" +
                "mobile='" + mobile + '\'' +
                ", captcha='" + captcha + '\'' +
                "} " + super.toString();
    }
}
