/*
 * GET request for a sysconfig path whose last segment defaults to messages and can be replaced,
 * answered by a DocumentsResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 获取服务器配置文档
 */

@HttpMethod("GET")
public class DocumentsRequest extends TokenQuanZiRequest<DocumentsResponse>
{
    @URLRequireParam("api_method")
    private String api_method;
    
    private String message = "messages";
    
    /**
     * The default path is built here; a later setMessage call rebuilds api_method.
     */
    public DocumentsRequest()
    {
        api_method = "sysconfig/" + message;
    }
    
    public void setMessage(String message)
    {
        // Both fields change together, e.g. setMessage("ads") gives api_method sysconfig/ads; null
        // gives sysconfig/null.
        this.message = message;
        api_method = "sysconfig/" + message;
    }
}
