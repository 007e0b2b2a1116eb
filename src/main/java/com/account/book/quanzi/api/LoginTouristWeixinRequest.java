/*
 * POSTs a code to tourist/bind/weixin through TokenQuanZiRequest, answered by a LoginResponse.
 * toJsonString builds the body from the code plus a constant needCreateGroup false, and
 * getHttpEntity wraps it as UTF-8. If that throws, the exception is reported and printed and null
 * is returned.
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
public class LoginTouristWeixinRequest extends TokenQuanZiRequest<LoginResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "tourist/bind/weixin";
    @RequiredParam("code")
    private String code;
    @RequiredParam("needCreateGroup")
    private boolean needCreateGroup;
    
    public LoginTouristWeixinRequest(String code)
    {
        this.code = code;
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

        req.addProperty("code", code);
        // Always false here, whatever the needCreateGroup field holds, and no loginVersion is
        // sent, e.g. {"code":"abc","needCreateGroup":false}.
        req.addProperty("needCreateGroup", false);

        Gson gson = new Gson();
        String reqJson = gson.toJson(req);
        return reqJson;
    }

    @Override
    public String toString()
    {
        // Only the code is printed, followed by the parent's toString.
        return "LoginRequest{"
               + "code='" + code + '\''
               + "} " + super.toString();
    }
}
