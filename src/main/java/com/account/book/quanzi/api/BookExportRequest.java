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
 * Asks the server to send a personal book's export to the given email, as GroupExportRequest does
 * for a group.
 */
@HttpMethod("POST")
public class BookExportRequest extends TokenQuanZiRequest<QuanZiResponseBase>
{
    @URLRequireParam("api_method")
    private String api_method;
    @RequiredParam("email")
    private String email;

    public BookExportRequest(String bookId, String email)
    {
        api_method = "book/" + bookId + "/export";
        this.email = email;
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        try
        {
            return new StringEntity(toJsonString(), "utf-8");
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
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        return new Gson().toJson(jsonObject);
    }
}
