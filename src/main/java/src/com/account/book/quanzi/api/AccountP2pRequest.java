/*
 * GET request whose api_method field selects the account/allp2p endpoint; it sends nothing else,
 * and the reply is parsed as AccountP2pResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class AccountP2pRequest extends TokenQuanZiRequest<AccountP2pResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "account/allp2p";

}
