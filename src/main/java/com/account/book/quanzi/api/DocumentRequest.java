/*
 * Builds a POST to document/synch that sends a collection name, an optional document string and a
 * version number as a UTF-8 JSON body. The constructor stores the values, toJsonString turns them
 * into a JSON object, and getHttpEntity wraps that string as the request body. If building the
 * entity throws, the exception is reported and printed and null is returned.
 */
package com.account.book.quanzi.api;

import android.text.TextUtils;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class DocumentRequest extends TokenQuanZiRequest<DocumentResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "document/synch";
    @RequiredParam("collection")
    private String collection = "";
    @RequiredParam("document")
    private String document = "";
    @RequiredParam("version")
    private int version = 0;
    
    public DocumentRequest(String collection, String document,int version)
    {
        this.collection = collection;
        // A null or empty document keeps the field's empty-string default, so toJsonString will
        // leave the document key out.
        if(!TextUtils.isEmpty(document))
        {
            this.document = document;
        }
        this.version = version;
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

        // Empty or null collection and document are left out of the JSON, but version is always
        // written, e.g. collection x, empty document and version 3 give
        // {"collection":"x","version":3}.
        if (!TextUtils.isEmpty(collection))
        {
            req.addProperty("collection", collection);
        }
        if(!TextUtils.isEmpty(document))
        {
            req.addProperty("document",document);
        }
        req.addProperty("version",version);

        Gson gson = new Gson();
        String reqJson = gson.toJson(req);
        return reqJson;
    }
}
