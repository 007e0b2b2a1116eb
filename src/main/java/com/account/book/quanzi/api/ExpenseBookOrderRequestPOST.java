/*
 * POST to expensebookorder whose body is a one-key JSON object holding the orderInfo string given
 * to the constructor, encoded as UTF-8. getHttpEntity calls toJsonString and, if building the
 * entity throws, reports and prints the exception and returns null.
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
public class ExpenseBookOrderRequestPOST extends TokenQuanZiRequest<ExpenseBookOrderResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "expensebookorder";
    /**
     * Public and set by the constructor; it is read again each time toJsonString builds the body.
     */
    @RequiredParam("orderInfo")
    public String orderInfo;

    public ExpenseBookOrderRequestPOST(String orderInfo)
    {
        this.orderInfo = orderInfo;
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

        req.addProperty("orderInfo", orderInfo);

        // A new Gson instance is made on each call and gives compact JSON, e.g.
        // {"orderInfo":"abc"}.
        Gson gson = new Gson();
        String reqJson = gson.toJson(req);
        return reqJson;
    }
}
