/*
 * GET request for the current advertisement tips, whose reply is parsed into
 * AdvertisementTipsResponse.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class AdvertisementTipsRequest extends TokenQuanZiRequest<AdvertisementTipsResponse> {

    @URLRequireParam( "api_method" )
    private String api_method="advertisement/tips";

    public AdvertisementTipsRequest() {
    }
}
