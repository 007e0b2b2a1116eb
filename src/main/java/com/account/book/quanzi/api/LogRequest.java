/*
 * Request to log/v2 with no method annotation or body fields, typed to the imported BaseResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.URLRequireParam;
import com.sina.weibo.sdk.api.share.BaseResponse;

public class LogRequest extends TokenQuanZiRequest<BaseResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "log/v2";

    public LogRequest()
    {
    }
}
