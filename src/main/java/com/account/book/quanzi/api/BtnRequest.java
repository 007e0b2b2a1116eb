package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * Fetches the profile page's system buttons (finance, jiedianqian) for the logged-in user.
 */
@HttpMethod("GET")
public class BtnRequest extends TokenQuanZiRequest<BtnResponse> {

    @URLRequireParam("api_method")
    private String api_method = "profile/system/btns";
}
