/*
 * GET request for one account's p2p detail; the account id goes into the api_method path, and the
 * reply is parsed as AccountP2pSyncDetailResponse.
 */
package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class AccountP2pSyncDetailRequest extends TokenQuanZiRequest<AccountP2pSyncDetailResponse> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method;

    /**
     * Builds the path by concatenation, so an id of "a1" gives "account/a1/p2p"; a null id would
     * give "account/null/p2p".
     */
    public AccountP2pSyncDetailRequest(String accountId) {
        api_method = "account/" + accountId + "/p2p";
    }

}
