/*
 * Token-authenticated POST to profile/unbind/mobile that relies on the inherited Authorization
 * header and declares no other parameters.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 解绑手机号
 */
@HttpMethod("POST")
public class UnbindMobileRequest extends TokenQuanZiRequest<QuanZiResponseBase> {

    @URLRequireParam("api_method")
    private String api_method = "profile/unbind/mobile";
}
