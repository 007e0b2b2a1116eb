/*
 * POST request that closes one advertisement tip, named by the id passed to the constructor, and
 * expects only the plain base response in return.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("POST")
public class AdvertisementTipsCloseRequest extends TokenQuanZiRequest<QuanZiResponseBase> {

    @URLRequireParam( "api_method" )
    private String api_method;

    public AdvertisementTipsCloseRequest(String id) {
        // For id "42" the method path becomes "advertisement/tips/42/close".
        api_method = "advertisement/tips/" + id + "/close";
    }
}
