/*
 * Plain GET request that fetches the information still to be completed. It sets only the fixed
 * api_method, which shares its path with InformationRequestPOST, and replies are typed as
 * InformationResponseGET.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 一分期-获取待完善信息(GET)
 */

@HttpMethod("GET")
public class InformationRequestGET extends TokenQuanZiRequest<InformationResponseGET> {
    @URLRequireParam("api_method")
    private String api_method = "yfq/user/information";
}
