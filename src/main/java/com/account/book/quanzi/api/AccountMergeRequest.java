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
 * Merges the two accounts of a bind conflict into the one the user chose (targetUserId).
 */
@HttpMethod("POST")
public class AccountMergeRequest extends TokenQuanZiRequest<AcconutMergeResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "account/merge";
    @RequiredParam("mergeToken")
    private String mergeToken;
    @RequiredParam("targetUserId")
    private String targetUserId;

    public AccountMergeRequest(String mergeToken, String targetUserId)
    {
        this.mergeToken = mergeToken;
        this.targetUserId = targetUserId;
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

        req.addProperty("mergeToken", mergeToken);
        req.addProperty("targetUserId", targetUserId);

        return new Gson().toJson(req);
    }
}
