/*
 * Token-authenticated POST to log/startup that declares only its path, adding no parameters or
 * body of its own.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class StartUpRequest extends TokenQuanZiRequest<QuanZiResponseBase> {

    @URLRequireParam("api_method")
    private String api_method = "log/startup";

}
