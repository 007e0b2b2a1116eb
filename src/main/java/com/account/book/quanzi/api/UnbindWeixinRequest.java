/*
 * Carries only the unbind path and the inherited token header, and declares no HTTP method
 * annotation.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.URLRequireParam;

public class UnbindWeixinRequest extends TokenQuanZiRequest<QuanZiResponseBase> {

    @URLRequireParam("api_method")
    private String api_method = "profile/unbind/weixin";


}
