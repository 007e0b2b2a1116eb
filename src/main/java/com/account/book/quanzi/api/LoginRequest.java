/*
 * Sends a mobile number and captcha by POSTing to login through QuanZiRequestBase, answered by a
 * LoginResponse. toJsonString builds a JSON body holding the two strings plus needCreateGroup
 * false and loginVersion 10, and getHttpEntity wraps it as UTF-8. If building the entity throws,
 * the exception is reported and printed and null is returned.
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
public class LoginRequest extends QuanZiRequestBase<LoginResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "login";
    @RequiredParam("mobile")
    private String mobile;
    @RequiredParam("captcha")
    private String captcha;
    @RequiredParam("needCreateGroup")
    private boolean needCreateGroup;
    @RequiredParam("loginVersion")
    private int loginVersion;
    
    public LoginRequest(String mobile, String captcha)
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

        req.addProperty("mobile", mobile);
        req.addProperty("captcha", captcha);
        // These two values are constants, so every body has the form
        // {"mobile":"...","captcha":"...","needCreateGroup":false,"loginVersion":10}.
        req.addProperty("needCreateGroup", false);
        req.addProperty("loginVersion", 10);

        Gson gson = new Gson();
        String reqJson = gson.toJson(req);
        return reqJson;
    }

    @Override
    public String toString()
    {
        // Prints the mobile and captcha values, followed by the parent's toString.
        return "LoginRequest{"
               + "mobile='" + mobile + '\''
               + ", captcha='" + captcha + '\''
               + "} " + super.toString();
    }
}
